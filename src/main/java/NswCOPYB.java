/**
 * Builds the COPYB window with input and output file names and classes, plus a choice between copy
 * and move. The output class is picked from the list COPYB or manual. The fields take indices 1 to
 * 5 on rows 0 to 2 of PANEL. spWindow, fitPanel and setLastParameters run last.
 */
public class NswCOPYB extends NsWinBaseFrame
{
    public NswCOPYB(String path, String account, String project,
                    String passwd, String url)
    {
        initFrame("COPYB", "Copy Spectrum File", path, "v001",
                  account, project, passwd, url);
        // Both the input and the output name and class keys are passed to fileList.
        fileList(0, 29, "SpData",
                 1,  "sp_file_in", "spclass_in", null,
                 "sp_file_out","spclass_out", null);
        TextItem(PANEL, 0, 0, 1,  "File Name (INPUT)  :",
                 "sp_file_in", STRING, 8, "", 0.0, 8.0);
        TextItem(PANEL, 0, 18, 2, "Class", "spclass_in", 
                 STRING, 8, "", 0.0, 8.0);
        TextItem(PANEL, 1, 0, 3,  "File Name (OUTPUT) :",
                 "sp_file_out", STRING, 8, "", 0.0, 8.0);
        ChTextItem(PANEL, 1, 18, 4,  "Class", "spclass_out", 
                 STRING, "COPYB,manual", 8, 0.0f, 8.0f);
	// copy stores 0 and move stores 1.
	ChoiceItem(PANEL, 2, 0, 5,
                   "Mode               :", 
                   "mode", INTEGER,
                   "copy,move",
                   "0,1", 0);
        spWindow("sp_file_in", "spclass_in");
        fitPanel();
        setLastParameters();
    }

    public static void main(String[] args)
    {
        String path;
        // No argument means the current directory; only args[0] is used.
        if(args.length == 0) path="./";
        else path = args[0];
        new NswCOPYB(path, null, null, null, null).fitFrame(100,50);
    }
}
