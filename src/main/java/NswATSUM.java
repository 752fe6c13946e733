/**
 * Builds the ATSUM parameter window with an input spectrum name and class, and an output name
 * whose class comes from the list AT SUM or manual. It also has a searching accuracy in arcseconds
 * and a two-way mode choice. The fields take indices 1 to 6 and all sit on PANEL, with no option
 * area. spWindow, fitPanel and setLastParameters run last, after every field is registered.
 */
public class NswATSUM extends NsWinBaseFrame
{
    public NswATSUM(String path, String account, String project,
                    String passwd, String url)
    {
        initFrame("ATSUM", "Auto SP sum", path, 
                  "v001", account, project, passwd, url);
        // Here the sixth argument is "SpData" rather than null, while the output keys spname2 and
        // class2 are passed as in the other list calls.
        fileList(0, 24, "SpData",
                 1, "spname", "class", "SpData", 
                 "spname2", "class2", null);
        TextItem(PANEL, 0,  0, 1, "spectrum file(in) :",
                 "spname", STRING, 8, "", 0.0, 8.0);
        TextItem(PANEL, 0, 15, 2, ".",
                 "class", STRING, 6, "", 0.0, 6.0);
        TextItem(PANEL, 1,  0, 3,  "spectral file(out) :",
                 "spname2", STRING, 8, "", 0.0, 8.0);
        ChTextItem(PANEL, 1, 15, 4, ".",
                   "class2", STRING, "ATSUM,manual", 6, 
                   0.0f, 6.0f);
        TextItem(PANEL, 3,  0, 5, "searching accuracy (\") :",
                 "accuracy", FLOAT, 10, "7",
                 0.0, 9999.0);
	// The values are 0 and 3, not 0 and 1, so XY coord mode stores 3; code that reads the mode key
	// must expect those two numbers.
	ChoiceItem(PANEL, 4, 0, 6,
                   "Mode     : ",
                   "mode", INTEGER, "NORMAL,XY coord",
                   "0,3", 0);
        spWindow("spname", "class");
        fitPanel();
        setLastParameters();
    }

    public static void main(String[] args)
    {
        String path;
        // No argument means the current directory; only the first argument is used as the path.
        if(args.length == 0) path="./";
        else path = args[0];
        new NswATSUM(path, null, null, null, null).fitFrame(100,50);
    }
}
