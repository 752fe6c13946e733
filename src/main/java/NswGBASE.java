/**
 * Builds the parameter window for flagging and baselining a group spectrum file. It holds an input
 * name/class pair tied to a file list and an output base name whose suffix is shown as a fixed
 * .GBASE label. Further items cover X-axis unit, reference frequency, range and binning, plus two
 * separate Y-range groups (flag and integ). The rest are rms channel windows, Gaussian weighting,
 * smoothing and use of outside spectra. Placement comes from each item's row and column, not from
 * declaration order. spWindow, fitPanel and setLastParameters then run in that order, and main
 * supplies the directory.
 */
public class NswGBASE extends NsWinBaseFrame {

    public NswGBASE(String dir, String account, String project, String passwd, String url) {
        initFrame("GBASE", "Flag & Base for Group file (ver.2.1.3)", dir, "v002", account, project, passwd, url);

//        Panel

        fileList(0, 30, "SpData", 1, "spname", "class", null, null, null, null);

        optionButton(19, 32);

//        Input file name parameters
        TextItem(PANEL, 0, 0, 1, "Input sp. file       :", "spname", STRING, 8, "", 0., 8.);
        TextItem(PANEL, 0, 15, 2, ".", "class", STRING, 6, "", 0., 6.);

        TextItem(PANEL, 1, 0, 3, "Output base file     :", "spnam2", STRING, 8, "", 0., 8.);
        LabelItem(PANEL, 1, 15, ".GBASE");
        // Declared fourth but placed at row 12, beside the Gaussian weight and outside-spectra
        // rows. The row argument, not the call order, decides where it appears.
        TextItem(PANEL, 12, 25, 4, "Search Radius (\")=", "accuracy", FLOAT, 10, "15.0", 0., 9999.);
        
        // Values pair with labels in order: channel 1, frequency 2, velocity 3.
        ChoiceItem(PANEL, 2, 0, 5, "X-axis mode         :", "xunit_autottt", INTEGER,
                "channel(ch),frequency(GHz),velocity(km/s)", "1,2,3", 1);
        ChoiceItem(PANEL, 3, 0, 6, "reference freq.     :", "rfreqmode_autottt", INTEGER,
                "center,manual", "1,2", 1);
        TextItem(PANEL, 3, 25, 7, "man. freq.(MHz)=", "rfreq_autottt", FLOAT, 10, "115271.204", 0., 999999.);
        ChoiceItem(PANEL, 4, 0, 8, "X-axis range        :", "xrange_autottt", INTEGER,
                "all,manual", "1,2", 1);
        TextItem(PANEL, 5, 5, 9, "manual range :    MIN=", "xmin_autottt", FLOAT, 10, "0", -9999., 9999.);
        TextItem(PANEL, 5, 25, 10, "MAX=", "xmax_autottt", FLOAT, 10, "0", -9999., 9999.);
        ChoiceItem(PANEL, 6, 0, 11, "X-axis binning      :", "xrange_binning", INTEGER,
                "non,yes", "1,2", 1);
        // Its bounds start at .001 where most float items here start at 0 or below.
        TextItem(PANEL, 6, 25, 12, "width (CH,MHz,km/s)=", "xbind", FLOAT, 10, "1", .001, 9999.);
        // The two Y-range groups use the suffixes autott1 (flag, rows 7 to 8) and autott2 (integ,
        // rows 9 to 10). Each puts fixed-span on its choice row and manual MIN/MAX on the row
        // below.
        ChoiceItem(PANEL, 7, 0, 13, "Y-axis range in flag :", "yrange_autott1", INTEGER,
                "all,manual,fixed", "1,2,3", 1);
        ChoiceItem(PANEL, 9, 0, 14, "Y-axis range in integ:", "yrange_autott2", INTEGER,
                "all,manual,fixed", "1,2,3", 1);
        TextItem(PANEL, 8, 5, 15, "manual range : MIN  =", "ymin_autott1", FLOAT, 10, "0", -9999., 9999.);
        TextItem(PANEL, 8, 25, 16, "MAX  =", "ymax_autott1", FLOAT, 10, "0", -9999., 9999.);
        TextItem(PANEL, 7, 25, 17, "fixed-span=", "fspan_autott1", FLOAT, 10, "0", -9999., 9999.);
        TextItem(PANEL, 10, 5, 18, "manual range : MIN  =", "ymin_autott2", FLOAT, 10, "0", -9999., 9999.);
        TextItem(PANEL, 10, 25, 19, "MAX  =", "ymax_autott2", FLOAT, 10, "0", -9999., 9999.);
        TextItem(PANEL, 9, 25, 20, "fixed-span=", "fspan_autott2", FLOAT, 10, "0", -9999., 9999.);
        
        
        ChoiceItem(PANEL, 14, 0, 21, "Range for rms (ch)   :", "rmsrange", INTEGER,
                "header,manulal", "1,2", 1);
        // These four INTEGER fields form two channel windows, with defaults 100 to 300 and 724 to
        // 924, each bounded 1 to 2048.
        TextItem(PANEL, 15, 5, 22, "manual range:", "aos-rms1-1", INTEGER, 4, "100", 1., 2048.);
        TextItem(PANEL, 15, 15, 23, "-", "aos-rms1-2", INTEGER, 4, "300", 1., 2048.);
        TextItem(PANEL, 15, 20, 24, ",", "aos-rms2-1", INTEGER, 4, "724", 1., 2048.);
        TextItem(PANEL, 15, 25, 25, "-", "aos-rms2-2", INTEGER, 4, "924", 1., 2048.);
        
        // yes maps to 1 and non to 2.
        ChoiceItem(PANEL, 11, 0, 26, "Gaussian Weight :", "gauss", INTEGER,
                "yes,non", "1,2", 1);
        TextItem(PANEL, 11, 25, 27, "Smoothing Width (\") =", "smoothing", FLOAT, 10, "15.0", 0., 9999.);
        ChoiceItem(PANEL, 13, 0, 28, "Outside Spectra :", "outsidesp", INTEGER, "use,not use", "1,2", 1);

//        Constraction

        spWindow("spname", "class");

        // Runs after spWindow and after every item above is declared.
        fitPanel();
        setLastParameters();
    }

    public static void main(String[] args) {
        String dir;
        // No argument means "./"; otherwise only args[0] is used, with the four login values null.
        if (args.length == 0) {
            dir = "./";
        } else {
            dir = args[0];
        }
        new NswGBASE(dir, null, null, null, null).fitFrame(100, 50);
    }
}
