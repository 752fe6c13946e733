/**
 * Builds the GPMAP parameter window for one spectrum file and class. The main panel sets the
 * coordinate frame and map corners, the gridding mode, spectral and intensity axes with manual
 * ranges and ticks, a GBASE flag range, binning and a comment. The OPTION panel holds grid counts,
 * spacing, reference frequency and display styles. Items are numbered 1 to 45 in declaration
 * order, and CoordPmapButton is handed the file, corner and coordinate keys by name. Parameter
 * recall runs once all items exist.
 */
public class NswGPMAP extends NsWinBaseFrame {

	public NswGPMAP(String dir,String account,String project,String passwd,String url) {
		super();
		initFrame("GPMAP","Group Profile Map !!",dir,"v001",account,project,passwd,url);


		fileList( 0, 33, "SpData",1,"spname","class",null,null,null,null);
		optionButton(19,35);

		TextItem(PANEL,0, 0,  1,"spectrum file(in)   :","spname",STRING,8,"",0.,8.);
		TextItem(PANEL,0,16,  2, ".","class",STRING,6,"",0.,6.);

		// Codes pair with labels by position and skip 4 to 6: (RA,DEC) is 1, (l,b) is 2, (AZ,EL)
		// is 3 and (X,Y) is 7.
		PDMenuItem(PANEL, 1, 0,  3,"Coordinate          :","coordinate",INTEGER,
				"(RA,DEC),(l,b),(AZ,EL),(X,Y)" ,"1,2,3,7");

		// Corners are STRING fields 16 wide with a single space as default, so each one holds text
		// rather than a number.
		TextItem (PANEL, 2 , 5,  4,"Bottom left       :","blcx",STRING,16," ",0.,16.);
		TextItem (PANEL, 2 ,28,  5,",","blcy",STRING,16," ",0.,16.);
		TextItem (PANEL, 3 , 5,  6,"Top right         :","trcx",STRING,16," ",0.,16. );
		TextItem (PANEL, 3 ,28,  7,",","trcy",STRING,16," ",0.,16. );
		// Receives spname and class, then 1, then the four corner keys, then coordinate and
		// pjmode.
		CoordPmapButton(PANEL,1,33,
				"spname","class", 1,"blcx","blcy","trcx","trcy","coordinate","pjmode");

		// Codes do not follow label order: display all is 1, fix number is 3 and manual gridding
		// is 2; the OPTION rows labelled for those last two modes come first there.
		PDMenuItem(PANEL, 4, 0,   8,"Display mode        :","gridmode",INTEGER,"auto:display all spectra,auto:fix number of spectra,manual gridding","1,3,2");

		ChoiceItem (PANEL, 5, 0, 9, "Sp. Unit            :","spunit",INTEGER,
				"Channel,Frequency(GHz),Velocity(km/s)","1,2,3",1);

		ChoiceItem (PANEL, 6, 0, 10,"Sp. Range           :","xrange",INTEGER,
				"all,manual","1,2",1);
		LabelItem  (PANEL, 7, 5,"when manual    :");
		// Manual range and tick fields accept -9e60 to 9e60, so sign is not limited, and MIN and
		// MAX both default to 0.0.
		TextItem(PANEL,  7, 13, 11,"MIN=","xmin",FLOAT,10,"0.0",-9.e+60,9.e+60);
		TextItem(PANEL,  7, 25, 12,"MAX=","xmax",FLOAT,10,"0.0",-9.e+60,9.e+60);

		ChoiceItem (PANEL, 8, 0, 13,"Sp. tick marks      :","xtmode",INTEGER,
				"auto,manual","1,2",1);
		LabelItem  (PANEL, 9, 5,"when manual    :");
		TextItem(PANEL,  9, 13, 14,"MIN=","xtmin",FLOAT,8,"0.0",-9.e+60,9.e+60);
		TextItem(PANEL,  9, 23, 15,"MAX=","xtmax",FLOAT,8,"0.0",-9.e+60,9.e+60);
		TextItem(PANEL,  9, 34, 16,"STEP=","xtinc",FLOAT,8,"0.0",-9.e+60,9.e+60);


		// yrange adds code 3, "fixed span", whose label matches the fspan field two rows down.
		ChoiceItem (PANEL, 10, 0, 17,"Intensity Range     :","yrange",INTEGER,
				"all, manual, fixed span","1,2,3",1);
		LabelItem  (PANEL, 11, 5,"when manual    :");
		TextItem(PANEL, 11, 13, 18,"MIN=","ymin",FLOAT,10,"0.0",-9.e+60,9.e+60);
		TextItem(PANEL, 11, 25, 19,"MAX=","ymax",FLOAT,10,"0.0",-9.e+60,9.e+60);
		TextItem(PANEL, 12, 5, 20,"fixed span range :","fspan",FLOAT,12,"0.0", -9.e+60, 9.e+60);

		ChoiceItem (PANEL, 13, 0, 21,"Intensity tick marks:","ytmode",INTEGER,"auto,manual","1,2",1);
		LabelItem  (PANEL, 14, 5,"when manual    :");
		TextItem(PANEL, 14, 13, 22,"MIN=","ytmin",FLOAT,8,"0.0",-9.e+60,9.e+60);
		TextItem(PANEL, 14, 23, 23,"MAX=","ytmax",FLOAT,8,"0.0",-9.e+60,9.e+60);
		TextItem(PANEL, 14, 34, 24,"STEP=","ytinc",FLOAT,8,"0.0",-9.e+60,9.e+60);

		// The GBASE flag range repeats the yrange pattern with its own keys: yfmin, yfmax and
		// glfiysn.
		ChoiceItem (PANEL,15, 0, 25,"Flag Int.Range of GBASE:","gfiyrg",INTEGER,"all, manual, fixed span","1,2,3",1);
		LabelItem  (PANEL,16, 5,"when manual    :");
		TextItem(PANEL, 16, 13, 26, "MIN=", "yfmin", FLOAT, 8, "0.0", -9.e+60, 9.e+60);
		TextItem(PANEL, 16, 25, 27, "MAX=", "yfmax", FLOAT, 8, "0.0", -9.e+60, 9.e+60);
		TextItem(PANEL, 17, 5, 28, "fixed span range :", "glfiysn", FLOAT, 12, "0.0", -9.e+60, 9.e+60);

		ChoiceItem (PANEL,18, 0, 29,"Binning             :","bindmode",INTEGER,"no,yes","1,2",1);
		// bindch is an INTEGER from 1 to 1024 that defaults to 1.
		TextItem(PANEL,  18, 18,30,"Binning ch.:","bindch",INTEGER,6,"1",1.,1024.);

		TextItem(PANEL,  19, 0,31,"Comment             :","com",STRING,40,"",0.,40.);

		LabelItem(OPTION,1,  0,"auto: fix number of sp.  :");
		// nospx and nospy default to 5 and 4; they are INTEGER items but carry the wide ±9e60
		// bounds.
		TextItem (OPTION,1, 10, 32,"               X:","nospx",INTEGER,12,"5",-9.e60,9.e60);
		TextItem (OPTION,1, 29, 33,"Y:  ","nospy",INTEGER,12,"4",-9.e60,9.e60);
		LabelItem(OPTION,2,  0,"Manual gridding     :");
		TextItem (OPTION,2, 10, 34,"Spacing (\"):   X:","spacingx",FLOAT,12,"0.0",-9.e60,9.e60);
		TextItem (OPTION,2, 29, 35,"Y:  ","spacingy",FLOAT,12,"0.0",-9.e60,9.e60);
		TextItem (OPTION,3, 9, 36,"Searching radius:","radius",FLOAT,12,"0.0",-9.e60,9.e60);

		ChoiceItem (OPTION,4,0,37,"Reference frequency :","rfreq",INTEGER,
				"from header,manual","1,2",1);
		// mfreq is bounded below by 0, unlike the other float fields in this window.
		TextItem(OPTION, 5, 5, 38, "when manual(GHz)  :", "mfreq", FLOAT, 12, "115.271204", 0., 9.e+60);

		ChoiceItem (OPTION, 6, 0,39,"Intensity Scale     :","yscale",INTEGER,"Ta*, Tr*, Tr, Tmb, S","1,2,3,4,5",1);
		ChoiceItem (OPTION, 7, 0,40,"Intensity Unit      :","yunit",INTEGER,"K/Jy, mK/mJy","1,2",1);
		ChoiceItem (OPTION, 8, 0,41,"Show item           :","rms",INTEGER,"SP number,RMS noise,no","1,2,3",1);
		ChoiceItem (OPTION, 9, 0,42,"Zero Level Line     :","0level",INTEGER,"none, solid line, dotted line","1,2,3",1);
		ChoiceItem (OPTION, 10,0,43,"Vertical Line       :","vline",INTEGER, "none, solid line, dotted line", "1,2,3",1 );
		TextItem(OPTION, 11, 5, 44, "line level        :", "vlevel", FLOAT, 12, "0.0", -9.e+60, 9.e+60);

		// navimap reverses the usual coding, pairing off with 2 and on with 1, and passes 2 as its
		// default.
		ChoiceItem (OPTION, 12,0,45,"Navigation map      :","navimap",INTEGER,"off,on","2,1",2);

		fitPanel();
		setLastParameters();
	}


	public static void main(String[] args) {
		String dir;
		// With no arguments the directory is "./", and the frame is built with null account,
		// project, passwd and url.
		if (args.length == 0)
			dir = "./";
		else
			dir=args[0];
		NswGPMAP frame = new NswGPMAP(dir,null,null,null,null);
		frame.fitFrame(100,50);
	}
}
