/**
 * Builds the GCOPY form from an input file and class, an output file whose class is chosen from
 * "GCOPY" or "manual", and a search radius in arcseconds that defaults to 7 within 0 to 9999; main
 * launches it on its own.
 */
public class NswGCOPY extends NsWinBaseFrame {
	public NswGCOPY(String dir,String account,String project,String passwd,String url) {
		initFrame("GCOPY","Sort Spectrum File",dir,"v001",account,project,passwd,url);

		// The "|" splits two SpData lists, followed by the input keys and then the output keys.
		fileList(0,30,"SpData|SpData",1,
				"sp_file_in","spclass_in",null,
				"sp_file_out","spclass_out",null);

		TextItem(PANEL,0,0,1,"File Name (INPUT)    :","sp_file_in",STRING,8,"",0.,8.);
		TextItem(PANEL,0,17,2,"Class","spclass_in",STRING,8,"",0.,8.);

		TextItem(PANEL,1,0,3,"File Name (OUTPUT) :","sp_file_out",STRING,8,"",0.,8.);

		ChTextItem(PANEL,1,17,4,"Class","spclass_out",STRING,"GCOPY,manual",8,0.f,8.f);


		TextItem(PANEL,2,0,5,"Search Radius (\") :","accuracy",FLOAT,10,"7",0.,9999.);

		spWindow("sp_file_in","spclass_in");

		fitPanel();
		setLastParameters();
	}


	public static void main(String[] args) {
		String dir;
		if (args.length == 0)
			dir="./"; else dir=args[0];
		NswGCOPY frame = new NswGCOPY(dir,null,null,null,null);
		frame.fitFrame(100,50);
	}
}
