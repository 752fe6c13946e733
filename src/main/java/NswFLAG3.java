/**
 * Flagging tool for raw2 data.
 */

public class NswFLAG3  extends NsWinBaseFrame {

    public NswFLAG3(String dir, String account, String project, String passwd, String url) {
        super();

        initFrame("FLAG3", "Flag raw2 data", dir, "v001", account, project, passwd, url);

        // Row counter for the panel. Each ++ii moves to a new row before the item is placed, while
        // an item given plain ii shares the row of the item before it: schedule and seq sit on row
        // 0, seq2 on row 1, and startch and endch on row 3.
        int ii = 0;

        fileList(0, 35, "Raw2Data", 0, "schedule", null, "seq", null, null, null);

        optionButton(23,35);

TextItem(  PANEL, ii, 0, 1, "Schedule           :", "schedule", STRING,
            20, "",  0., 20.);
// The input sequence starts at 1 and the output seq2 starts at 2, both bounded 0 to 99.
TextItem(  PANEL, ii, 25, 2, ".", "seq", INTEGER, 4, "1", 0., 99.);
        TextItem(PANEL, ++ii, 23, 3, "Out: ", "seq2", INTEGER, 4, "2", 0., 99.);


        ChoiceItem(PANEL, ++ii, 0, 4, "process mode :", "proc_mode", INTEGER,
            "all data in schedule,specify using scan number", "1,2", 1);
        // The defaults 1 and 9999 equal the bounds, so until they are edited the start and end
        // scans span the whole allowed range.
        TextItem(  PANEL, ++ii, 7, 5, "  (scan) start:", "startch", INTEGER, 4, "1", 1., 9999.);
        TextItem(  PANEL, ii, 22, 6, "(scan) end  :", "endch", INTEGER, 4, "9999", 1., 9999.);

        ChoiceItem(PANEL, ++ii, 0, 7, "array                  :", "array", INTEGER, "all arrays   ,specify below", "1,2", 1);
        // Ten check rows, array1 to array10 on rows 5 to 14, sit under the array choice whose
        // second label reads 'specify below'.
        CheckItem( PANEL,++ii, 7, 8, "", "array1", "H1 ,H2 ,H3 ,H4 ,H5 ,H6 ,H7 ,H8 ",0);
        CheckItem( PANEL,++ii, 7, 9, "", "array2", "H9 ,H10,H11,H12,H13,H14,H15,H16",0);
        CheckItem( PANEL,++ii, 7,10, "", "array3", "W1 ,W2 ,W3 ,W4 ,W5 ,W6 ,W7 ,W8 ,W9 ",0);
        CheckItem( PANEL,++ii, 7,11, "", "array4", "U1 ,F1 ,F2 ,F3 ,F4 ",0);
        CheckItem( PANEL,++ii, 7,12, "", "array5", "A1 ,A2 ,A3 ,A4 ,A5 ,A6 ,A7 ,A8 ,A9 ,A10",0);
        CheckItem( PANEL,++ii, 7,13, "", "array6", "A11,A12,A13,A14,A15,A16,A17,A18,A19,A20",0);
        CheckItem( PANEL,++ii, 7,14, "", "array7", "A21,A22,A23,A24,A25,A26,A27,A28,A29,A30",0);
        CheckItem( PANEL,++ii, 7,15, "", "array8", "A31,A32,A33,A34,A35",0);
        CheckItem( PANEL,++ii, 7,16, "", "array9", "X1 ,X2 ,X3 ,X4 ,X5 ,X6 ,X7 ,X8 ",0);
        CheckItem( PANEL,++ii, 7,17, "", "array10", "X9, X10,X11,X12",0);

        // xunit and xrange share row 15, and the MIN and MAX on row 16 are bounded by plus or
        // minus 9e60.
        ChoiceItem(PANEL,++ii,  0, 18, "X-axis    unit     :", "xunit", INTEGER, "ch  ,km/s ,GHz ", "1,2,3", 1);
        ChoiceItem(PANEL, ii, 22, 19, "range :", "xrange", INTEGER, "all range,manual", "1,2", 1);
        TextItem(  PANEL, ++ii, 5, 20, "manual range : MIN=", "xmin", DOUBLE,  10, "0", -9.e60, 9.e60);
            TextItem(  PANEL, ii, 25, 21, "MAX=  ", "xmax", DOUBLE,  10, "0", -9.e60, 9.e60);

        // Value 2 (manual) goes with the ymin and ymax row, and value 3 (fixed-span) goes with the
        // fspan row below it.
        ChoiceItem(PANEL,++ii,  0, 22, "Y-axis range    :", "yrange", INTEGER, "auto,manual,fixed-span", "1,2,3", 1);
        TextItem(  PANEL, ++ii, 5, 23, "manual(K) :    MIN=", "ymin", FLOAT,  10, "0", -9.e60, 9.e60);
            TextItem(  PANEL, ii, 25, 24, "MAX=  ", "ymax", FLOAT,  10, "0", -9.e60, 9.e60);

        TextItem(  PANEL, ++ii, 5, 25, "fixed span(K) :", "fspan", FLOAT,  10, "0", -9.e60, 9.e60);

        ChoiceItem(PANEL, ++ii, 0, 26, "range for rms     :", "rmsrange", INTEGER, "fixed,manulal", "1,2", 1);
        LabelItem( PANEL,  ++ii, 5,"fixed : AOS/AST-FX(300-500,1500-1700) FX/AC(150-250,750-850)");
            // The defaults 300-500 and 1500-1700 repeat the fixed AOS ranges in the label above,
            // with each bound capped at 2048. The FX/AC row does the same with 150-250 and
            // 750-850, capped at 1024.
            TextItem(  PANEL, ++ii, 2, 27, "manual AOS/ASTE-FX:", "aos-rms1-1", INTEGER,  4, "300",  0., (double)2048);
            TextItem(  PANEL, ii,  17, 28, "-", "aos-rms1-2", INTEGER,  4, "500",  0., (double)2048);
            TextItem(  PANEL, ii,  23, 29, ",", "aos-rms2-1", INTEGER,  4, "1500", 0., (double)2048);
            TextItem(  PANEL, ii,  28, 30, "-", "aos-rms2-2", INTEGER,  4, "1700", 0., (double)2048);

            TextItem(  PANEL, ++ii, 2, 31, "manual -----FX/AC:", "fxac-rms1-1", INTEGER,  4, "150",  0., (double)1024);
            TextItem(  PANEL, ii,  17, 32, "-", "fxac-rms1-2", INTEGER,  4, "250",  0., (double)1024);
            TextItem(  PANEL, ii,  23, 33, ",", "fxac-rms2-1", INTEGER,  4, "750",  0., (double)1024);
            TextItem(  PANEL, ii,  28, 34, "-", "fxac-rms2-2", INTEGER,  4, "850",  0., (double)1024);

        // The trailing 2 matches the value of 'no'; limit-speed shares row 24 and is bounded 0 to
        // 999.99.
        ChoiceItem(PANEL,++ii, 0, 35, "auto flagging     :", "autoflag", INTEGER, "yes,no", "1,2", 2);
            TextItem(  PANEL, ii,18, 36, "limit speed(m/s):", "limit-speed", FLOAT,  8, "0", 0., 999.99);

            // device is fixed at 5 and is given no panel row or column, unlike the items around
            // it.
            FixedItem( 37, "device", INTEGER, 1, "5");

        // mfreq is declared before rfreq yet sits on OPTION row 2, one below rfreq on row 1; the
        // ids continue at 38 and 39 after the panel's 37.
        TextItem(  OPTION,  2, 5, 38, "if manual (GHz)  :", "mfreq", DOUBLE, 10, "0.0", -9.e60, 9.e60);
        ChoiceItem(OPTION,  1, 0, 39, "reference frequency:", "rfreq", INTEGER,
	    "from header,manual", "1,2", 1);

        fitPanel();
        setLastParameters();
    }


    // メインプログラム =======================================
    public static void main(String args[]) {
        String userDir;
        if (args.length==0) {
            // No arguments means the current directory; the other four constructor values are
            // always passed as null.
            userDir = "./";
        } else {
            userDir     = args[0];
        }
        new NswFLAG3(userDir, null,null,null,null).fitFrame(100,50);

    }
}
