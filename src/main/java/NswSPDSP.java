/**	
 * NSW frame of SPDSP in Spectrum group.
 * Show a spectral window-displayed data.
 *
 */
public class NswSPDSP extends NsWinBaseFrame {
	/**
	 * Constructor.
	 * Create a Option Button, a menu bar, parameter panel, 
	 * message textArea for SPDSP.
	 * @param	prjdir	Directory of the project.
	 */
	public NswSPDSP(String prjdir,String account,String project,
		String passwd,String url){
		super();
		// initialize variables
		initFrame("SPDSP","Show Spectra",prjdir,"v001",
			account,project,passwd,url);
		// file list panel
		fileList(0,30,"SpData",1,
			"name","class",null,null,null,null);
		// option button
		optionButton(10,32);
		// ++++ Componenets for main panel. ++++  
		// input spectrum file name
		TextItem(PANEL,0,0,1,"spectral file(in)  :",
			"name",STRING,8," ",0,8);
		TextItem(PANEL,0,17,2,".","class",STRING,6," ",0,6);
		// X-axis mode
		ChoiceItem(PANEL,1,0,3,"X-axis mode         :", 
			"mode",INTEGER, "channel(ch),frequency(GHz),velocity(km/s)", "1,2,3",1);
		// Reference frequency for relative velocity
		ChoiceItem(PANEL,2,0,4,"reference frequency :", 
			"vlfcal",INTEGER, "center,manual", "1,2",1);
		// The manual reference frequency is in MHz, not GHz, and is paired with reference
		// frequency mode 2.
		TextItem(PANEL,3,5,5,"manual frequency(MHz):",
			"vl0fcal",FLOAT,10,"0.0",-999999.875,999999.875);
		// X-axis range mode
		ChoiceItem(PANEL,4,0,6,"X-axis range          :", 
			"xrange",INTEGER, "all range,manual", "1,2",1);
		// Manual x limits are in the unit chosen as X-axis mode and are paired with x range mode
		// 2.
		TextItem(PANEL,5,5,7,"manual range :    MIN=",
			"xmin",FLOAT,10,"0.0",-999999.875,999999.875);
		TextItem(PANEL,5,26,8,"MAX=  ",
			"xmax",FLOAT,10,"0.0",-999999.875,999999.875);
		// Y-axis mode
		ChoiceItem(PANEL,6,0,9,"Y-axis mode           :", 
			"ymode",INTEGER, "Ta*(K),,,,", "1,2,3,4,5",1);
		// Y-axis range mode
		ChoiceItem(PANEL,7,0,10,"Y-axis range          :", 
			"yrange",INTEGER, "all range,manual,fixed-span", "1,2,3",1);
		// Manual y limits are paired with y range mode 2, and the fixed-span value below with mode
		// 3.
		TextItem(PANEL,8,5,11,"manual range :    MIN=",
			"ymin",FLOAT,10,"0.0",-999999.875,999999.875);
		TextItem(PANEL,8,26,12,"MAX=  ",
			"ymax",FLOAT,10,"0.0",-999999.875,999999.875);
		TextItem(PANEL,9,5,13,"fixed-span value      :",
			"yfix",FLOAT,10,"0.0",-999999.875,999999.875);
		// Service for Intefrated intensity
		ChoiceItem(OPTION,1,0,14,"service option       :", 
			"iserv",INTEGER, "integ. int.,mean vel.", "1,2",1);
		//---- windows for specify a position  ----
		spWindow("name","class");
		// deploy panels
		fitPanel();
		// Set last parameters.
		setLastParameters();
	}
	// ++++ main ++++
	/**
	 * Main program of NwsSPDSP.
	 * This is used for debug.
	 *
	 */
	public static void main(String args[]) {
		String prjdir;
		// With no argument the current directory is the project directory.
		if (args.length == 0) {
			prjdir = "./";
		}
		else {
			prjdir = args[0];
		}
		NswSPDSP nsw = new NswSPDSP(prjdir,null,null,null,null);
		nsw.fitFrame(100,50);
	}
}
