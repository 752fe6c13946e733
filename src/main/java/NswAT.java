/**
 * Builds the AT parameter window from one fixed sequence of calls to the base frame. The sequence
 * is initFrame, fileList, an option button, then panel and option fields for the input and output
 * spectrum, the smoothing width, the mode and two scale-factor limits. Every field gets a key
 * string and a running index from 1 to 8. The constructor ends with spWindow, fitPanel and
 * setLastParameters. main only chooses the path and passes null for the account, project, password
 * and URL.
 */
public class NswAT extends NsWinBaseFrame
{
    public NswAT(String path, String account, String project,
                 String passwd, String url)
    {
        initFrame("AT", "Auto SP sum for BEARS", path, 
                  "v001", account, project, passwd, url);
        fileList(0, 30, "SpData|SpData",
                 1, "spname", "class", null, 
                 "spname2", "class2", null);
        optionButton(5, 32);
        TextItem(PANEL, 0,  0, 1, "spectrum file(in) :",
                 "spname", STRING, 8, "", 0.0, 8.0);
        TextItem(PANEL, 0, 15, 2, ".",
                 "class", STRING, 6, "", 0.0, 6.0);
        TextItem(PANEL, 1,  0, 3,  "spectral file(out):",
                 "spname2", STRING, 8, "", 0.0, 8.0);
        ChTextItem(PANEL, 1, 15, 4, ".",
                   "class2", STRING, "AT,manual", 6, 
                   0.0f, 6.0f);
        TextItem(PANEL, 3,  0, 5, "smoothing width (\") :",
                 "accuracy", FLOAT, 10, "16",
                 0.0, 9999.0);
	// Labels and values pair by position, so plain Gaussian stores 0, restricted to the mean
	// position stores 2, and the last entry stores 1.
	ChoiceItem(PANEL, 4, 0, 6,
                   "Mode     : ",
                   "mode", INTEGER,
                   "Gaussian,Gaussian restricted(to mean pos.),Gaussian restricted",
                   "0,2,1", 0);
        // The label and the two fields after it go in the OPTION area, not on PANEL; their indices
        // 7 and 8 still continue the PANEL numbering.
        LabelItem(OPTION, 1, 0,
                  "Limit to searching radius for calculation of scale factor (smaller radius will be used)");
        TextItem(OPTION, 2,  3, 7, "Search radius(\"):",
                 "radlimit", DOUBLE, 8, "58", 0.01, 999.9);
        TextItem(OPTION, 3,  3, 8, "Scale factor limit:",
                 "sclflimit", DOUBLE, 8, "0.01",
                 0.0, 1.0);
	
        spWindow("spname", "class");
        fitPanel();
        setLastParameters();
    }

    public static void main(String[] args)
    {
        String path;
        // With no argument the path is the current directory; only args[0] is read and any further
        // arguments are ignored.
        if(args.length == 0) path="./";
        else path = args[0];
        new NswAT(path, null, null, null, null).fitFrame(100,50);
    }
}
