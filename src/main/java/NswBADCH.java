/**
 * Builds the BADCH window for flagging bad channels. It asks for input and output spectrum names,
 * a flagging mode, and X- and Y-axis units and ranges with manual limits. The rest-frequency
 * choice, the manual rest frequency and the Y unit go in the OPTION area opened by optionButton.
 * The other fields go on PANEL. Indices run from 1 to 16 in call order, whatever area a field
 * lands in, and the constructor ends with spWindow, fitPanel and setLastParameters.
 */
public class NswBADCH extends NsWinBaseFrame
{
    public NswBADCH(String path, String account, String project,
                    String passwd, String url)
    {
        initFrame("BADCH", "Bad channel", path, "v001", account, project,
                  passwd, url);
        fileList(0, 31, "SpData|SpData",
                 1, "spname", "class", null, 
                 "spname2", "class2", null);
        optionButton(9, 31);
        TextItem(PANEL, 0,  0, 1, "spectrum file(in) :",
                 "spname", STRING, 8, "", 0.0, 8.0);
        TextItem(PANEL, 0, 15, 2, ".",
                 "class", STRING, 6, "", 0.0, 6.0);
        TextItem(PANEL, 1,  0, 3,  "spectral file(out):",
                 "spname2", STRING, 8, "", 0.0, 8.0);
        ChTextItem(PANEL, 1, 15, 4, ".", "class2", STRING,
                   "BADCH,manual", 6, 0.0f, 6.0f);
	// Erase stores 1 and Interpose stores 2; here the values start at 1, not 0.
	ChoiceItem(PANEL, 2, 0, 5,
                   "Flagging mode     :",
                   "fmode", INTEGER,
                   "Erase,Interpose",
                   "1,2", 1);
        // Labels and values are not in the same order: ch stores 1, km/s stores 3 and GHz stores
        // 2.
        ChoiceItem(PANEL, 3, 0, 6,
                   "X-axis unit       :", 
                   "xunit_autottt", INTEGER, "ch  ,km/s,GHz ",
                   "1,3,2", 1);
        // This field and the next two OPTION items take rows 1 to 3 of the option area, while
        // their indices 7, 8 and 12 interleave with the PANEL fields.
        ChoiceItem(OPTION, 1, 0, 7,
                   "rest frequency    :", 
                   "rfreqmode_autottt", INTEGER,
                   "from header,manual", "1,2", 1);
        // The bounds are not symmetric: the lower one is about -1e9 and the upper one about 1e10.
        TextItem(OPTION, 2,  0, 8,
                 "  if manual (GHz) :",
                 "rfreq_autottt", FLOAT, 10, "0.0",
                 -9.999999999E08, 9.9999999999E09);
        ChoiceItem(PANEL, 4, 0, 9,
                   "X-axis range      :",
                   "xrange_autottt", INTEGER, "all range,manual",
                   "1,2", 1);
        TextItem(PANEL, 5,  5, 10, "manual range :    MIN=",
                 "xmin_autottt", FLOAT, 10, "0",
                 -9999.0, 9999.0);
        TextItem(PANEL, 5, 24, 11, "MAX=",
                 "xmax_autottt", FLOAT,  10, "0",
                 -9999.0, 9999.0);
        ChoiceItem(OPTION, 3, 0, 12,
                   "Y-axis unit       :",
                   "yunit_autottt", INTEGER, "Ta*(K),Tr*(K),Tr(K) ,Tmb(K),S(JY) ",
                   "1,2,3,4,5", 1);
        // auto, manual and fixed-span store 1, 2 and 3; the MIN and MAX on row 7 and the span on
        // row 8 carry the values that the labels tie to the last two modes.
        ChoiceItem(PANEL, 6, 0, 13,
                   "Y-axis range      :",
                   "yrange_autottt", INTEGER, "auto ,manual,fixed-span",
                   "1,2,3", 1);
        TextItem(PANEL, 7,  5, 14, "manual range :    MIN=",
                 "ymin_autottt", FLOAT, 10, "0",
                 -9999.0, 9999.0);
        TextItem(PANEL, 7, 24, 15,  "MAX=",
                 "ymax_autottt", FLOAT,  10, "0",
                 -9999.0, 9999.0);
        TextItem(PANEL, 8,  5, 16, "fixed span value     :",
                 "fspan_autottt", FLOAT, 10, "0",
                 -9999.0, 9999.0);
        // spWindow gets the same input keys that were registered on row 0.
        spWindow("spname", "class");
        fitPanel();
        setLastParameters();
    }

    public static void main(String[] args)
    {
        String path;
        // No argument means the current directory; only args[0] is read.
        if(args.length == 0) path="./";
        else path = args[0];
        new NswBADCH(path, null, null, null, null).fitFrame(100,50);
    }
}
