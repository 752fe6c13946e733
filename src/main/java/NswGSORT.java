/**
 * Builds the GSORT window for sorting a spectrum file. It binds input and output file and class
 * names and a search radius. The file list is given both the input and the output name pairs,
 * while spWindow is tied only to the input pair.
 */
public class NswGSORT extends NsWinBaseFrame
{


    public NswGSORT(String lastDir, String account, String project, String passwd, String url)
    {
        // title frame

        initFrame("GSORT", "Sort Spectrum File", lastDir, "v001", account, project, passwd, url);

        // file search

        fileList(0,30, "SpData|SpData", 1, "sp_file_in", "spclass_in", null, "sp_file_out", "spclass_out", null);

        // parameters

        TextItem  (PANEL, 0, 0, 0x01, "File Name (INPUT)    :", "sp_file_in",STRING, 8,"",0.,8.);
        TextItem  (PANEL, 0,17, 0x02, "Class", "spclass_in",STRING, 8,"",0.,8.);
        TextItem  (PANEL, 1, 0, 0x03, "File Name (OUTPUT) :", "sp_file_out",STRING, 8,"",0.,8.);
        // The output class is a text item that also offers the preset choices GSORT and manual,
        // limited to 8 characters.
        ChTextItem(PANEL, 1,17, 0x04, "Class", "spclass_out",STRING, "GSORT,manual",8,0.F,8.F);
        // The radius is a FLOAT item defaulting to 7 and bounded from 0 to 9999.
        TextItem  (PANEL, 2, 0, 0x05, "Search Radius (\") :", "accuracy", FLOAT, 10, "7", 0., 9999.);

        spWindow("sp_file_in","spclass_in");

        fitPanel();
        setLastParameters();

    }


    public static void main(String[] arg)
    {
        String lastDir = "./";
        if(arg.length != 0) lastDir = arg[0];
        NswGSORT frame = new NswGSORT(lastDir,null,null,null,null);
        frame.fitFrame(100,50);
    }

}
