/*
 * Lays out the input window for a profile map. Spectra are drawn over a coordinate box on the main
 * panel, with settings for spectral and intensity ranges, tick marks, binning, graph size, output
 * destination and a comment. The option panel holds manual grid spacing, searching radius,
 * reference frequency, intensity scale and unit, and RMS, zero-level and vertical-line settings.
 * The constructor also attaches an NsWinOptionFrameVisible listener to one control and adds a
 * coordinate button. It then calls fitPanel and setLastParameters, and main opens the window.
 */
import javax.swing.JRadioButton;

public class NswPMAP extends NsWinBaseFrame {

	public NswPMAP(String dir, String account, String project, String passwd, String url) {
		// Title
		initFrame("PMAP", "Profile Map", dir, "v001", account, project, passwd, url);

		// Directory
		fileList(0, 33, "SpData", 1, "spname", "class", null, null, null, null);

		// Option Button
		optionButton(19, 35);

		// Spectrum files
		TextItem(PANEL, 0, 0, 1, "spectrum file(in)   :", "spname", STRING, 8, " ", 0, 8);
		TextItem(PANEL, 0, 16, 2, ".", "class", STRING, 6, " ", 0, 6);

		// Coordinates
		PDMenuItem(PANEL, 1, 0, 3, "Coordinate          :", "coordinate", INTEGER,
				"(RA,DEC),(l,b),(AZ,EL),(dAZ,dEL),(X,Y)", "1,2,3,6,7");
		TextItem(PANEL, 2, 5, 4, "Bottom left     :", "blcx", STRING, 16, " ", 0, 16);
		TextItem(PANEL, 2, 28, 5, ",", "blcy", STRING, 16, " ", 0, 16);
		TextItem(PANEL, 3, 5, 6, "Top right         :", "trcx", STRING, 16, " ", 0, 16);
		TextItem(PANEL, 3, 28, 7, ",", "trcy", STRING, 16, " ", 0, 16);

		// Grids
		ChoiceItem(PANEL, 4, 0, 8, "Gridding mode       :", "gridmode", INTEGER, "auto, manual", "1,2", 1);

		// The indices [7][1] are hard-coded and the cast throws ClassCastException if that entry
		// is not a JRadioButton. This line follows the gridding-mode choice, which is item 8.
		NsWinParameters.NsWinOptionFrameVisible obj = new NsWinParameters.NsWinOptionFrameVisible();
		((JRadioButton) object2[7][1]).addActionListener(obj);

		// Velocity range & ticks
		ChoiceItem(PANEL, 5, 0, 9, "Sp. Unit                :", "spunit", INTEGER,
				"Channel,Frequency(GHz),Velocity(km/s)", "1,2,3", 1);

		ChoiceItem(PANEL, 6, 0, 10, "Sp. Range             :", "xrange", INTEGER, "all,manual", "1,2", 1);
		LabelItem(PANEL, 7, 5, "when manual    :");
		// FLOAT limits of -9e60 to 9e60 impose no practical bound, so MIN and MAX values are not
		// checked against each other here.
		TextItem(PANEL, 7, 13, 11, "MIN=", "xmin", FLOAT, 10, "0.0", -9e60, 9e60);
		TextItem(PANEL, 7, 25, 12, "MAX=", "xmax", FLOAT, 10, "0.0", -9e60, 9e60);
		ChoiceItem(PANEL, 8, 0, 13, "Sp. tick marks      :", "xtmode", INTEGER, "auto,manual", "1,2", 1);
		LabelItem(PANEL, 9, 5, "when manual    :");
		TextItem(PANEL, 9, 13, 14, "MIN=", "xtmin", FLOAT, 8, "0.0", -9e60, 9e60);
		TextItem(PANEL, 9, 23, 15, "MAX=", "xtmax", FLOAT, 8, "0.0", -9e60, 9e60);
		TextItem(PANEL, 9, 34, 16, "STEP=", "xtinc", FLOAT, 8, "0.0", -9e60, 9e60);

		// Intensity range
		ChoiceItem(PANEL, 10, 0, 17, "Intensity Range     :", "yrange", INTEGER, "all, manual, fixed span", "1,2,3",
				1);
		LabelItem(PANEL, 11, 5, "when manual    :");
		TextItem(PANEL, 11, 13, 18, "MIN=", "ymin", FLOAT, 10, "0.0", -9e60, 9e60);
		TextItem(PANEL, 11, 25, 19, "MAX=", "ymax", FLOAT, 10, "0.0", -9e60, 9e60);
		TextItem(PANEL, 12, 5, 20, "fixed span range :", "fspan", FLOAT, 12, "0.0", -9e60, 9e60);
		ChoiceItem(PANEL, 13, 0, 21, "Intensity tick marks:", "ytmode", INTEGER, "auto,manual", "1,2", 1);
		LabelItem(PANEL, 14, 5, "when manual    :");
		TextItem(PANEL, 14, 13, 22, "MIN=", "ytmin", FLOAT, 8, "0.0", -9e60, 9e60);
		TextItem(PANEL, 14, 23, 23, "MAX=", "ytmax", FLOAT, 8, "0.0", -9e60, 9e60);
		TextItem(PANEL, 14, 34, 24, "STEP=", "ytinc", FLOAT, 8, "0.0", -9e60, 9e60);

		// Binning
		ChoiceItem(PANEL, 15, 0, 25, "Binning             :", "bindmode", INTEGER, "no,yes", "1,2", 1);
		// The binning width is restricted to 1 to 1024 channels.
		TextItem(PANEL, 15, 18, 26, "Binning ch.:", "bindch", INTEGER, 6, "1", 1, 1024);
		// Size
		ChoiceItem(PANEL, 16, 0, 27, "Size of each graph. :", "sizemode", INTEGER, "auto,manual", "1,0", 1);
		LabelItem(PANEL, 17, 5, "when manual (mm) :");
		TextItem(PANEL,17, 16, 28, "X:", "xsize", INTEGER, 6, "0", 0, 200);
		TextItem(PANEL,17, 23, 29, "Y:", "ysize", INTEGER, 6, "0", 0, 200);
		TextItem(PANEL,17, 30, 30, "XGAP:", "xgap", INTEGER, 6, "0", 0, 100);
		TextItem(PANEL,17, 38, 31, "YGAP:", "ygap", INTEGER, 6, "0", 0, 100);

		// Output Printer
		ChoiceItem(PANEL, 18, 0, 32, "Output Printer      :", "output", INTEGER, "TTT,PS>", "0,2", 0);
		TextItem(PANEL, 18, 17, 33, "", "outfile", STRING, 36, "/tmp/pmap.ps", 0, 36);
		TextItem(PANEL, 19, 0, 34, "Comment             :", "com", STRING, 40, "", 0, 40);

		// Option
		LabelItem(OPTION, 1, 0, "Manual gridding     :");
		// Options start at row 1 of the option panel; both spacings are in arcseconds.
		TextItem(OPTION, 1, 10, 35, "Spacing (\"):   X:", "spacingx", FLOAT, 12, "0.0", -9e60, 9e60);
		TextItem(OPTION, 1, 29, 36, "Y:  ", "spacingy", FLOAT, 12, "0.0", -9e60, 9e60);

		TextItem(OPTION, 2, 9, 37, "Searching radius:", "radius", FLOAT, 12, "0.0", -9e60, 9e60);
		ChoiceItem(OPTION, 3, 0, 38, "Reference frequency :", "rfreq", INTEGER, "from header,manual", "1,2", 1);
		TextItem(OPTION, 4, 5, 39, "when manual(GHz)  :", "mfreq", FLOAT, 12, "115.271204", 0., 9e60);

		ChoiceItem(OPTION, 5, 0, 40, "Intensity Scale     :", "yscale", INTEGER, "Ta*, Tr*, Tr, Tmb, S",
				"1,2,3,4,5", 1);
		ChoiceItem(OPTION, 6, 0, 41, "Intensity Unit      :", "yunit", INTEGER, "K/Jy, mK/mJy", "1,2", 1);

		ChoiceItem(OPTION, 7, 0, 42, "RMS noise level     :", "rms", INTEGER, "no,yes", "1,2", 1);
		ChoiceItem(OPTION, 8, 0, 43, "Zero Level Line     :", "0level", INTEGER, "none, solid line, dotted line",
				"1,2,3", 1);
		ChoiceItem(OPTION, 9, 0, 44, "Vertical Line       :", "vline", INTEGER, "none, solid line, dotted line",
				"1,2,3", 1);
		TextItem(OPTION, 10, 5, 45, "line level        :", "vlevel", FLOAT, 12, "0.0", -9e60, 9e60);

		// add Panel
		CoordPmapButton(PANEL, 1, 33, "spname", "class", 1, "blcx", "blcy", "trcx", "trcy", "coordinate", "pjmode");

		// fitPanel and setLastParameters are called only after every item and button has been
		// added.
		fitPanel();
		setLastParameters();

	}

	/**
	 * The directory comes from the first argument, defaulting to "./"; the remaining constructor
	 * arguments are null.
	 */
	public static void main(String[] args) {
		String d;

		if (args.length == 0) {
			d = "./";
		} else {
			d = args[0];
		}

		NswPMAP window = new NswPMAP(d, null, null, null, null);

		window.fitFrame(100, 50);
	}

}
