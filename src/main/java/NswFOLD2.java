/**
 * Builds the FOLD2 form, which names an input spectrum file and class and an output spectrum file
 * and class. The keys sp_file_in and spclass_in are shared by the SpData file list, the first two
 * items and the spectrum window. fitPanel and setLastParameters run once all items exist.
 */
public class NswFOLD2  extends NsWinBaseFrame {

    public NswFOLD2(String dir, String account, String project, String passwd, String url) {
        super();

        initFrame("FOLD2", "Fold2 Spectra", dir, "v001", account, project, passwd, url);
        fileList(0, 25, "SpData", 1, "sp_file_in", "spclass_in", null, null, null, null);


        TextItem(PANEL, 0, 0, 1, "Spectrum file(in)  :", "sp_file_in", STRING,
            8, "",  0., 8.);
        TextItem(PANEL, 0, 15, 2, ".", "spclass_in", STRING, 8, "INTEG",  0., 8.);

        TextItem(PANEL,1, 0, 3, "Spectrum file(out) :", "sp_file_out", STRING,
             8, "",  0., 8.);
        // The output class offers FOLD or manual, in an 8-wide field bounded 0 to 8.
        ChTextItem(PANEL,  1, 15, 4, "  Class", "spclass_out", STRING, "FOLD,manual",
           8, 0.F, 8.F);
        spWindow("sp_file_in", "spclass_in");

        
        fitPanel();
        setLastParameters();
    }


    // メインプログラム =======================================
    public static void main(String args[]) {
        String userDir;
        if (args.length==0) {
            userDir = "./";
        } else {
            userDir     = args[0];
        }
        new NswFOLD2(userDir, null,null,null,null).fitFrame(100,50);

    }
}
