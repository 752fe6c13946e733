/*
 * Lays out the input window for making a map from spectrum data and derives a grid that fits the
 * requested area. The constructor places items on the main panel and the option panel: spectrum
 * and map file names, coordinate system and corners, grid spacing or count, gridding, output and
 * smoothing modes, and spectral range. It then calls fitPanel and setLastParameters.
 * checkParameters reads the coordinate code, corners and grid settings from the
 * "name(type,item)=value" strings and converts the corners to radians. For codes 1 and 2 it
 * projects the corners about their midpoint. It then derives the grid count or spacing, centres a
 * symmetric grid on the box and converts the grid corners back. Finally it rewrites those entries,
 * passes them to setParameters and reports them, returning -1 for a degenerate box and 0
 * otherwise.
 */
import static java.lang.Math.*;

public class NswMAP1 extends NsWinBaseFrame {

	public NswMAP1(String dir, String account, String project, String passwd, String url) {
		// Title
		initFrame("MAP1", "Make a map", dir, "v001", account, project, passwd, url);

		// Directory
		fileList(0, 26, "SpData|MapData", 1, "spname", "class", null, "mapname", "class2", "seq2");

		// Option Button
		optionButton(16, 30);

		// Spectrum files
		TextItem(PANEL, 0, 0, 1, "spectrum file(in) :", "spname", STRING, 8, "", 0, 8);
		TextItem(PANEL, 0, 16, 2, ".", "class", STRING, 6, "", 0, 6);

		// Map files
		TextItem(PANEL, 1, 0, 3, "map file(out)       :", "mapname", STRING, 8, "", 0, 8);
		ChTextItem(PANEL, 1, 16, 4, ".", "class2", STRING, "MAP+,manual", 6, 0, 6);
		TextItem(PANEL, 1, 32, 5, ".", "seq2", INTEGER, 3, "1", 0, 999);

		// Coordinates
		PDMenuItem(PANEL, 2, 0, 6, "Coordinate        :", "coordinate", INTEGER,
				"(RA,DEC),(l,b),(dRA,dDEC),(dl,db),(dAZ,dEL),(X,Y)", "1,2,4,5,6,7");
		// Item numbers map to array slots one lower in checkParameters, so items 7 to 10 (blcx to
		// trcy) are read from and written to params[6] to params[9].
		TextItem(PANEL, 3, 5, 7, "Bottom left     :", "blcx", STRING, 16, " ", 0, 16);
		TextItem(PANEL, 3, 25, 8, ",", "blcy", STRING, 16, " ", 0, 16);
		TextItem(PANEL, 4, 5, 9, "Top right       :", "trcx", STRING, 16, " ", 0, 16);
		TextItem(PANEL, 4, 25, 10, ",", "trcy", STRING, 16, " ", 0, 16);

		// Map grids
		ChoiceItem(PANEL, 5, 0, 11, "Map grid          :", "grid", INTEGER, "Spacing,Number", "1,2", 1);
		TextItem(PANEL, 6, 5, 12, "Spacing(\")      :", "spacingx", FLOAT, 10, "10.0", 0., 9e60);
		TextItem(PANEL, 6, 22, 13, "Number(X,Y) :", "numx", INTEGER, 4, "0", 0, 4096);
		// spacingy is not placed on either panel; checkParameters writes it at params[13] with the
		// same value as spacingx.
		FixedItem(14, "spacingy", FLOAT, 1, "0.0");
		TextItem(PANEL, 6, 33, 15, ",", "numy", INTEGER, 4, "0", 0, 4096);

		// Gridding mode
		PDMenuItem(PANEL, 7, 0, 16, "Gridding mode     :", "gmode", INTEGER,
				"Interpolation,Gaussian smoothing,Gaussian(resricted),No interpolation", "1,2,4,3");
		TextItem(PANEL, 8, 5, 17, "obs grid / FWHM of Gaussian (\"):", "width", FLOAT, 4, "15.0", 0., 9e60);
		TextItem(OPTION, 1, 0, 18, "No of min. data (spatial smoothing) :", "mindata1", INTEGER, 3, "1", 0, 99);

		// Projection Mode
		ChoiceItem(PANEL, 9, 0, 19, "Projection Mode   :", "pjmode", INTEGER, "cos Dec,arc    ", "1,2", 1);

		// Process mode
		PDMenuItem(PANEL, 10, 0, 20, "Output mode       :", "omode", INTEGER,
				"integrated intensity,peak temperature,channel map,peak velocity,line width (FWHM),integrated int/peak temp,peak temp (Gaussain),peak velocity (Gaussian),line width FWHM (Gaussian),rms noise level",
				"1,2,9,3,4,5,6,7,8,0");
		ChoiceItem(PANEL, 11, 0, 21, "Sp smoothing mode :", "spmode", INTEGER, "No ,Binning up", "1,2", 1);
		ChoiceItem(PANEL, 12, 5, 22, "Unit for width  :", "wunit", INTEGER, "Ch  ,km/s,kHz ", "1,2,3", 1);
		TextItem(PANEL, 13, 5, 23, "Smoothing width :", "smwidth", FLOAT, 4, "15.0", 0., 9e60);
		TextItem(OPTION, 2, 0, 24, "No of min. data (spectral smoothing):", "mindata2", INTEGER, 3, "1", 0, 99);
		// Frequency
		TextItem(OPTION, 4, 5, 25, "when manual(GHz)  :", "mfreq", DOUBLE, 16, "1500.0", 0.D, 9e60);
		ChoiceItem(OPTION, 3, 0, 26, "Reference frequency :", "reffreq", INTEGER, "from header,manual", "1,2", 1);

		// Map range
		ChoiceItem(PANEL, 14, 0, 27, "Unit for range    :", "runit", INTEGER, "km/s,GHz ", "1,2", 1);
		TextItem(PANEL, 15, 0, 28, "Sp range (MIN,MAX):", "spmin", DOUBLE, 16, "0.0", -9.e60, 9.e60);
		TextItem(PANEL, 15, 25, 29, ",", "spmax", DOUBLE, 16, "0.0", -9.e60, 9.e60);
		TextItem(PANEL, 16, 0, 30, "Ch width (ch map) :", "chwidth", DOUBLE, 16, "0.0", -9.e60, 9.e60);
		ChoiceItem(OPTION, 5, 0, 31, "Integrated intensity mode :", "iimode", INTEGER, "normal,above 3 sigma only",
				"1,2", 1);

		// add Panel
		CoordPmapButton(PANEL, 2, 25, "spname", "class", 1, "blcx", "blcy", "trcx", "trcy", "coordinate", "pjmode");

		fitPanel();
		setLastParameters();

	}

