/**
 * Builds the parameter window for the GCONV task. It has a file list keyed on schedule and seq,
 * and a main panel that sets the output name, the array subset, scaling and auto-flagging. An
 * OPTION panel holds one scale factor for each array name. Each widget is registered through
 * NsWinBaseFrame helpers with a running item number and a parameter key. The constructor calls
 * fitPanel and setLastParameters only after every item is declared. main launches the window on
 * its own, using the first argument or "./" as the directory and null connection values.
 */
public class NswGCONV extends NsWinBaseFrame {
	public NswGCONV(String dir,String account,String project,String passwd,String url) {
		// Passes the task code, a title string, the directory, "v001" and the four connection
		// values unchanged; when launched from main those four are all null.
		initFrame("GCONV","File convert program from raw to Group",
				dir,"v001",account,project,passwd,url);


		// The keys "schedule" and "seq" given here are the same keys used by the first two text
		// items below; "#" sits between them as passed.
		fileList(0,35,"Raw2Data",1,"schedule","#","seq",null,null,null);
		optionButton(16,35);

		// Item numbers run from 1 here to 93 at lmtspd, in declaration order with no gap, and
		// LabelItem calls carry none. For STRING fields the bounds repeat the width: 20 characters
		// and 0 to 20 here, 8 and 0 to 8 for spname.
		TextItem (PANEL,   0, 1, 1,"schedule         :","schedule",STRING,20,"",0.,20.);
		// seq is an INTEGER four wide, defaulting to "0" and bounded 0 to 99, placed after a "."
		// label on the schedule row.
		TextItem (PANEL,   0,24, 2,".","seq",INTEGER,4,"0",0.,99.);

		// The output name is limited to 8 characters, and the fixed text ".GROUP" is drawn right
		// beside it as a label, not an item.
		TextItem (PANEL,   1, 1, 3,"Output file      :","spname",STRING,8,"",0.,8.);
		LabelItem(PANEL,  1,17, ".GROUP");

		// The label list and code list match by position, so "All Array" is 1 and "Specify below"
		// is 2; default 1 is passed.
		ChoiceItem(PANEL,2, 1, 4,"Array            :","array",INTEGER,"All Array,Specify below","1,2",1);

		// Each check row takes a comma list of names and -1. Across array1 to array10 the names
		// cover H1–H16, W1–W9 plus UW, A1–A35 and X1–X12. That makes 16+10+35+12 = 73 names,
		// matching the 73 factor fields, items 19 to 91, on the OPTION panel.
		CheckItem(PANEL,   3, 1,  5,"               ","array1","H1 ,H2 ,H3 ,H4 ,H5 ,H6 ,H7 ,H8 ",-1);
		CheckItem(PANEL,   4, 1,  6,"               ","array2","H9 ,H10,H11,H12,H13,H14,H15,H16",-1);
		CheckItem(PANEL,   5, 1,  7,"               ","array3","W1 ,W2 ,W3 ,W4 ,W5 ,W6 ,W7 ,W8 ",-1);
		CheckItem(PANEL,   6, 1,  8,"               ","array4","W9 ,UW",-1);
		// This row and the next one each list ten A names, and array8 closes the A series with
		// five.
		CheckItem(PANEL,   7, 1,  9,"               ","array5","A1 ,A2 ,A3 ,A4 ,A5 ,A6 ,A7 ,A8, A9 , A10 ",-1);
		CheckItem(PANEL,   8, 1, 10,"               ","array6","A11,A12,A13,A14,A15,A16,A17,A18,A19, A20 ",-1);
		CheckItem(PANEL,   9, 1, 11,"               ","array7","A21,A22,A23,A24,A25,A26,A27,A28,A29, A30 ",-1);
		CheckItem(PANEL,  10, 1, 12,"               ","array8","A31,A32,A33,A34,A35",-1);
		CheckItem(PANEL,  11, 1, 13,"               ","array9","X1 ,X2 ,X3 ,X4 ,X5, X6, X7, X8",-1);
		CheckItem(PANEL,  12, 1, 14,"               ","array10","X9 ,X10,X11,X12",-1);

		// Each NO/YES choice pairs NO with 1 and YES with 2 and passes 1 as its default.
		ChoiceItem (PANEL, 13, 0, 15, "Mult Auto Scaling:","ascal",INTEGER,
				"NO ,YES","1,2",1);
		ChoiceItem (PANEL, 14, 0, 16, "Scaling1         :","scal1",INTEGER,
				"NO ,YES","1,2",1);
		// The Scaling1 row carries a single factor, scfc1, that defaults to "1.00000" and is
		// bounded -100 to 100.
		TextItem(PANEL,    14, 18, 17,"value  =>       x","scfc1",FLOAT,8,"1.00000",-100.,100.); 
		ChoiceItem (PANEL, 15, 0, 18, "Scaling2         :","scal2",INTEGER,
				"NO ,YES","1,2",1);
		// Scaling2 has no factor field on this panel; its label points to the per-name factors on
		// the OPTION panel.
		LabelItem(PANEL,   15, 18,    "value  => option panel");

		// fach01 to fach16 are items 19 to 34, one for each H name. Like every OPTION factor, each
		// defaults to "1.000" within -100 to 100.
		TextItem (OPTION, 1,  2, 19,"H1  x","fach01",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 2,  2, 20,"H2  x","fach02",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 3,  2, 21,"H3  x","fach03",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 4,  2, 22,"H4  x","fach04",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 5,  2, 23,"H5  x","fach05",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 6,  2, 24,"H6  x","fach06",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 7,  2, 25,"H7  x","fach07",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 8,  2, 26,"H8  x","fach08",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 9,  2, 27,"H9  x","fach09",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,10,  2, 28,"H10 x","fach10",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,11,  2, 29,"H11 x","fach11",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,12,  2, 30,"H12 x","fach12",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,13,  2, 31,"H13 x","fach13",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,14,  2, 32,"H14 x","fach14",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,15,  2, 33,"H15 x","fach15",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,16,  2, 34,"H16 x","fach16",FLOAT,8,"1.000",-100.,100.);

		// facw01 to facw09 and facuw1 are items 35 to 44, matching W1–W9 and UW.
		TextItem (OPTION, 1,  12, 35,"W1  x","facw01",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 2,  12, 36,"W2  x","facw02",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 3,  12, 37,"W3  x","facw03",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 4,  12, 38,"W4  x","facw04",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 5,  12, 39,"W5  x","facw05",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 6,  12, 40,"W6  x","facw06",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 7,  12, 41,"W7  x","facw07",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 8,  12, 42,"W8  x","facw08",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 9,  12, 43,"W9  x","facw09",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 10, 12, 44,"U1  x","facuw1",FLOAT,8,"1.000",-100.,100.);

		// The A factors begin at 12 and continue at 22 and 32. faca01–05 are items 45–49,
		// faca06–21 are 50–65, and faca22–35 are 66–79.
		TextItem (OPTION, 12, 12, 45,"A1  x","faca01",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 13, 12, 46,"A2  x","faca02",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 14, 12, 47,"A3  x","faca03",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 15, 12, 48,"A4  x","faca04",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 16, 12, 49,"A5  x","faca05",FLOAT,8,"1.000",-100.,100.);

		TextItem (OPTION, 1,  22, 50,"A6  x","faca06",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 2,  22, 51,"A7  x","faca07",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 3,  22, 52,"A8  x","faca08",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 4,  22, 53,"A9  x","faca09",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 5,  22, 54,"A10 x","faca10",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 6,  22, 55,"A11 x","faca11",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 7,  22, 56,"A12 x","faca12",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 8,  22, 57,"A13 x","faca13",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 9,  22, 58,"A14 x","faca14",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,10,  22, 59,"A15 x","faca15",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,11,  22, 60,"A16 x","faca16",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,12,  22, 61,"A17 x","faca17",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,13,  22, 62,"A18 x","faca18",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,14,  22, 63,"A19 x","faca19",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,15,  22, 64,"A20 x","faca20",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,16,  22, 65,"A21 x","faca21",FLOAT,8,"1.000",-100.,100.);

		TextItem (OPTION, 1,  32, 66,"A22 x","faca22",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 2,  32, 67,"A23 x","faca23",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 3,  32, 68,"A24 x","faca24",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 4,  32, 69,"A25 x","faca25",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 5,  32, 70,"A26 x","faca26",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 6,  32, 71,"A27 x","faca27",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 7,  32, 72,"A28 x","faca28",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 8,  32, 73,"A29 x","faca29",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 9,  32, 74,"A30 x","faca30",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,10,  32, 75,"A31 x","faca31",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,11,  32, 76,"A32 x","faca32",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,12,  32, 77,"A33 x","faca33",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,13,  32, 78,"A34 x","faca34",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,14,  32, 79,"A35 x","faca35",FLOAT,8,"1.000",-100.,100.);

		// facx01 to facx12, items 80 to 91, use lower-case labels x1 to x12 for the X1–X12 check
		// names.
		TextItem (OPTION, 1,  42, 80,"x1  x","facx01",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 2,  42, 81,"x2  x","facx02",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 3,  42, 82,"x3  x","facx03",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 4,  42, 83,"x4  x","facx04",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 5,  42, 84,"x5  x","facx05",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 6,  42, 85,"x6  x","facx06",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 7,  42, 86,"x7  x","facx07",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 8,  42, 87,"x8  x","facx08",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION, 9,  42, 88,"x9  x","facx09",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,10,  42, 89,"x10 x","facx10",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,11,  42, 90,"x11 x","facx11",FLOAT,8,"1.000",-100.,100.);
		TextItem (OPTION,12,  42, 91,"x12 x","facx12",FLOAT,8,"1.000",-100.,100.);

		// aflag uses the same NO = 1, YES = 2 coding, and the next item, lmtspd, is number 93, the
		// last numbered item.
		ChoiceItem (PANEL,16, 0, 92, "Auto flagging    :","aflag",INTEGER,
				"NO ,YES","1,2",1);
		// Default 15.000 and range -100..100.
		TextItem(PANEL,  16, 18,93,"limit speed(m/s) ", "lmtspd",FLOAT,8,
				"15.000",-100.,100.);


		// The RMS ranges appear only as label text, with no key or item number.
		LabelItem(PANEL,  17, 0,    "[RMS range (fixed) : AOS(300-500,1500-1700) MAC(150-250, 750-850)]");

		// fitPanel and then setLastParameters run after every item above is declared.
		fitPanel();
		setLastParameters();
	}


	public static void main(String[] args) {
		String dir;
		// With no arguments the directory is "./"; any arguments after the first are ignored.
		if (args.length == 0)
			dir="./"; else dir=args[0];
		NswGCONV frame = new NswGCONV(dir,null,null,null,null);
		frame.fitFrame(100,50);
	}
}
