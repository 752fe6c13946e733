/*
 * Builds the INTG2 window that integrates raw schedule data into a spectrum file. The main panel
 * holds items for the schedule, output name, scan range, array selection, weighting, RMS mode and
 * naming. The OPTION area holds RMS ranges: first shared AOS and FX ranges, then one row of four
 * ranges for each name in array. A listener of type NsWinOptionFrameVisible is attached to the
 * button stored at object2[13][1]. The panel is fitted and last parameters are set only after all
 * items exist.
 */
import javax.swing.JRadioButton;

public class NswINTG2 extends NsWinBaseFrame
{
    public NswINTG2(String lastDir, String account, String project, String passwd, String url)
    {
        // Order matters for the loops below. Entries 0 to 25 (H1-H16, W1-W9, U1) get AOS-style
        // rows, and entries 26 to 29 (FX1-FX4) get FX rows. Short names are padded to three
        // characters.
        String array[] = {"H1 ", "H2 ", "H3 ", "H4 ", "H5 ", "H6 ",
                          "H7 ", "H8 ", "H9 ", "H10", "H11", "H12",
                          "H13", "H14", "H15", "H16", "W1 ", "W2 ",
                          "W3 ", "W4 ", "W5 ", "W6 ", "W7 ", "W8 ", "W9 ",
                          "U1 ",  "FX1", "FX2", "FX3", "FX4"};

        // title frame

        initFrame("INTG2", "Integrate raw data", lastDir, "v001", account, project, passwd, url);

        // file search

        fileList(0,30, "Raw2Data|SpData", 1, "schedule", null, "seq", "spname", "spclass", null);

        // Called before any OPTION item is added.
        optionButton(14,30);

        // parameters

        TextItem  (PANEL, 0, 0, 0x01, "Schedule:", "schedule", STRING, 20, "", 0., 20.);
        TextItem  (PANEL, 0,20, 0x02, ".", "seq", INTEGER, 4, "0", 0., 99.);

        TextItem  (PANEL, 1, 0, 0x03, "spectral file(out):", "spname", STRING, 8, "", 0., 8.);
        ChTextItem(PANEL, 1,15, 0x04, ".", "spclass", STRING, "INTEG,manual", 6, 0.F, 6.F);

        ChoiceItem(PANEL, 2, 0, 0x05, "process mode :", "proc_mode", INTEGER, "all data in schedule,specify using scan number", "1,2", 1);

        // The labels indent these items under the scan-number mode. They default to 1 and 2048 and
        // are bounded from 1 to 99999.
        TextItem  (PANEL, 3, 7, 0x06, "  (scan) start:", "startch", INTEGER, 6, "1", 1., 99999.);
        TextItem  (PANEL, 3,22, 0x07, "(scan) end  :", "endch", INTEGER, 6, "2048", 1., 99999.);

        ChoiceItem(PANEL, 4, 0, 0x08, "array                  :", "ary_mode", INTEGER, "all arrays,specify below", "1,2", 1);

        CheckItem(PANEL, 5, 7, 0x09, "", "array1","H1 ,H2 ,H3 ,H4 ,H5 ,H6 ,H7 ,H8 ", 0);
        CheckItem(PANEL, 6, 7, 0x0a, "", "array2","H9 ,H10,H11,H12,H13,H14,H15,H16", 0);
        CheckItem(PANEL, 7, 7, 0x0b, "", "array3","W1 ,W2 ,W3 ,W4 ,W5 ,W6 ,W7 ,W8, W9", 0);
        CheckItem(PANEL, 8, 7, 0x0c, "", "array4","U1 ,F1 ,F2 ,F3 ,F4 ", 0);

        ChoiceItem(PANEL, 9, 0, 0x0d, "integration weight :", "wt_mode", INTEGER, "equal weight,1/rms^2", "1,2", 1);
        ChoiceItem(PANEL,10, 0, 0x0e, "RMS range          :", "rms_mode", INTEGER, "fixed,manual", "1,2", 1);


        // Plain text: the fixed ranges it lists match the defaults of the OPTION range items
        // below.
        LabelItem(PANEL,11,5, "fixed : AOS(300-500,1500-1700) FX(150-250, 750- 850)");
        LabelItem(OPTION, 0,10, "** RMS range manual option **");
        ChoiceItem(OPTION,1,0, 0x0f, "array :", "rms_ary_mode", INTEGER, "all array,each array", "1,2", 1);

        LabelItem(OPTION,2,0, "*all array");
        LabelItem(OPTION,2,13, "range1");
        LabelItem(OPTION,2,31, "range2");
        LabelItem(OPTION,3,4, "AOS:");
        // AOS ranges are bounded from 1 to 2048 channels; the FX ones below are bounded from 1 to
        // 1024.
        TextItem(OPTION,3,6, 0x10, "MIN=", "ra1na", INTEGER, 4, " 300", 1., 2048.);
        TextItem(OPTION,3,15, 0x11, "MAX=", "ra1xa", INTEGER, 4, " 500", 1., 2048.);
        TextItem(OPTION,3,24, 0x12, "MIN=", "ra2na", INTEGER, 4, "1500", 1., 2048.);
        TextItem(OPTION,3,33, 0x13, "MAX=", "ra2xa", INTEGER, 4, "1700", 1., 2048.);
        LabelItem(OPTION,4,4,  "FX :");
        TextItem(OPTION,4,6, 0x14, "MIN=", "rf1na", INTEGER, 4, " 150", 1., 1024.);
        TextItem(OPTION,4,15, 0x15, "MAX=", "rf1xa", INTEGER, 4, " 250", 1., 1024.);
        TextItem(OPTION,4,24, 0x16, "MIN=", "rf2na", INTEGER, 4, " 750", 1., 1024.);
        TextItem(OPTION,4,33, 0x17, "MAX=", "rf2xa", INTEGER, 4, " 850", 1., 1024.);

        LabelItem(OPTION, 5, 0,  "*each array");


        // Each row takes the four numbers 24+ii*4 through 24+ii*4+3. ii=0 gives 24 to 27 (0x18 to
        // 0x1b), just after 0x17, and ii=29 gives 140 to 143, just before 0x90. Names append ii,
        // as in rnln0, rnlx0, rn2n0 and rn2x0. Rows sit at ii+6, so they follow the "*each array"
        // label on row 5.
        for(int ii = 0; ii < 26; ii++){
            final String s = array[ii];
            LabelItem(OPTION, ii + 6,  4,  s);
            String s2="rnln"+ii;
            TextItem(OPTION,ii + 6, 6, 24+ii*4,"MIN=", s2, INTEGER, 4, " 300", 1., 2048.);
            String s3="rnlx"+ii;
            TextItem(OPTION,ii + 6, 15, 24+ii*4+1,"MAX=", s3, INTEGER, 4, " 500", 1., 2048.);
            String s4="rn2n"+ii;
            TextItem(OPTION,ii + 6, 24, 24+ii*4+2,"MIN=", s4, INTEGER, 4, "1500", 1., 2048.);
            String s5="rn2x"+ii;
            TextItem(OPTION,ii + 6, 33, 24+ii*4+3,"MAX=", s5, INTEGER, 4, "1700", 1., 2048.);
        }

        // FX rows use the same numbering and naming formula but take FX defaults and the 1 to 1024
        // bound.
        for(int ii = 26; ii < 30; ii++){
            final String s = array[ii];
            LabelItem(OPTION, ii + 6,  4,  s);
            String s2="rnln"+ii;
            TextItem(OPTION,ii + 6, 6, 24+ii*4,"MIN=", s2, INTEGER, 4, " 150", 1., 1024.);
            String s3="rnlx"+ii;
            TextItem(OPTION,ii + 6, 15, 24+ii*4+1,"MAX=", s3, INTEGER, 4, " 250", 1., 1024.);
            String s4="rn2n"+ii;
            TextItem(OPTION,ii + 6, 24, 24+ii*4+2,"MIN=", s4, INTEGER, 4, " 750", 1., 1024.);
            String s5="rn2x"+ii;
            TextItem(OPTION,ii + 6, 33, 24+ii*4+3,"MAX=", s5, INTEGER, 4, " 850", 1., 1024.);
        }


        ChoiceItem(PANEL,12, 0, 0x90, "Multi auto scalling:", "mult_mode", INTEGER, "ON,OFF", "1,2", 2);
        // The values are 0, 1 and 3, so Manual stores 3, not 2.
        ChoiceItem(PANEL,13, 0, 0x91, "type of naming     :", "name_mode", INTEGER, "None,Auto,Manual", "0,1,3", 0);
        TextItem(PANEL, 13, 23, 0x92, "tag of name :", "tag", STRING, 8, "", 0., 8.);

        // The listener goes on object2[13][1], which the cast requires to be a JRadioButton.
        NsWinParameters.NsWinOptionFrameVisible visible = new NsWinParameters.NsWinOptionFrameVisible();
        ((JRadioButton)object2[13][1]).addActionListener(visible);

        fitPanel();
        setLastParameters();
    }


    public static void main(String[] arg)
    {
        String lastDir = "./";
        if(arg.length != 0) lastDir = arg[0];
        // Same start-up as in the other windows, except the frame is not kept in a local variable.
        new NswINTG2(lastDir,null,null,null,null).fitFrame(100,50);
    }
}
