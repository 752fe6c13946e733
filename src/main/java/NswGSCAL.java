/**
 * Builds the parameter window for the GSCAL task, which rewrites a scaling factor. The constructor
 * sets the title, adds a file list, then adds text and choice items, each bound to a parameter
 * name, and fits the panel. The file list is given "schedule" and "class1", the same names the
 * first two text items use. main starts the window from an optional directory argument.
 */
public class NswGSCAL extends NsWinBaseFrame
{
    public NswGSCAL(String lastDir, String account, String project, String passwd, String url)
    {
        String array[] = {"H1 ", "H2 ", "H3 ", "H4 ", "H5 ", "H6 ",
                          "H7 ", "H8 ", "H9 ", "H10", "H11", "H12",
                          "H13", "H14", "H15", "H16", "W1 ", "W2 ",
                          "W3 ", "W4 ", "W5 ", "W6 ", "W7 ", "W8 ",
                          "U1 ", "U2 ", "FX1", "FX2", "FX3", "FX4"};

        // title frame

        initFrame("GSCAL", "Rewirte Scaling Factor", lastDir, "v001", account, project, passwd, url);

        // file search

        fileList(0,25, "SpData", 1, "schedule", "class1", "0", null, null, null);

        // parameters

        TextItem  (PANEL, 0, 0, 0x01, "SP   file name :", "schedule", STRING, 8, "", 0., 8.);
        TextItem  (PANEL, 0,16, 0x02, ".", "class1", STRING, 6, "", 0., 6.);
        TextItem  (PANEL, 1, 0, 0x03, "Data file name :", "dfname", STRING, 48, "../data/gscal.dat", 0., 48.);
        // Labels and values pair up by position: " a -> b " stores 1 and " a * b " stores 2, with
        // 1 as the default.
        ChoiceItem(PANEL, 2, 0, 0x04, "Scaling mode   :", "scal_mode", INTEGER, " a -> b , a * b ", "1,2", 1);
        ChoiceItem(PANEL, 3, 0, 0x05, "Open NewFile ? :", "write_mode", INTEGER, " NO     , YES   ", "1,2", 1);
        TextItem  (PANEL, 4, 0, 0x06, "Open FileName  :", "outfile", STRING, 8, "", 0., 8.);
        TextItem  (PANEL, 4,16, 0x07, ".", "class2", STRING, 6, "", 0., 6.);

        fitPanel();
        // Runs last, once every item has been added to the panel.
        setLastParameters();
    }

    public static void main(String[] arg)
    {
        String lastDir = "./";
        // With no argument the directory stays "./"; account, project, password and URL are all
        // passed as null.
        if(arg.length != 0) lastDir = arg[0];
        NswGSCAL frame = new NswGSCAL(lastDir,null,null,null,null);
        frame.fitFrame(100,50);
    }

}
