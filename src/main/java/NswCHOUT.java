/**
 * Builds the CHOUT window for writing a spectrum's channel data as text. It has input name and
 * class fields, a path for the text file, and choices for frequency or velocity mode, file or
 * console output, and header or no header. It also has a reference frequency taken from the header
 * or typed by hand. Fields take indices 1 to 8 on PANEL rows 0 to 6. spWindow, fitPanel and
 * setLastParameters follow once all fields exist.
 */
public class NswCHOUT extends NsWinBaseFrame
{
    public NswCHOUT(String path, String account, String project,
                    String passwd, String url)
    {
        initFrame("CHOUT", "Output Spectral Data into a Text File", path,
                  "v001", account, project, passwd, url);
        fileList(0, 27, "SpData", 1,
                 "spname", "class", null, null, null, null);
        TextItem(PANEL, 0,  0,1,  "Spectrum File  (in)  :",
                 "spname", STRING, 8, "", 0.0, 8.0);
        TextItem(PANEL, 0, 17,2,  "Class", "class", STRING, 6, "", 0.0, 6.0);
        // The output path allows 48 characters, unlike the 8-character spectrum name, and defaults
        // to a relative path under ../data.
        TextItem(PANEL, 1,  0,3,  "Text File Name (out) :", 
                 "outname", STRING, 48, "../data/chout", 0.0, 48.0);

	// This choice and the two below all use 0 for the first entry and 1 for the second.
	ChoiceItem(PANEL, 2, 0, 4,
                   "Mode                 : ", 
                   "mode", INTEGER,
                   "Frequency,Velocity", "0,1", 0);
	ChoiceItem(PANEL, 3, 0, 5,
                   "Output Device        : ", 
                   "outdev", INTEGER,
                   "File,Console", "0,1", 0);
	ChoiceItem(PANEL, 4, 0, 6,
                   "Header               : ", 
                   "header", INTEGER,
                   "WITHOUT Header,WITH Header", "0,1", 0);
	// From header stores 1 and Manual stores 2; the DOUBLE field on row 6 holds the manual value.
	ChoiceItem(PANEL, 5, 0,7,
                   "Reference frequency  : ",
                   "reffreq", INTEGER,
                   "From header, Manual",
                   "1,2", 1);
        // The field is 24 wide, accepts 0 up to 9e60, and defaults to 1500.0.
        TextItem(PANEL, 6, 0, 8, "  when manual(GHz)  :",
                 "mfreq", DOUBLE,24, "1500.0", 0.0, 9e60); 
        spWindow("spname", "class");
        fitPanel();
        setLastParameters();
    }

    public static void main(String[] args)
    {
        String path;
        // No argument means the current directory; only the first argument is read.
        if(args.length == 0) path="./";
        else path = args[0];
        new NswCHOUT(path, null, null, null, null).fitFrame(100,50);
    }
}
