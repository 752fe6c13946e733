/**
 * Builds the parameter window for Gaussian fitting of a spectrum by calling inherited form helpers
 * in a fixed order. A file list is bound to the spname and class fields. Text and choice items go
 * on the main PANEL or the OPTION panel, and a five-row table holds per-component fitting fields.
 * Only after every item is declared does it call spWindow, fitPanel and setLastParameters. main
 * picks the working directory and hands the frame to fitFrame(100, 50).
 */
public class NswGAUSF extends NsWinBaseFrame {

    public NswGAUSF(String dir, String account, String project, String passwd, String url) {
        initFrame("GAUSF", "Gaussian fitting", dir, "v001", account, project, passwd, url);

//        Panel

        fileList(0, 30, "SpData", 1, "spname", "class", null, null, null, null);
        
        // Items tagged OPTION below go to the option panel, not PANEL. The third number of each
        // item runs 1 to 14 here and then 20 to 44 in the loop.
        optionButton(8, 32);
        TextItem(PANEL, 0, 0, 1, "spectrum file(in) :", "spname", STRING, 8, "", 0., 8.);
        TextItem(PANEL, 0, 15, 2, ".", "class", STRING, 6, "", 0., 6.);
        // The value list pairs with the labels in order, so ch gives 1, km/s gives 3 and GHz gives
        // 2, not their positions.
        ChoiceItem(PANEL, 1, 0, 3, "X-axis unit       :", "xunit_autottt", INTEGER,
                "ch  ,km/s,GHz ", "1,3,2", 1);
        ChoiceItem(OPTION, 1, 0, 4, "rest frequency    :", "rfreqmode_autottt", INTEGER,
                "from header,manual", "1,2", 1);
        TextItem(OPTION, 2, 0, 5, "  if manual (GHz) :", "rfreq_autottt", FLOAT, 10, "0.0", -9.999999999E08, 9.9999999999E09);

        ChoiceItem(PANEL, 2, 0, 6, "X-axis range      :", "xrange_autottt", INTEGER,
                "all range,manual  ", "1,2", 1);
        TextItem(PANEL, 3, 5, 7, "manual range :    MIN=", "xmin_autottt", FLOAT, 10, "0", -9999., 9999.);
        TextItem(PANEL, 3, 26, 8, "MAX=", "xmax_autottt", FLOAT, 10, "0", -9999., 9999.);
        ChoiceItem(OPTION, 3, 0, 9, "Y-axis unit       :", "yunit_autottt", INTEGER,
                "Ta*(K),Tr*(K),Tr(K) ,Tmb(K),S(JY) ", "1,2,3,4,5", 1);

        ChoiceItem(PANEL, 4, 0, 10, "Y-axis range      :", "yrange_autottt", INTEGER,
                "auto ,manual,fixed-span", "1,2,3", 1);
        TextItem(PANEL, 5, 5, 11, "manual range :    MIN=", "ymin", FLOAT, 10, "0", -9999., 9999.);
        TextItem(PANEL, 5, 26, 12, "MAX=", "ymax", FLOAT, 10, "0", -9999., 9999.);
        TextItem(PANEL, 6, 10, 13, "fixed span value     :", "fspan_autottt", FLOAT, 10, "0", -9999., 9999.);

        // As with the X-axis unit, values pair with labels in order: interactive is 2 and batch is
        // 1.
        ChoiceItem(PANEL, 7, 0, 14, "execution mode    :", "mode", INTEGER,
                "interactive,batch", "2,1", 2);

//        Option Panel      

        LabelItem(OPTION, 4, 0, "(component #)");
        LabelItem(OPTION, 4, 12, "(fitting part)");
        LabelItem(OPTION, 4, 28, "(peak)");
        LabelItem(OPTION, 4, 40, "(x of peak)");
        LabelItem(OPTION, 4, 52, "(FWHM)");
        String label, minName, maxName, peakName, xName, fwhmName;

        // Runs i = 1..5, one table row each at row 4 + i. Field names get the suffix i and third
        // numbers 15 + i*5 plus 0..4. For i = 1, fitmin1 is 20 and fwhm1 is 24; for i = 5 they are
        // 40 and 44, so rows never share a number.
        for (int i = 1; i < 6; i++) {
            // Concatenating with the empty string turns the int into its decimal text for the row
            // label.
            label = "" + i;
            LabelItem(OPTION, 4 + i, 3, label);
            minName = "fitmin" + i;
            TextItem(OPTION, 4 + i, 8, 15 + i * 5, "", minName, FLOAT, 7, "0", -999999., 999999.);
            maxName = "fitmax" + i;
            TextItem(OPTION, 4 + i, 16, 15 + i * 5 + 1, "-", maxName, FLOAT, 7, "0", -999999., 999999.);
            peakName = "peak" + i;
            TextItem(OPTION, 4 + i, 26, 15 + i * 5 + 2, "", peakName, FLOAT, 11, "0", -999999., 999999.);
            xName = "xofpeak" + i;
            TextItem(OPTION, 4 + i, 38, 15 + i * 5 + 3, "", xName, FLOAT, 11, "0", -999999., 999999.);
            fwhmName = "fwhm" + i;
            TextItem(OPTION, 4 + i, 50, 15 + i * 5 + 4, "", fwhmName, FLOAT, 11, "0", -999999., 999999.);
        }

//        Constraction

        spWindow("spname", "class");
        // Runs last, once the whole item set above exists.
        fitPanel();
        setLastParameters();
    }

    public static void main(String[] args) {
        String dir;
        // With no argument the current directory "./" is used; otherwise only the first argument
        // is read. account, project, passwd and url are all passed as null.
        if (args.length == 0) {
            dir = "./";
        } else {
            dir = args[0];
        }
        new NswGAUSF(dir, null, null, null, null).fitFrame(100, 50);
    }
}