	@Override
	public int checkParameters(String[] params) {
		// Each entry keeps its value after the first '=', so k is the coordinate code from the
		// menu: 1, 2, 4, 5, 6 or 7.
		int k = Integer.valueOf(params[5].substring(params[5].indexOf('=') + 1)).intValue();
		String xxi = params[6].substring(params[6].indexOf('=') + 1);
		String yyi = params[7].substring(params[7].indexOf('=') + 1);
		String xxf = params[8].substring(params[8].indexOf('=') + 1);
		String yyf = params[9].substring(params[9].indexOf('=') + 1);

		int igrid = Integer.valueOf(params[10].substring(params[10].indexOf('=') + 1)).intValue();
		float igs = Float.valueOf(params[11].substring(params[11].indexOf('=') + 1)).floatValue();
		int nx = Integer.valueOf(params[12].substring(params[12].indexOf('=') + 1)).intValue();
		Integer.valueOf(params[14].substring(params[14].indexOf('=') + 1)).intValue();

		// arcsec -> radian
		igs = igs * (float) PI / (60.F * 60.F * 180.F);
		// X strings are converted with the chosen code k, while Y strings always use code 2.
		double r1 = new NsWinCoord(xxi, 0.).c2r(k);
		double r2 = new NsWinCoord(xxf, 0.).c2r(k);
		double d1 = new NsWinCoord(yyi, 0.).c2r(2);
		double d2 = new NsWinCoord(yyf, 0.).c2r(2);

		// A zero-width or zero-height box is rejected here, before params is modified.
		if (r1 == r2 || d1 == d2) {
			this.setMessage("Coordinate parameters are invalid.\n");
			return -1;
		}
		// Wrap the coordinates into the range -PI..PI
		if (r1 > PI) r1 = r1 - PI * 2.D;
		if (r1 < -PI) r1 = r1 + PI * 2.D;
		if (d1 > PI) d1 = d1 - PI * 2.D;
		if (d1 < -PI) d1 = d1 + PI * 2.D;
		if (r2 > PI) r2 = r2 - PI * 2.D;
		if (r2 < -PI) r2 = r2 + PI * 2.D;
		if (d2 > PI) d2 = d2 - PI * 2.D;
		if (d2 < -PI) d2 = d2 + PI * 2.D;

		// The midpoints serve as the projection centre and are added back when the grid corners
		// are reconstructed.
		double rm = (r1 + r2) / 2.;
		double dm = (d1 + d2) / 2.;
		double xr1, xr2, yd1, yd2;
		// For codes 1 and 2, the X offset from the centre is rewrapped and then scaled by
		// 2*asin(cos(d)*sin(dx/2)), so at a Y of 60 degrees a small offset shrinks to about half.
		if (k == 1 || k == 2) {
			// Projection
			xr1 = r1 - rm;
			if (xr1 > PI) xr1 = xr1 - PI * 2.;
			if (xr1 < -PI) xr1 = xr1 + PI * 2.;
			xr1 = 2. * asin(cos(d1) * sin(xr1 / 2.));
			yd1 = d1 - dm;
			xr2 = r2 - rm;
			if (xr2 > PI) xr2 = xr2 - PI * 2.;
			if (xr2 < -PI) xr2 = xr2 + PI * 2.;
			xr2 = 2. * asin(cos(d2) * sin(xr2 / 2.));
			yd2 = d2 - dm;
		} else {
			// No projection
			xr1 = r1;
			yd1 = d1;
			xr2 = r2;
			yd2 = d2;
		}
		// Spacing mode rounds the extent divided by the spacing and adds one point: 100" at 10"
		// gives 10 + 1.5, truncated to 11. Number mode spreads the X extent over nx-1 intervals
		// and derives the Y count from that spacing.
		int nny = 0;
		if (igrid == 1) {
			nx = (int) (abs(xr2 - xr1) / igs + 1.5);
			nny = (int) (abs(yd2 - yd1) / igs + 1.5);
		} else {
			igs = (float) (abs(xr2 - xr1) / (nx - 1));
			nny = (int) (abs(yd2 - yd1) / igs + 1.5);
		}

		double xn1, yn1;
		// The grid is built symmetrically about the centre of the projected box, so its edges can
		// differ slightly from the requested corners.
		xn1 = (xr1 + xr2) / 2;
		yn1 = (yd1 + yd2) / 2;

		double gx1, gx2, gy1, gy2, rx1, rx2, ry1, ry2;
		// For every code except 6, the first corner takes +half the grid width: with nx = 11, igs
		// = 10" and a centre of 0, gx1 = +50" and gx2 = -50". Code 6 swaps the signs.
		if (k != 6) {
			gx1 = +(nx - 1) / 2. * igs + xn1;
			gx2 = -(nx - 1) / 2. * igs + xn1;
		} else {
			gx1 = -(nx - 1) / 2. * igs + xn1;
			gx2 = +(nx - 1) / 2. * igs + xn1;
		}
		gy1 = -(nny - 1) / 2. * igs + yn1;
		gy2 = +(nny - 1) / 2. * igs + yn1;

		if (k == 1 || k == 2) {
			// projection system
			ry1 = gy1 + dm; // dm=(d1+d2)/2
			// This inverts the forward projection, using the Y of the same corner; a negative
			// result is lifted by 2PI.
			rx1 = 2. * asin(sin(gx1 / 2.) / cos(ry1)) + rm; // rm=(r1+r2)/2
			if (rx1 < 0) rx1 = rx1 + 2 * PI;
			ry2 = gy2 + dm;
			rx2 = 2. * asin(sin(gx2 / 2.) / cos(ry2)) + rm;
			if (rx2 < 0) rx2 = rx2 + 2 * PI;
		} else {
			//non projection system
			rx1 = gx1;
			rx2 = gx2;
			ry1 = gy1;
			ry2 = gy2;
		}

		String blcxd = new NsWinCoord("", rx1).r2c(k);
		String trcxd = new NsWinCoord("", rx2).r2c(k);
		String blcyd = new NsWinCoord("", ry1).r2c(2);
		String trcyd = new NsWinCoord("", ry2).r2c(2);
		// Store coordinates to parameters
		params[6] = "blcx(c16,7)=" + blcxd;
		params[7] = "blcy(c16,8)=" + blcyd;
		params[8] = "trcx(c16,9)=" + trcxd;
		params[9] = "trcy(c16,10)=" + trcyd;
		// Radians are converted back to arcseconds, and both spacings receive the same value
		// because one square spacing is used.
		params[11] = "spacingx(float,12)=" + (float) (igs * 180.F * 60.F * 60.F / PI);
		params[12] = "numx(int,13)=" + nx;
		params[13] = "spacingy(float,14)=" + (float) (igs * 180.F * 60.F * 60.F / PI);
		params[14] = "numy(int,15)=" + nny;

		setParameters(params);

		setMessage("BLC =>(" + blcxd + "," + blcyd + ")\n");
		setMessage("TRC =>(" + trcxd + "," + trcyd + ")\n");
		setMessage("Number of grids => (" + nx + "," + nny + ")\n");
		// The spacing is reported only in number mode, where it was derived rather than entered.
		if (igrid == 2) {
			setMessage("Spacing => (" + (float) (igs * 180.F * 60.F * 60.F / PI) + ")\n");
		}

		return 0;
	}

	/**
	 * The directory comes from the first argument, defaulting to "./"; account, project, password
	 * and url are passed as null.
	 */
	public static void main(String[] args) {
		String d;

		if (args.length == 0) {
			d = "./";
		} else {
			d = args[0];
		}

		NswMAP1 window = new NswMAP1(d, null, null, null, null);

		window.fitFrame(100, 50);
	}

}
