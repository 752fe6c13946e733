/**
 * Builds a small window for checking galactic coordinates. It holds an input name/class pair tied
 * to a file list, an output name with a class that can be a preset or typed, and a mode choice. It
 * has no option button or spWindow call: fitPanel and setLastParameters run once the items exist,
 * and main supplies the directory.
 */
public class NswGCHK extends NsWinBaseFrame {

    public NswGCHK(String dir, String account, String project, String passwd, String url) {
        initFrame("GCHK", "Check galactic coordinate", dir, "v001", account, project, passwd, url);

//        Panel

        fileList(0, 29, "SpData", 1, "sp_file_in", "spclass_in", null, null, null, null);
        TextItem(PANEL, 0, 0, 1, "Spectrum file(in)  :", "sp_file_in", STRING, 8, "", 0., 8.);
        TextItem(PANEL, 0, 17, 2, ".", "spclass_in", STRING, 8, "", 0., 8.);

        TextItem(PANEL, 2, 0, 3, "Spectrum file(out) :", "sp_file_out", STRING, 8, "", 0., 8.);
	ChTextItem( PANEL, 2, 17, 4, "  Class", "spclass_out", STRING,
                    "GCHK,manual", 8, 0.0F, 8.0F );

        // Values pair with labels in order: only check 1, overwrite 3, write to output file 2.
        ChoiceItem(PANEL, 1, 0, 5, "Mode  :", "mode", INTEGER,
                "only check, overwrite, write to output file", "1,3,2", 0);

//        Constraction

        fitPanel();
        setLastParameters();
    }

    public static void main(String[] args) {
        String dir;
        if (args.length == 0) {
            dir = "./";
        } else {
            dir = args[0];
        }
        new NswGCHK(dir, null, null, null, null).fitFrame(100, 50);
    }
}
