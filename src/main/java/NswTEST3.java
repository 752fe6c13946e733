/**
 * Smoothing test window, registered under the name "SMTHG".
 */
public class NswTEST3 extends NsWinBaseFrame {
 public NswTEST3(String dir0, String account, String project,
		 String passwd, String url) {
 	// Initialize NsWinBaseFrame (do not change)
    initFrame("SMTHG", "Test for Nsww***", dir0, "v001", account, project, passwd, url);

    // File list
    fileList(0,33,"SpData|SpData",1,"spname","class",null,"spname2","class2",null);

    // Options
    optionButton(11,35);
    
    // Parameters table
    TextItem(PANEL, 0, 0, 1, "spectral file(in)  :",
	     "name", STRING, 8, " ", 0.0, 8.0);
    // Name and class share row 0, read as name "." class.
    TextItem(PANEL, 0, 17,   2, ".",
	     "class", STRING, 6, " ", 0.0, 6.0);
    //====
    // x mode  
    ChoiceItem(PANEL, 1, 0, 3, "X-axis mode         :",
	       "mode", INTEGER, "channel(ch),frequency(GHz),velocity(km/s)", "1,2,3",1);
    // Reference freq. mode
    ChoiceItem(PANEL, 2, 0, 4, "reference frequency :", 
	       "vlfcal", INTEGER, "center,manual", "1,2", 1);
    // Reference freq. item
    TextItem(PANEL, 3, 5, 3, "manual frequency(MHz):", 
	     "vl0fcal", FLOAT, 10, "0.0", -999999.875, 999999.875); 

    // x range mode  
    ChoiceItem(PANEL, 4, 0, 6, "X-axis range          :", 
      "xrange", INTEGER, "all range,manual", "1,2",1);
    // x range min/max
    TextItem(PANEL, 5, 5, 7, "manual range :    MIN=", 
	     "xmin", FLOAT, 10, "0.0", -999999.875, 999999.875); 
    // MAX sits on the same row 5 as MIN, at column 26.
    TextItem(PANEL, 5, 26, 8, "MAX=  ", 
	     "xmax", FLOAT, 10, "0.0", -999999.875, 999999.875); 
    //====
    // y mode  
    ChoiceItem(PANEL, 6, 0, 4, "Y-axis mode           :",
	       "ymode", INTEGER, "Ta*(K),,,,", "1,2,3,4,5",1);
    // y range mode  
    ChoiceItem(PANEL, 7, 0, 10, "Y-axis range          :", 
	       "yrange", INTEGER, "all range,manual,fixed-span", "1,2,3",1);
    // y range min/max and fixed span
    TextItem(PANEL, 8, 5, 11, "manual range :    MIN=", 
	     "ymin", FLOAT, 10, "0.0", -999999.875, 999999.875); 
    // MAX sits on the same row 8 as MIN, at column 26.
    TextItem(PANEL, 8, 26, 12, "MAX=  ", 
	     "ymax", FLOAT, 10, "0.0", -999999.875, 999999.875); 
    // Used with the "fixed-span" Y-axis range choice.
    TextItem(PANEL, 9, 5, 13, "fixed-span value      :", 
	     "yfix", FLOAT, 10, "0.0", -999999.875, 999999.875); 

    // Option parameters
    ChoiceItem(OPTION, 1, 0,5000, "service option       :", "iserv",
    INTEGER, "integ. int.,mean vel.", "1,2", 1);
    // Draws the spectrum named by the "name" and "class" parameter values.
    spWindow("name", "class");
    // Fit to window size (do not change)
    fitPanel();

    // Set last parameters (do not change)
    setLastParameters();
 }
 //
 // MAIN
 //
 public static void main(String arg[]) {
     String dir;
     // With no argument the working directory "./" is used.
     if( arg.length==0 ) dir = "./";
     else dir = arg[0];
     // A null account, project, password and url run this window on its own.
     NswTEST3 tst  =  new NswTEST3( dir, null, null, null, null );
     // Places the frame at (100, 50).
     tst.fitFrame( 100, 50 );
 }
}
