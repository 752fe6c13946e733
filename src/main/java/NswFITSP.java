/**
 * Builds the FITSP form for moving spectra between a NEWSTAR spectrum file and a FITS disk file.
 * The constructor sets up the base frame, an SpData file list tied to the file_newstar and
 * class_newstar keys, help messages and the input items. It then ties the spectrum window to the
 * same two keys, and fitPanel and setLastParameters run last.
 */
public class NswFITSP  extends NsWinBaseFrame {

    public NswFITSP(String dir, String account, String project, String passwd, String url) {
        super();

        initFrame("FITSP", "Interface for Spectrum FITS", dir, "v001", account, project, passwd, url);

        fileList(0, 30, "SpData", 1, "file_newstar", "class_newstar", null, null, null, null);

        char cid[] = new char[8];
        
        setMessage("Please see 'Help' and the web page of SpFITS in the NewStar manual.\n");
        setMessage("http://manual.example/NewStar/reference/r-spfits.html\n");
        setMessage("Some limitations and problems are explained.\n");

        TextItem(PANEL, 0, 0, 1, "NEWSTAR Spectrum File :", "file_newstar", STRING, 8, "", 0., 8.);
        TextItem(PANEL, 0, 18, 2, "  Class",  "class_newstar",    STRING, 8, "",  0., 8.);
        TextItem(PANEL, 1, 0, 3, "FITS Disk File :", "file_fits", STRING, 48,
            "../data/A.FITS", 0., 48.);
        // The labels map in order to the values 0 and 1, so NEWSTAR->FITS is 0; the trailing 0
        // matches that first value.
        ChoiceItem(PANEL, 2, 0, 4, "Direction :", "direction", INTEGER,
            "NEWSTAR->FITS, FITS->NEWSTAR", "0,1", 0);
        ChoiceItem(PANEL, 3, 0, 5, "Axis :", "axis", INTEGER,
            "Frequency,Velocity", "0,1", 0);

        ChoiceItem(PANEL, 4, 0, 6, "Execution Mode :", "mode", INTEGER,
            "Normal,Debug", "0,1", 0);
        spWindow("file_newstar", "class_newstar");
        
        fitPanel();
        setLastParameters();
    }

    // メインプログラム =======================================
    public static void main(String args[]) {
        String userDir;
        // With no arguments the current directory is used; arguments after the first are ignored.
        if (args.length==0) {
            userDir = "./";
        } else {
            userDir     = args[0];
        }
        new NswFITSP(userDir, null,null,null,null).fitFrame(100,50);

    }
}
