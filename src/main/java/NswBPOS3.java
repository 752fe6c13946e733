/**
 * Builds the BPOS3 window with input and output file names and classes, plus a yes or no choice to
 * open a new file. The output class is picked from the list BPOS3 or manual. The fields take
 * indices 1 to 5 on rows 0 to 2 of PANEL. The constructor ends with fitPanel and
 * setLastParameters, and it has no spWindow call.
 */
public class NswBPOS3 extends NsWinBaseFrame
{
    public NswBPOS3(String path, String account, String project,
                    String passwd, String url)
    {
        initFrame("BPOS3", "Coordinate Transfer3", path, "v001",
                  account, project, passwd, url);
        // Both the input and the output name and class keys are passed to fileList.
        fileList(0, 30, "SpData|SpData",
                 1,  "sp_file_in", "spclass_in", null,
                 "sp_file_out","spclass_out", null);
        TextItem(PANEL, 0, 0, 1,  "File Name (INPUT)    :",
                 "sp_file_in", STRING, 8, "", 0.0, 8.0);
        TextItem(PANEL, 0, 17, 2, "Class", "spclass_in", 
                 STRING, 8, "", 0.0, 8.0);
        TextItem(PANEL, 1, 0, 3,  "File Name (OUTPUT) :",
                 "sp_file_out", STRING, 8, "", 0.0, 8.0);
        ChTextItem(PANEL, 1, 17, 4,  "Class", "spclass_out", 
                 STRING, "BPOS3,manual", 8, 0.0f, 8.0f);
	// NO stores 0 and YES stores 1.
	ChoiceItem(PANEL, 2, 0, 5,
                   "Open NEW File      :", 
                   "file_mode", INTEGER,
                   " NO , YES ",
                   "0,1", 1);
        fitPanel();
        setLastParameters();
    }

    public static void main(String[] args)
    {
        String path;
        // No argument means the current directory; only args[0] is read.
        if(args.length == 0) path="./";
        else path = args[0];
        new NswBPOS3(path, null, null, null, null).fitFrame(100,50);
    }
}
