/**
 * Test parameter window built only from NsWinBaseFrame items; each item's key string names the
 * parameter it edits.
 */
public class NswTEST extends NsWinBaseFrame {
 /**
  * initFrame must run before any item is added, and fitPanel then setLastParameters must come
  * last.
  */
 public NswTEST(String dir0, String account, String project,
                String passwd, String url) {
 	// Initialize NsWinBaseFrame (do not change)
    initFrame("TEST", "Test for Nsww***", dir0, "v001", account, project, passwd, url);

    // File list
    fileList(0,25,"MapData|SpData",1,"mapname","mapclass",null,"spname2","class2",null);
    // Options
    optionButton(8,25);
    
    // Input filename
    TextItem(PANEL, 0, 0, 1, "spectrum file(in)  :",
             "mapname", STRING, 8, " ", 0.0, 8.0);
    // Same row 0 as the name field, so input reads as mapname "." mapclass.
    TextItem(PANEL, 0, 17,   2, ".",
             "mapclass", STRING, 6, " ", 0.0, 6.0);
    // Output filename
    TextItem(PANEL, 1, 0, 3, "spectral file(out) :",
             "spname2", STRING, 8, "", 0.0, 8.0);
    // The class field offers a choice list of "TEST" or "manual" besides free text.
    ChTextItem(PANEL, 1, 17,   4, ".",
             "class2", STRING, "TEST,manual", 6, 0.0F, 6.0F);
    // Fitting function
    ChoiceItem(PANEL, 2, 0, 5, "Function           :",
             "function", INTEGER, "polynomial,sin&cos", 
	     "1,2", 1);
    // Order/wave number for polynomial fitting
    TextItem(PANEL, 3, 0, 6, "Order/wave num.(1)-(5) :",
             "order1", INTEGER,  6, "0", 0.0, 10.0);
    // order2 and order3 share row 3 with order1, separated by the "," labels.
    TextItem(PANEL, 3, 17,   7, ",",
             "order2", INTEGER, 6, "0", 0.0, 10.0);
    TextItem(PANEL, 3, 23,   8, "," ,
             "order3", INTEGER, 6, "0", 0.0, 10.0);
    // X-axis mode
    ChoiceItem(PANEL, 4, 0, 15, "X-axis mode         :", 
	       "xunit_autottt", INTEGER,
	       "channel(ch),frequency(GHz),velocity(km/s)",
	       "1,2,3",1);
    // reference frequency
    ChoiceItem(PANEL, 5, 5, 16, "reference frequency :", 
	       "rfreqmode_autottt", INTEGER, "center,manual", "1,2", 2);
    // manual frequency
    TextItem(PANEL, 6, 5, 17, "manual frequency(MHz):", 
	     "rfreq_autottt", FLOAT, 10, "0.0", -999999.875, 999999.875); 
    // Array check box item
    CheckItem(PANEL, 7, 0, 18, "array           :",
	      "array_high", "H1,H2,H3,H4,H5,H6,H7,H8",0);

    // coordinate
    PDMenuItem(PANEL, 8, 0, 19, "coordinate  :", "coordinate",DOUBLE,
	       "(RA,DEC),(l,b),(dRA,dDEC),(dl,db),(dAZ,dEL),(x,y)","1,2,3,4,5,6");

    // A label only, with no parameter key.
    LabelItem(PANEL, 9, 0, "Option Label");
    // Fixed parameters
    FixedItem(20, "fixed_value",FLOAT,2, "10.0,10.0");

    // Option parameters
    // Option services
    ChoiceItem(OPTION, 1, 0,31, "service option       :", "option",
    INTEGER, "integ. int.,mean vel.", "1,2", 1);
    // Option items go on the OPTION panel opened by optionButton, not the main panel.
    TextItem(OPTION, 2, 0,32, "manual frequency(MHz):", 
	     "op_freq_value", FLOAT, 10, "0.0", -999999.875, 999999.875); 
    // Check boxes W1 to W6, stored under op_array_wide.
    CheckItem(OPTION,3,0,33, "array           :",
              "op_array_wide", "W1,W2,W3,W4,W5,W6", 0);
    // Up to 10 characters for the option file name.
    TextItem(OPTION,4,  0,34, "option file name:", "op_file_name",
	     STRING,10, " ", 0.0, 10.0);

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
     NswTEST tst  =  new NswTEST( dir, null, null, null, null );
     // Places the frame at (100, 50).
     tst.fitFrame( 100, 50 );
 }
}
