/**
 * Second test window, using the same spectrum name and class keys that spWindow reads.
 */
public class NswTEST2 extends NsWinBaseFrame {
 public NswTEST2(String dir0, String account, String project,
		 String passwd, String url) {
 	// Initialize NsWinBaseFrame (do not change)
    initFrame("TEST2", "Test for Nsww***", dir0, "v001", account, project, passwd, url);

    // File list
    fileList(0,33,"SpData|SpData",1,"spname","class",null,"spname2","class2",null);

    // Options
    optionButton(5,25);
    
    // Input filename
    TextItem(PANEL, 0, 0, 1, "spectrum file(in) :",
	     "spname", STRING, 8, "", 0.0, 8.0);
    // Class sits on row 0 beside the name, read as spname "." class.
    TextItem(PANEL, 0, 17,   2, ".",
	     "class", STRING, 6, "", 0.0, 6.0);
    // Output filename
    TextItem(PANEL, 1, 0, 1, "spectral file(out) :",
	     "spname2", STRING, 8, "", 0.0, 8.0);
    // The output class may be picked as "TEST2" or "manual".
    ChTextItem(PANEL, 1, 17,   4, ".",
	     "class2", STRING, "TEST2,manual", 6, 0.0F, 6.0F);
    // x range  
    ChoiceItem(PANEL, 2, 0, 8, "X-axis range      :",
	       "xrange_autottt", INTEGER, "all range,manual", "1,2",1);

    // y range  
    ChoiceItem(PANEL, 3, 0, 8, "Y-axis range      :",
	       "yrange_autottt", INTEGER, "auto ,manual,fixed-span", "1,2,3",1);

    // smoothing width
    TextItem(PANEL, 4, 0, 9, "smoothing width   :",
	     "width", FLOAT, 10, "0", -9999.0, 9999.0);
   
    // Fixed parameters
    FixedItem(5, "fixed", FLOAT, 1, "0.0");
    // A second hidden fixed value, stored under its own key "fixed2".
    FixedItem(5, "fixed2", FLOAT, 1, "0.0");
    // Option parameters
    TextItem(OPTION, 1, 0, 7000, "referecnce x-pos. :",
	     "xpos", FLOAT, 12, "0", -9999.0, 9999.0);
    // Row 5 on the main panel, below the smoothing width.
    LabelItem(PANEL,5,0,"Label Item");
    // Draws the spectrum named by the "spname" and "class" parameter values.
    spWindow("spname", "class");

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
     NswTEST2 tst  =  new NswTEST2( dir, null, null, null, null );
     // Places the frame at (100, 50).
     tst.fitFrame( 100, 50 );
 }
}
