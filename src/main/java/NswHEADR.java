public class NswHEADR extends NsWinBaseFrame
{


    public NswHEADR(String lastDir, String account, String project, String passwd, String url)
    {
        // title frame

        initFrame("HEADR", "Header", lastDir, "v001", account, project, passwd, url);

        // file search

        fileList(0,26, "SpData", 1, "spname", "class", null, null, null, null);

        // parameters

        TextItem  (PANEL, 0, 0, 0x01, "spectrum file(in) :", "spname", STRING, 8, "", 0.,  8.);
        TextItem  (PANEL, 0,15, 0x02, ".", "class", STRING, 6, "", 0., 6.);
        // Values here start at 0, unlike the 1-based choices in the other windows: 0 shows items
        // of the first spectrum, 1 lists SCFACT, 2 modifies an item, and 0 is the default.
        ChoiceItem(PANEL, 1, 0, 0x03, "Operation:", "oper", INTEGER,
                   "SHOW items of 1st sp,SCFACT list,MODIFY item","0,1,2",0);
        // Both defaults are padded to the full 16-character width of their fields.
        TextItem  (PANEL, 3, 0, 0x04, "Item (", "item",  STRING, 16, "SCFACT          ", 0., 16.);
        TextItem  (PANEL, 3,16, 0x05, ") = value/string (", "value",  STRING, 16, "1.00            ", 0., 16.);
        LabelItem (PANEL, 3,38, ")");
        TextItem  (PANEL, 4, 0, 0x06, "I =  (", "ivalue", INTEGER, 4, "1", 0., 9999.);
        TextItem  (PANEL, 4, 7, 0x07, "), J = (", "jvalue", INTEGER, 4, "1", 0., 9999.);
        LabelItem (PANEL, 4,15, ")");

        spWindow("spname","class");

        fitPanel();
        setLastParameters();

    }

    public static void main(String[] arg)
    {
        String lastDir = "./";
        if(arg.length != 0) lastDir = arg[0];
        NswHEADR frame = new NswHEADR(lastDir,null,null,null,null);
        frame.fitFrame(100,50);
    }
}
