/**	
 * NSW frame of SELCT in Spectrum group.
 * Select a spectrum data with specified file name and class.
 *
 */
public class NswSELCT extends NsWinBaseFrame {
	/**
	 * Constructor.
	 *    Create parameter panel, message textArea for SELCT.
	 * @param	pjdir	Directory of the project.
	 */
	public NswSELCT(String pjdir,String account,String project,
		String passwd,String url) {
		super();
		// Initialize variables
		initFrame("SELCT","Separate AOS",pjdir,"v001",
			account,project,passwd,url);
		// File List 
		fileList(0,29,"SpData",1,
			"sp_file_in","spclass_in",null,null,null,null); 
		//---- Items For Panel ----
		// input spectrum file name
		TextItem(PANEL,0,0,1,"Spectrum file (in)  :",
			"sp_file_in",STRING, 8, "",0, 8);
		TextItem(PANEL,0,17,2,"Class",
			"spclass_in", STRING,  8, "",0, 8);
		// output raw spectrum file name
		TextItem(PANEL,1,0,3,"Spectrum file(out) :",
			"sp_file_out",STRING, 8, "",0, 8);
		// Output class is SELCT or a typed name. The selection and spectrometer codes below start
		// at 0, unlike the 1-based codes in the other frames here. Frequency accepts 8 to 3000 GHz
		// and accuracy 0 to 3000.
		ChTextItem(PANEL,1,17,4,"Class",
			"spclass_out",STRING,"SELCT,manual",8,0.0f,8.0f);
		// Selection By
		ChoiceItem(PANEL,2,0,5,"Selection by       :", 
			"selection",INTEGER, "array,frequency", "0,1",0);
		// Spectrometer
		ChoiceItem(PANEL,3,0,6,"Spectrometer       :", 
			"spectrometer",INTEGER, "AOS-H(old),AOS-H(new),AOS-W,FX,AOS-UW", "0,1,2,3,4",0);
		// Array number 
		ChoiceItem(PANEL,4,0,7,"Array Number       :", 
			"array_number",INTEGER, "1,2,3,4,5,6,7,8", "1,2,3,4,5,6,7,8",1);
		// Frequency 
		TextItem(PANEL,5,0,8,"Frequency (GHz)        :",
			"frequency",FLOAT, 12, "115.271204",8.0,3000.0);
		// Accuracy
		TextItem(PANEL,6,0,9,"Accuracy in Frequency  :",
			"accuracy",FLOAT, 12, "1.0",0.0,3000.0);
		// Windows for specify a position 
		spWindow("sp_file_in","spclass_in");
		// deploy panels
		fitPanel();
		// set last parameters.
		setLastParameters();
	}
	// *** main
	/**
	 * Main program of NswSELCT.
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
		NswSELCT nsw = new NswSELCT(pjdir,null,null,null,null);
		nsw.fitFrame(100,50);
	}
}
