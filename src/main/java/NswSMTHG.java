/**	
 * NSW frame of SMTHG in Spectrum group.
 * Smooth spectra.
 *
 */
public class NswSMTHG extends NsWinBaseFrame {
	/**
	 * Constructor.
	 * Create a Option Button, a menu bar, parameter panel, 
	 * message textArea for SMTHG.
	 * @param	pjdir	Directory of the project.
	 */
	public NswSMTHG(String pjdir,String account,String project,
		String passwd,String url){
		super();
		// Initialize variables
		initFrame("SMTHG","Smoothing",pjdir,"v001",
			account,project,passwd,url);
		// file list panel
		fileList(0,30,"SpData|SpData",1,
			"spname","class",null,"spname2","class2",null);
		// option button
		optionButton(11,31);
		// +++ Components for Panel ++++
		// input spectrum file name
		TextItem(PANEL,0,0,1,"spectrum file(in) :",
			"spname",STRING,8,"",0,8);
		TextItem(PANEL,0,15,2,".",
			"class",STRING,6,"",0,6);
		// output spectrum file name
		TextItem(PANEL,1,0,3,"spectral file(out) :",
			"spname2",STRING,8,"",0,8);
		ChTextItem(PANEL,1,15,4,".",
			"class2",STRING,"SMTHG,manual",6,0.0f,6.0f);
		// X-axis unit
		ChoiceItem(PANEL,2,0,5,"X-axis unit       :", 
			"xunit_autottt",INTEGER, 
			"ch  ,km/s,GHz ", "1,3,2",1);
		// rest frequency
		ChoiceItem(OPTION,1,0,6,"rest frequency    :", 
			"rfreqmode_autottt",INTEGER, 
			"from header,manual", "1,2",1);
		// The X-axis unit list above stores ch=1, km/s=3 and GHz=2, so labels and codes are not in
		// the same order. The manual rest frequency here is paired with rest frequency mode 2.
		TextItem(OPTION,2,0,7,"  if manual (GHz) :",
			"rfreq_autottt",FLOAT,10,"0.0",-999999999.9,9999999999.9);
		// X-axis range 
		ChoiceItem(PANEL,3,0,8,"X-axis range      :", 
			"xrange_autottt",INTEGER, 
			"all range,manual", "1,2",1);
		// Manual x limits, from -9999 to 9999, are paired with x range mode 2.
		TextItem(PANEL,4,5,9,"manual range :    MIN=",
			"xmin_autottt",FLOAT,10,"0",-9999.0,9999.0);
		TextItem(PANEL,4,26,10,"MAX=",
			"xmax_autottt",FLOAT,10,"0",-9999.0,9999.0);
		// intensity unit 
		ChoiceItem(OPTION,3,0,11,"Y-axis mode       :", 
			"yunit_autottt",INTEGER, "Ta*(K),Tr*(K),Tr(K),Tmb(K),S(JY)", 
				"1,2,3,4,5",1);
		// y-axis range
		ChoiceItem(PANEL,5,0,12,"Y-axis range      :", 
			"yrange_autottt",INTEGER, "auto ,manual,fixed-span", "1,2,3",1);
		// Manual y limits are paired with y range mode 2, and the fixed span value below with mode
		// 3.
		TextItem(PANEL,6,5,13,"manual range :    MIN=",
			"ymin_autottt",FLOAT,10,"0",-9999.0,9999.0);
		TextItem(PANEL,6,26,14,"MAX=",
			"ymax_autottt",FLOAT,10,"0",-9999.0,9999.0);
		TextItem(PANEL,7,5,15,"fixed span value     :",
			"fspan_autottt",FLOAT,10,"0",-9999.0,9999.0);
		// mode
		ChoiceItem(PANEL,8,0,16,"execution mode    :", 
			"mode",INTEGER, "interactive,batch", "2,1",2);
		// smoothing 
		ChoiceItem(PANEL,9,0,17,"smoothing mode    :", 
			"smode",INTEGER, "binning-up,box(running),Hanning", "1,2,3",1);
		// Execution mode lists interactive first but stores 2 for it and 1 for batch, so the
		// default of 2 selects interactive. The smoothing width unit follows the label: ch, MHz or
		// km/s.
		TextItem(PANEL,10,0,18,"smoothing width(ch,MHz,km/s):",
			"width",FLOAT,10,"0",-9999.0,9999.0);
		TextItem(OPTION,4,0,19,"referecnce x-pos. :",
			"xpos",FLOAT,12,"0",-9999.0,9999.0);
		// Windows for specify a position 
		spWindow("spname","class");
		// deploy panels
		fitPanel();
		// set last parameters.
		setLastParameters();
	}
	/**
	 * Main program of NswSMTHG.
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
		NswSMTHG nsw = new NswSMTHG(pjdir,null,null,null,null);
		nsw.fitFrame(100,50);
	}
}
