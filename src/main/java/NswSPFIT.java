/**	
 * NSW frame of SPFIT(Spectrum FITS Interface) in Spectrum group.
 * Convert Spectrum File of NEWSTAR <-> FITS(BINTABLE)
 *
 */
public class NswSPFIT extends NsWinBaseFrame {
	/**
	 * Constructor.
	 *    Create parameter panel, message textArea for SPFIT.
	 * @param	pjdir	Directory of the project.
	 */
	public NswSPFIT(String pjdir,String account,String project,
		String passwd,String url) {
		super();
		// Initialize variables
		initFrame("SPFIT","Interface for Spectrum FITS",pjdir,"v001",
			account,project,passwd,url);
		// File List 
		fileList(0,30,"SpData",1,
			"file_newstar","class_newstar",null,null,null,null); 
		//---- Items For Panel ----
		// NEWSTAR spectrum file name
		TextItem(PANEL,0,0,1,"NEWSTAR Spectrum File :",
			"file_newstar",STRING, 8, "",0, 8);
		// The class may be up to 8 characters, as may the file name.
		TextItem(PANEL,0,18,2,"  Class",
			"class_newstar", STRING, 8, "",0, 8);
		// FITS directory name or a FITS name
		TextItem(PANEL,1,0,3,"FITS Directory (or a FITS File):",
			"file_fits",STRING, 60, "../data/fitsdir/",0, 60);
		// Mode
		ChoiceItem(PANEL,2,0,4,"Direction :",
			"direction", INTEGER, "NEWSTAR->FITS(BINTABLE),FITS(BINTABLE or Simiple SP.)->NEWSTAR","0,1", 0);
		// Direction codes are 0 for NEWSTAR->FITS and 1 for FITS->NEWSTAR. Mode and axis are
		// labeled as applying only to NEWSTAR->FITS, and so is the spectrum window.
		ChoiceItem(PANEL,3,2,5,"Mode (valid at <NEWSTAR->FITS>):",
			"mode", INTEGER, "Multi spectra in a FITS,Each FITS per spectrum in Directory","0,1", 0);
		// Axis
		ChoiceItem(PANEL,4,2,6,"Axis (valid at <NEWSTAR->FITS>):",
			"axis", INTEGER, "Frequency,Velocity","0,1", 0);
		// Note
		LabelItem(PANEL,5,0,"## Spectrum window is valid at <NEWSTAR->FITS>");
		// Windows for specify a spectrum
		spWindow("file_newstar","class_newstar");
		// deploy panels
		fitPanel();
		// Set last parameters.
		setLastParameters();
	}
	// *** main
	/**
	 * Main program of NswSPFIT.
	 *
	 */
	public static void main(String args[]) {
		String pjdir;
		// With no argument the current directory is the project directory.
		if (args.length == 0) {
			pjdir = "./";
		}
		else {
			pjdir = args[0];
		}
		NswSPFIT nsw = new NswSPFIT(pjdir,null,null,null,null);
		nsw.fitFrame(100,50);
	}
}
