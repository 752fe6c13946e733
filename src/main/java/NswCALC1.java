/**
 * Builds the CALC1 window for arithmetic on spectra. It asks for input and output names and
 * classes, an operation, and interactive or background mode. It then asks for up to eight factor
 * and spectrum-number pairs, an output spectrum number, a Y-axis range and a channel-conversion
 * choice. All 28 fields sit on PANEL, with indices 1 to 28 in call order across rows 0 to 16.
 * spWindow, fitPanel and setLastParameters run only after every field is added.
 */
public class NswCALC1 extends NsWinBaseFrame
{
    public NswCALC1(String path, String account, String project,
                    String passwd, String url)
    {
        initFrame("CALC1", "Arithmetic Operations", path, "v001",
                  account, project, passwd, url);
        fileList(0, 27, "SpData", 1,
                 "sp_file_in", "spclass_in", null,
                 null, null, null);
        TextItem(PANEL, 0,  0, 1,   "Spectrum file(in)   :",
                 "sp_file_in", STRING, 8, "", 0.0, 8.0);
        TextItem(PANEL, 0, 16, 2,   "  Class",
                 "spclass_in", STRING, 6, "", 0.0, 6.0);
        TextItem(PANEL, 1,  0, 3,   "Spectrum file(out) :",
                 "sp_file_out", STRING, 8, "", 0.0, 8.0);
        ChTextItem(PANEL, 1, 16, 4,   "  Class",
                   "spclass_out", STRING, "CALC1,manual", 6, 0.0f, 6.0f);
	// Average stores 0 and Special op. stores 1; the labels tie the count, factor and output
	// fields below to Special op.
	ChoiceItem(PANEL, 2, 0, 5,
                   "Operation          :",
                   "operation", INTEGER,
                   "Average (rms-weight), Special op.",
                   "0,1", 0);
	// The values run in reverse, so interactive stores 1 and background stores 0.
	ChoiceItem(PANEL, 3, 0, 6,
                   "Mode               :",
                   "mode", INTEGER,
                   "interactive, background",
                   "1,0", 0);
        // The count accepts 0 to 8, matching the eight factor and spectrum pairs on rows 5 to 12;
        // the default is 2.
        TextItem(PANEL, 4,  0, 7,	"[Special op: INPUT] No. of Spectra (max=8) >>",
		 "number_of_spectra", INTEGER, 4, "2", 0.0, 8.0);
        // Pair N sits on row 4+N, with factor_N at column 0 and index 6+2N, and sp_num_N at column
        // 15 and index 7+2N; for pair 3 that is row 7, indices 12 and 13, factor 1.0 and spectrum
        // 3.
        TextItem(PANEL, 5,  0,8,   "        fact(1)",
                 "factor_1", FLOAT, 8, "1.0", -999999.999, 999999.999);
        TextItem(PANEL, 5, 15, 9,	"for spectrum #",
                 "sp_num_1", INTEGER, 8, "1", 0.0, 999999.0);
        TextItem(PANEL, 6,  0,10,   "        fact(2)",
                 "factor_2", FLOAT, 8, "1.0", -999999.999, 999999.999);
        TextItem(PANEL, 6, 15, 11,	"for spectrum #",
                 "sp_num_2", INTEGER, 8, "2", 0.0, 999999.0);
        TextItem(PANEL, 7,  0,12,   "        fact(3)",
                 "factor_3", FLOAT, 8, "1.0", -999999.999, 999999.999);
        TextItem(PANEL, 7, 15, 13,	"for spectrum #",
                 "sp_num_3", INTEGER, 8, "3", 0.0, 999999.0);
        TextItem(PANEL, 8,  0,14,   "        fact(4)",
                 "factor_4", FLOAT, 8, "1.0", -999999.999, 999999.999);
        TextItem(PANEL, 8, 15, 15,	"for spectrum #",
                 "sp_num_4", INTEGER, 8, "4", 0.0, 999999.0);
        TextItem(PANEL, 9,  0,16,   "        fact(5)",
                 "factor_5", FLOAT, 8, "1.0", -999999.999, 999999.999);
        TextItem(PANEL, 9, 15, 17,	"for spectrum #",
                 "sp_num_5", INTEGER, 8, "5", 0.0, 999999.0);
        TextItem(PANEL, 10,  0,18,   "        fact(6)",
                 "factor_6", FLOAT, 8, "1.0", -999999.999, 999999.999);
        TextItem(PANEL, 10, 15, 19,	"for spectrum #",
                 "sp_num_6", INTEGER, 8, "6", 0.0, 999999.0);
        TextItem(PANEL, 11,  0,20,   "        fact(7)",
                 "factor_7", FLOAT, 8, "1.0", -999999.999, 999999.999);
        TextItem(PANEL, 11, 15, 21,	"for spectrum #",
                 "sp_num_7", INTEGER, 8, "7", 0.0, 999999.0);
        TextItem(PANEL, 12,  0,22,   "        fact(8)",
                 "factor_8", FLOAT, 8, "1.0", -999999.999, 999999.999);
        TextItem(PANEL, 12, 15, 23,	"for spectrum #",
                 "sp_num_8", INTEGER, 8, "8", 0.0, 999999.0);
        // The default 0 is the value that the label names add; the key itself contains a #
        // character.
        TextItem(PANEL, 13,  0,24,   "[OUTPUT] Spectrum # (0=add) >>",
                 "output_sp_#", INTEGER, 4, "0", 0.0, 999999.0);
	// auto stores 0 and manual stores 1; the MIN and MAX fields on row 15 hold the manual limits.
	ChoiceItem(PANEL, 14, 0, 25,
                   "Y-axis range       :",
                   "y-axis_range", INTEGER, "auto,manual",
                   "0,1", 0);
        TextItem(PANEL, 15,  0, 26,   "   manual range    : MIN=",
                 "y-axis_min", FLOAT, 8, "0",-999999.9, 999999.9);
        TextItem(PANEL, 15, 20, 27,   "   MAX=",
                 "y-axis_max", FLOAT, 8, "0",-999999.9, 999999.9);
        // yes, marked as the default, stores 0 and no stores 1.
        ChoiceItem(PANEL, 16, 0, 28,
                   "Automatic Channel Conversion",  
                   "conversion_mode",INTEGER, 
                   "yes (default), no", "0,1", 0);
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
        new NswCALC1(path, null, null, null, null).fitFrame(100,50);
    }
}
