/**
 * Builds the BASE window for baseline subtraction. It has input and output names, a choice of fit
 * function, ten order or wave-number fields, and X- and Y-axis units and ranges with manual
 * limits. It also has an execution-mode choice and six start and end pairs for fitting parts. All
 * fields sit on PANEL, with indices 1 to 39 in call order across rows 0 to 17. spWindow, fitPanel
 * and setLastParameters close the constructor once every field exists.
 */
public class NswBASE extends NsWinBaseFrame
{
    public NswBASE(String path, String account, String project,
                   String passwd, String url)
    {
        initFrame("BASE", "Base Line Subtraction", path, "v001",
                  account, project, passwd, url);
        // Only the input name and class keys go to fileList; the three output slots are null, so
        // sp_file_out and spclass_out are given only by the fields on row 1.
        fileList(0, 33, "SpData", 
                 1, "sp_file_in", "spclass_in", null,
                 null, null, null);
        // The default value here is a single space, not the empty string used for name fields
        // elsewhere.
        TextItem(PANEL, 0, 0, 1, "spectrum file(in)    :",
                 "sp_file_in", STRING, 8, " ", 0.0, 8.0);
        TextItem(PANEL, 0, 16, 2, ".",
                 "spclass_in", STRING, 6, " ", 0.0, 6.0);
        TextItem(PANEL, 1,  0, 3, "spectrum file(out) :",
                 "sp_file_out", STRING, 8, " ", 0.0, 8.0);
        ChTextItem(PANEL, 1, 17, 4, "Class :",
                   "spclass_out", STRING,
                   "BASE,manual", 6, 0.0f, 6.0f);
	// polynomial stores 1 and sin&cos stores 2; the labels of the order fields below cover both
	// meanings, as an order or a wave number.
	ChoiceItem(PANEL, 2, 0, 5,
                   "Function           :",
                   "function", INTEGER,
                   "polynomial,sin&cos",
                   "1,2", 0);
        // Only order1 has a lower bound of 0.5, so it cannot be 0; order1 defaults to 1, and
        // orders 2 to 10 default to 0 and accept 0.
        TextItem(PANEL, 3,   0, 6, "Order/wave num.(1)-(5) :",
                 "order1", FLOAT, 6, "1",
                 0.5, 1024.0);
        // Orders 2 to 5 share row 3 at columns 17, 23, 29 and 35, six apart, matching their field
        // width of 6.
        TextItem(PANEL, 3,  17, 7, ",",
                 "order2", FLOAT, 6, "0",
                 0.0, 1024.0);
        TextItem(PANEL, 3,  23, 8, ",",
                 "order3", FLOAT, 6, "0",
                 0.0, 1024.0);
        TextItem(PANEL, 3,  29, 9, ",",
                 "order4", FLOAT, 6, "0",
                 0.0, 1024.0);
        TextItem(PANEL, 3,  35, 10, ",",
                 "order5", FLOAT, 6, "0",
                 0.0, 1024.0);
        // Row 4 repeats the layout of row 3 for orders 6 to 10, with indices 11 to 15.
        TextItem(PANEL, 4,   0, 11, "Order/wave num.(6)-(10):",
                 "order6", FLOAT, 6, "0",
                 0.0, 1024.0);
        TextItem(PANEL, 4,  17, 12, ",",
                 "order7", FLOAT, 6, "0",
                 0.0, 1024.0);
        TextItem(PANEL, 4,  23, 13, ",",
                 "order8", FLOAT, 6, "0",
                 0.0, 1024.0);
        TextItem(PANEL, 4,  29, 14, ",",
                 "order9", FLOAT, 6, "0",
                 0.0, 1024.0);
        TextItem(PANEL, 4,  35, 15, ",",
                 "order10", FLOAT, 6, "0",
                 0.0, 1024.0);
        // Labels and values pair by position: channel stores 1, frequency 2 and velocity 3.
        ChoiceItem(PANEL, 5, 0, 16,
                   "X-axis mode         :",
                   "xunit_autottt", INTEGER,
                   "channel(ch),frequency(GHz),velocity(km/s)",
                   "1,2,3", 1);
        ChoiceItem(PANEL, 6, 0, 17,
                   "Rest Frequency     :", 
                   "rfreqmode_autottt", INTEGER,
                   "from header,manual", "1,2", 1);
        // The manual rest frequency shares row 6 with the mode choice and accepts only 0 to 300; a
        // GHz label follows at column 41.
        TextItem(PANEL, 6,  23, 18,  "manual frequency:",
                 "rfreq_autottt",FLOAT, 12,"0", 0.0, 300.0);
        LabelItem(PANEL, 6, 41, "(GHz)");
        ChoiceItem(PANEL, 7, 0, 19,
                   "X-axis range       :",
                   "xrange_autottt", INTEGER,
                   "all range,manual",
                   "1,2", 1);
        // The MIN and MAX limits share row 8 at columns 5 and 27, with width 12 and bounds of plus
        // or minus 999999.9.
        TextItem(PANEL, 8,  5, 20,  "manual range    : MIN=",
                 "xmin_autottt", FLOAT,  12, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 8, 27, 21,  "   MAX=",
                 "xmax_autottt", FLOAT,  12, "0",
                 -999999.9, 999999.9);
        ChoiceItem(PANEL, 9, 0, 22,
                   "Y-axis mode        :",
                   "yunit_autottt", INTEGER, "Ta*(K),,,,",
                   "1,2,3,4,5", 1);
        ChoiceItem(PANEL, 10, 0, 23,
                   "Y-axis range       :",
                   "yrange_autottt", INTEGER,
                   "auto,manual,fixed span",
                   "1,2,3", 1);
        TextItem(PANEL, 11,  5, 24, "manual range    : MIN=",
                 "ymin_autottt", FLOAT, 12, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 11, 27, 25, "   MAX=",
                 "ymax_autottt", FLOAT,  12, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 12,  5, 26, "fixed span value:     ",
                 "fspan_autottt", FLOAT, 12, "0",
                 -999999.9, 999999.9);
        // Values are listed in reverse, so Interactive stores 2 and Background stores 1.
        ChoiceItem(PANEL, 13, 0, 27, 
                   "Execution Mode     :",
                   "exec_mode", INTEGER, 
                   "Interactive, Background",
                   "2,1", 2);
        LabelItem(PANEL, 14, 5, "fitting parts for background operations");
        // Six fit parts, each a start and end pair keyed fit_partN-1 and fit_partN-2, fill rows 15
        // to 17 two per row, at columns 5 and 25, with indices 28 to 39; all default to 0.
        TextItem(PANEL, 15,  5, 28, "(1):",
                 "fit_part1-1", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 15, 13, 29, " - ",
                 "fit_part1-2", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 15, 25, 30, "(2):",
                 "fit_part2-1", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 15, 33, 31, " - ",
                 "fit_part2-2", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 16, 5, 32, "(3):",
                 "fit_part3-1", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 16, 13, 33, " - ",
                 "fit_part3-2", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 16, 25, 34, "(4):",
                 "fit_part4-1", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 16, 33, 35, " - ",
                 "fit_part4-2", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 17, 5, 36, "(5):",
                 "fit_part5-1", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 17, 13, 37, " - ",
                 "fit_part5-2", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 17, 25, 38, "(6):",
                 "fit_part6-1", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        TextItem(PANEL, 17, 33, 39, " - ",
                 "fit_part6-2", FLOAT, 8, "0",
                 -999999.9, 999999.9);
        // spWindow is given the input keys sp_file_in and spclass_in that fileList also uses.
        spWindow("sp_file_in", "spclass_in");
        fitPanel();
        setLastParameters();
    }

    public static void main(String[] args)
    {
        String path;
        // No argument means the current directory; only the first argument is used.
        if(args.length == 0) path="./";
        else path = args[0];
        new NswBASE(path, null, null, null, null).fitFrame(100,50);
    }
}
