/*
 * Builds the parameter window for the LING2 task, which integrates raw data. The constructor lays
 * out every input item on two surfaces, using helpers inherited from NsWinBaseFrame: PANEL holds
 * the main settings and OPTION holds the RMS ranges. Items sit on a text-like grid. Each surface
 * has its own row counter (y1 for PANEL, y2 for OPTION), and fixed column offsets x1 to x15 set
 * the horizontal positions. Every item also gets an id, and the ids run from 1 to 259 with no
 * gaps, in the order the code creates them. main opens the window on its own, with the directory
 * taken from the first argument.
 */
import javax.swing.JRadioButton;

public class NswLING2 extends NsWinBaseFrame {
    public NswLING2(String pdir, String account, String project, String passwd,
                String url) {
        // Column offsets for the OPTION grid. Each range row is a label followed by four 4-wide
        // fields, and three such groups fit side by side: x1 to x5, x6 to x10 and x11 to x15.
        // PANEL items use only x1 with small offsets.
        final int x1 = 1;
        final int x2 = x1 + 5;
        final int x3 = x1 + 9;
        final int x4 = x1 + 14;
        final int x5 = x1 + 18;
        final int x6 = x1 + 24;
        final int x7 = x1 + 30;
        final int x8 = x1 + 34;
        final int x9 = x1 + 39;
        final int x10 = x1 + 43;
        final int x11 = x1 + 49;
        final int x12 = x1 + 53;
        final int x13 = x1 + 57;
        final int x14 = x1 + 62;
        final int x15 = x1 + 66;

        // Current row on PANEL and on OPTION. An item placed at plain y1 or y2 shares its row with
        // the next item, while y1++ or y2++ ends the row.
        int y1 = 0;
        int y2 = 0;

        // Labels for the 55 per-array RMS rows, read by index in the loops below. Indices 0-7 and
        // 8-15 fill the two columns of the first block, 16-19 the F block and 20-54 the A block. A
        // label joined with '/' covers several names in one row.
        String[] arryname =
        {
            "H1/W9/X1 ",

            "H2/X2     ",
            "H3/X3     ",
            "H4/X4     ",
            "H5/X5     ",
            "H6/X6     ",
            "H7/X7     ",
            "H8/U1/X8 ",

            "W1/H9/X9 ",
            "W2/H10/X10",
            "W3/H11/X11",
            "W4/H12/X12",
            "W5/H13    ",
            "W6/H14    ",
            "W7/H15    ",
            "W8/H16    ",

            "F1    ",
            "F2    ",
            "F3    ",
            "F4    ",

            "A1    ",
            "A2    ",
            "A3    ",
            "A4    ",
            "A5    ",
            "A6    ",
            "A7    ",
            "A8    ",

            "A9    ",
            "A10   ",
            "A11   ",
            "A12   ",
            "A13   ",
            "A14   ",
            "A15   ",
            "A16   ",

            "A17   ",
            "A18   ",
            "A19   ",
            "A20   ",
            "A21   ",
            "A22   ",
            "A23   ",
            "A24   ",

            "A25   ",
            "A26   ",
            "A27   ",
            "A28   ",
            "A29   ",
            "A30   ",
            "A31   ",
            "A32   ",

            "A33   ",
            "A34   ",
            "A35   ",
        };

        initFrame("LING2", "Integrate raw data(BEARS data)", pdir,
                  "v001", account, project, passwd, url);

        // The four item names passed here (schedule, seq, spname and spclass) are also the names
        // of the first four PANEL items below, so the two must stay in step.
        fileList(0, 30, "Raw2Data|SpData",
                 1, "schedule", null, "seq", "spname", "spclass",
                 null);
                  
	optionButton(20,30);
        // Schedule name and sequence number share the first row. The 20-character schedule field
        // starts at x1 - 1, and the seq field starts right after it at x1 + 19. seq accepts 0 to
        // 99 and defaults to 0.
        TextItem(PANEL, y1, x1 - 1, 1, "Schedule:", "schedule", STRING, 20, "",
                 0, 20);
        TextItem(PANEL, y1++, x1 + 19, 2, ".", "seq", INTEGER, 4, "0", 0, 99);
        // Output spectral file name, at most 8 characters, with its class on the same row offered
        // as INTEG or manual, at most 6 characters.
        TextItem(PANEL, y1, x1 - 1, 3, "spectral file(out):", "spname", STRING,
                 8, "", 0, 8);
        ChTextItem(PANEL, y1++, x1 + 14, 4, ".", "spclass", STRING,
                   "INTEG,manual",
                   6, 0, 6);
        // acmode takes id 5 with the constant 0 and no panel or row. It uses no screen space but
        // keeps the ids unbroken between spclass (4) and integ_mode (6).
        FixedItem(5, "acmode", INTEGER, 1, "0");
        ChoiceItem(PANEL, y1++, x1 - 1, 6, "integration mode  :", "integ_mode",
                   INTEGER, "normal,indiv scan", "1,2", 1);
        ChoiceItem(PANEL, y1++, x1 - 1, 7, "process mode      :", "proc_mode",
               INTEGER, "all data in schedule,specify using scan number",
                   "1,2", 1);
        // Scan start and end share one row, both limited to 1 to 99999. The end defaults to 2048,
        // the same as the AOS field limit used on OPTION.
        TextItem(PANEL, y1, x1 + 6, 8, "  (scan) start:", "startch", INTEGER, 6, "1",
                 1, 99999);
        TextItem(PANEL, y1++, x1 + 21, 9, "(scan) end  :", "endch", INTEGER, 6,
                 "2048", 1, 99999);

        ChoiceItem(PANEL, y1++, x1 - 1, 10, "array              :", "ary_mode",
            INTEGER, "all arrays,specify below", "1,2", 1);

        // Eleven checkbox rows at x1 + 6, one per line, with ids 11 to 21. Each row lists its
        // array names as one comma-separated string, with initial value 0.
        CheckItem(PANEL, y1++, x1+6, 11, "", "array1",
                  "H1 ,H2 ,H3 ,H4 ,H5 ,H6 ,H7 ,H8 ", 0);
        CheckItem(PANEL, y1++, x1+6, 12, "", "array2",
                "H9 ,H10,H11,H12,H13,H14,H15,H16", 0);
        CheckItem(PANEL, y1++, x1+6, 13, "", "array3",
                "W1 ,W2 ,W3 ,W4 ,W5 ,W6 ,W7 ,W8, W9", 0);
        CheckItem(PANEL, y1++, x1+6, 14, "", "array4",
                "U1 ,F1 ,F2 ,F3 ,F4 ",0);
        CheckItem(PANEL, y1++, x1+6, 15, "", "array5",
                "A1 ,A2 ,A3 ,A4 ,A5 ,A6 ,A7 ,A8 ",0);
        CheckItem(PANEL, y1++, x1+6, 16, "", "array6",
                "A9 ,A10,A11,A12,A13,A14,A15,A16",0);
        CheckItem(PANEL, y1++, x1+6, 17, "", "array7",
                "A17,A18,A19,A20,A21,A22,A23,A24",0);
        CheckItem(PANEL, y1++, x1+6, 18, "", "array8",
                "A25,A26,A27,A28,A29,A30,A31,A32",0);
        CheckItem(PANEL, y1++, x1+6, 19, "", "array9",
                "A33,A34,A35",0);
        CheckItem(PANEL, y1++, x1+6, 20, "", "array10",
                "X1 ,X2 ,X3 ,X4 ,X5 ,X6 ,X7 ,X8 ",0);
        CheckItem(PANEL, y1++, x1+6, 21, "", "array11",
                "X9 ,X10,X11,X12",0);


        // Integration weight is either equal or 1/rms^2. The next choice sets how the RMS window
        // is picked. The label after it gives the fixed windows, which match the defaults of the
        // AOS, FX45 and AC45 rows on OPTION.
        ChoiceItem(PANEL, y1++, x1-1, 22, "integration weight :", "wt_mode",
                   INTEGER, "equal weight,1/rms^2", "1,2", 1);
        ChoiceItem(PANEL, y1++, x1-1, 23, "RMS range          :", "rms_mode",
                   INTEGER, "fixed,manual", "1,2", 1);
        LabelItem(PANEL, y1++, x1+4, "fixed: AOS(300-500,1500-1700) FX/AC45(150-250,750-850)");

        // From here on, items go to OPTION. ++y2 advances before placing, so OPTION content starts
        // at row 1, counted apart from y1.
        ChoiceItem(OPTION, ++y2, x1-1, 24, "array :", "rms_ary_mode",
                   INTEGER, "all array   ,each array   ", "1,2", 1);

        LabelItem(OPTION, ++y2, x1 - 1,
                  "****** all array **********************************************************************");

        // Header row 3. RANGE1 sits two columns into the x2-x3 field pair and RANGE2 into the
        // x4-x5 pair, above the start and end fields of each range.
        LabelItem(OPTION, ++y2, x2 + 2, "RANGE1");
        LabelItem(OPTION, y2++, x4 + 2, "RANGE2");

        // Shared windows for all arrays, one row per spectrometer. AOS fields allow 1 to 2048,
        // while FX45 and AC45 fields allow 1 to 1024. Defaults are padded to the 4-character field
        // width.
        LabelItem(OPTION, y2, x1, "AOS  :");
        TextItem(OPTION, y2, x2, 25, "", "ra1na", INTEGER, 4, " 300", 1, 2048);
        TextItem(OPTION, y2, x3, 26, "", "ra1xa", INTEGER, 4, " 500", 1, 2048);
        TextItem(OPTION, y2, x4, 27, "", "ra2na", INTEGER, 4, "1500", 1, 2048);
        TextItem(OPTION, y2++, x5, 28, "", "ra2xa", INTEGER, 4, "1700", 1,
                 2048);

        LabelItem(OPTION, y2, x1, "FX45 :");
        TextItem(OPTION, y2, x2, 29, "", "rf1na", INTEGER, 4, " 150", 1, 1024);
        TextItem(OPTION, y2, x3, 30, "", "rf1xa", INTEGER, 4, " 250", 1, 1024);
        TextItem(OPTION, y2, x4, 31, "", "rf2na", INTEGER, 4, " 750", 1, 1024);
        TextItem(OPTION, y2++, x5, 32, "", "rf2xa", INTEGER, 4, " 850", 1, 1024);

        LabelItem(OPTION, y2, x1, "AC45 :");
        TextItem(OPTION, y2, x2, 33, "", "rc1na", INTEGER, 4, " 150", 1, 1024);
        TextItem(OPTION, y2, x3, 34, "", "rc1xa", INTEGER, 4, " 250", 1, 1024);
        TextItem(OPTION, y2, x4, 35, "", "rc2na", INTEGER, 4, " 750", 1, 1024);
        TextItem(OPTION, y2++, x5, 36, "", "rc2xa", INTEGER, 4, " 850", 1, 1024);

        LabelItem(OPTION, y2++, x1 - 1,
              "****** each array *********************************************************************");

        LabelItem(OPTION, y2, x2 + 2, "RANGE1");
        LabelItem(OPTION, y2++, x4 + 2, "RANGE2");

        // The first 8 arrays fill the left column, one per row from row 9 to row 16. Ids 37 + i*4
        // to 40 + i*4 give four fresh ids per array: for example, i = 0 uses 37-40 and i = 7 uses
        // 65-68. Item names end in i.
        for(int i=0;i<8;i++){
	      LabelItem(OPTION, y2, x1, arryname[i]);            
              TextItem(OPTION, y2, x2, 37+i*4, "", "rn1n"+i, INTEGER, 4, " 300", 1, 2048);
	      TextItem(OPTION, y2, x3, 38+i*4, "", "rn1x"+i, INTEGER, 4, " 500", 1, 2048);
	      TextItem(OPTION, y2, x4, 39+i*4, "", "rn2n"+i, INTEGER, 4, "1500", 1, 2048);
	      TextItem(OPTION, y2++, x5, 40+i*4, "", "rn2x"+i, INTEGER, 4, "1700", 1, 2048);
        }

        // back to the header row: the next arrays fill a second column
        y2-=9;
        // y2 is 8 here: the left column ended at 17, and 9 rows were taken back (8 arrays plus the
        // header). The right column's headers and rows 9 to 16 for i = 8..15 therefore sit beside
        // the left column, at x6 to x10.
        LabelItem(OPTION, y2, x7 + 2, "RANGE1");
        LabelItem(OPTION, y2++, x9 + 2, "RANGE2");
       
        for(int i=8;i<16;i++){
	      LabelItem(OPTION, y2, x6, arryname[i]);  
              TextItem(OPTION, y2, x7, 37+i*4, "", "rn1n"+i, INTEGER, 4, " 300", 1, 2048);
	      TextItem(OPTION, y2, x8, 38+i*4, "", "rn1x"+i, INTEGER, 4, " 500", 1, 2048);
	      TextItem(OPTION, y2, x9, 39+i*4, "", "rn2n"+i, INTEGER, 4, "1500", 1, 2048);
	      TextItem(OPTION, y2, x10, 40+i*4, "", "rn2x"+i, INTEGER, 4, "1700", 1, 2048);
	      y2++ ;
        }

	// Separator at row 17. The F block below uses the narrower 1 to 1024 bounds with the FX45/AC45
	// defaults.
	LabelItem(OPTION, y2++, x1 - 1,
              	"---------------------------------------------------------------------------------------");
       
        LabelItem(OPTION, y2, x2 + 2, "RANGE1");
        LabelItem(OPTION, y2, x4 + 2, "RANGE2");
        LabelItem(OPTION, y2, x7 + 2, "RANGE1");
        LabelItem(OPTION, y2++, x9 + 2, "RANGE2");


        // (i - 16) % 2 alternates between the left and right columns, and only the right column
        // advances y2. F1/F2 therefore share row 19, and F3/F4 share row 20.
        for(int i=16;i<20;i++){
	        switch( (i-16)%2 ){
		case 0:
			LabelItem(OPTION, y2, x1, arryname[i]);
			TextItem(OPTION, y2, x2, 37+i*4, "", "rn1n"+i, INTEGER, 4, " 150", 1, 1024);
        		TextItem(OPTION, y2, x3, 38+i*4, "", "rn1x"+i, INTEGER, 4, " 250", 1, 1024); 
        		TextItem(OPTION, y2, x4, 39+i*4, "", "rn2n"+i, INTEGER, 4, " 750", 1, 1024);  
                        TextItem(OPTION, y2, x5, 40+i*4, "", "rn2x"+i, INTEGER, 4, " 850", 1, 1024);	
			break;
		case 1:
      			LabelItem(OPTION, y2, x6, arryname[i]);
			TextItem(OPTION, y2, x7, 37+i*4, "", "rn1n"+i, INTEGER, 4, " 150", 1, 1024);  
        		TextItem(OPTION, y2, x8, 38+i*4, "", "rn1x"+i, INTEGER, 4, " 250", 1, 1024); 
        		TextItem(OPTION, y2, x9, 39+i*4, "", "rn2n"+i, INTEGER, 4, " 750", 1, 1024);   
                        TextItem(OPTION, y2++, x10, 40+i*4, "", "rn2x"+i, INTEGER, 4, " 850", 1, 1024);
			break;
		}
        }
        LabelItem(OPTION, y2++, x1 - 1,
              "---------------------------------------------------------------------------------------");
	
        LabelItem(OPTION, y2, x2 + 2, "RANGE1");
        LabelItem(OPTION, y2, x4 + 2, "RANGE2");
        LabelItem(OPTION, y2, x7 + 2, "RANGE1");
        LabelItem(OPTION, y2, x9 + 2, "RANGE2");
	LabelItem(OPTION, y2, x12 + 2, "RANGE1");
	LabelItem(OPTION, y2++, x14 + 2, "RANGE2");

        // The 35 A arrays go three per row: (i - 20) % 3 picks the column, and only the third
        // column advances y2. Since 35 = 11 * 3 + 2, A34 (i = 53) and A35 (i = 54) end on a
        // twelfth row with its third column empty. y2 stays on that row, and nothing else is
        // placed on OPTION afterwards. i = 54 takes the last per-array ids, 253 to 256.
        for(int i=20;i<55;i++){
               switch( (i-20)%3 ){
                case 0:
		        LabelItem(OPTION, y2, x1, arryname[i]);
            	        TextItem(OPTION, y2, x2, 37+i*4, "", "rn1n"+i, INTEGER, 4, " 150", 1, 1024);
        		TextItem(OPTION, y2, x3, 38+i*4, "", "rn1x"+i, INTEGER, 4, " 250", 1, 1024);
        		TextItem(OPTION, y2, x4, 39+i*4, "", "rn2n"+i, INTEGER, 4, " 750", 1, 1024);
        		TextItem(OPTION, y2, x5, 40+i*4, "", "rn2x"+i, INTEGER, 4, " 850", 1, 1024);
			break;
               case 1:
                	LabelItem(OPTION, y2, x6, arryname[i]);
        		TextItem(OPTION, y2, x7, 37+i*4, "", "rn1n"+i, INTEGER, 4, " 150", 1, 1024);
        		TextItem(OPTION, y2, x8, 38+i*4, "", "rn1x"+i, INTEGER, 4, " 250", 1, 1024);
        		TextItem(OPTION, y2, x9, 39+i*4, "", "rn2n"+i, INTEGER, 4, " 750", 1, 1024);
        		TextItem(OPTION, y2, x10, 40+i*4, "", "rn2x"+i, INTEGER, 4, " 850", 1, 1024);
			break;
               case 2:
                	LabelItem(OPTION, y2, x11, arryname[i]);
        		TextItem(OPTION, y2, x12, 37+i*4, "", "rn1n"+i, INTEGER, 4, " 150", 1, 1024);
        		TextItem(OPTION, y2, x13, 38+i*4, "", "rn1x"+i, INTEGER, 4, " 250", 1, 1024);
        		TextItem(OPTION, y2, x14, 39+i*4, "", "rn2n"+i, INTEGER, 4, " 750", 1, 1024);
        		TextItem(OPTION, y2++, x15, 40+i*4, "", "rn2x"+i, INTEGER, 4, " 850", 1, 1024);
			break;
                }
        }

        // Back on PANEL, continuing from y1. Ids resume at 257, the first id after the 55
        // per-array groups (37 + 55*4 = 257).
        ChoiceItem(PANEL, y1++, x1 - 1, 257, "Multi auto scalling:",
                   "mult_mode", INTEGER, "ON,OFF", "1,2", 2);

        // The naming choice maps None, Auto and Manual to the values 0, 1 and 3. The tag field
        // after it reuses y1 without advancing, since it is the last PANEL item.
        ChoiceItem(PANEL, y1++, x1-1, 258, "type of naming     :",
                    "name_mode", INTEGER, "None,Auto,Manual", "0,1,3", 0);
        TextItem(PANEL,y1,x1-1,259, "tag of name :","tag",STRING,8,"",0,8);

        // The listener is attached to object2[20][1]. That slot must hold a JRadioButton when this
        // runs, or the cast throws ClassCastException while the window is being built.
        // optionButton was called earlier with the same number 20.
        NsWinParameters.NsWinOptionFrameVisible listen =
            new NsWinParameters.NsWinOptionFrameVisible();

        ((JRadioButton)object2[20][1]).addActionListener(listen);

        // Runs last, once all 259 ids and the listener are in place.
        fitPanel();
        setLastParameters();
    }

    /**
     * Standalone entry point. The first argument is the working directory, or "./" when none is
     * given. Account, project, password and URL are passed as null, and fitFrame(100,50) is
     * applied to the built frame.
     */
    public static void main (String [] args) {
        String dir;
        if (args.length == 0) {
            dir  ="./";
        } else {
            dir = args[0];
        }
        new NswLING2 (dir,null,null,null,null).fitFrame(100,50);
    }
}
