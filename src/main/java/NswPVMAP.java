/**	
 * NSW frame of Position-Velocity Map(PVMAP) in Spectrum group.
 * Make a position-velocity map
 *
 */
public class NswPVMAP extends NsWinBaseFrame {
	/**
	 * Constructor.
	 * Create a Option Button, a menu bar, parameter panel, 
	 * message textArea for PVMAP.
	 * @param	prjdir		Directory of the project.
	 * @param	account		Account name.
	 * @param	project		Project name.
	 * @param	passwd		Password for the account.
	 * @param	url		URL of the server, null for local.
	 */
	public NswPVMAP(String prjdir, String account, String project,
			String passwd, String url) {
		// The item numbers passed third in the calls below fix where each value sits in the list
		// read by checkParameters. Item n lands at index n-1, so coordinate is index 5 and blcx
		// through number are indexes 6 to 12. Renumbering or reordering these items breaks that
		// method.
		super();
		// initialize variables
		initFrame("PVMAP","Position-Velocity Map",prjdir,"v001",
			account, project, passwd, url);
		// file list panel
		fileList(0,26,
			"SpData"+"|"+"MapData",
			1,"spname","class",null,"mapname","class2","seq2");
		// option button
		optionButton(12,30);
		//++++ items for main panel ++++
		// input spectrum file name
		TextItem(PANEL,0,0,1,"spectrum file(in) :",
			"spname",STRING,8,"",0,8);
		TextItem(PANEL,0,16,2,".",
			"class",STRING,6,"",0,6);
		// output map file name 
		TextItem(PANEL,1,0,3,"map file(out)       :",
			"mapname",STRING,8,"",0,8);
		ChTextItem(PANEL,1,16,4,".",
			"class2",STRING,"PVMAP,manual",6,0.0f,6.0f);
		// Output sequence number, from 0 to 999, with a default of 1.
		TextItem(PANEL,1,32,5,".",
			"seq2",INTEGER,3,"1",0,999);
		// Coordinate 
		PDMenuItem(PANEL,2,0,6,"Coordinate        :",
			"coordinate",INTEGER,"(RA,DEC),(l,b),(dRA,dDEC),(dl,db),(dAZ,dEL),(X,Y)",
			"1,2,4,5,6,7");
		// Start Point
		TextItem(PANEL,3,5, 7,"Start Point      :","blcx",
			STRING,16," ",0,16);
		// Start and end points are kept as strings. checkParameters parses the x values with the
		// chosen coordinate code and the y values always with code 2.
		TextItem(PANEL,3,25,8,",","blcy",STRING,16," ",0,16);
		// End Point
		TextItem(PANEL,4,5, 9,"End   Point      :","trcx",
			STRING,16," ",0,16);
		TextItem(PANEL,4,25,10,",","trcy",STRING,16," ",0,16);
		// Gridding Mode
		ChoiceItem(PANEL,5,0,11,"Gridding Mode     :",
			"grid",INTEGER,"Spacing,Number","1,2",1);
		// Spacing
		TextItem(PANEL,6,5, 12,"Spacing(\")      :","spacing",
			FLOAT,10,"10.0",0,9e60);
		// Number of data
		TextItem(PANEL,6,25,13,"Number      :","number",
			INTEGER,4,"0",0,4096);
		// Searching Mode
		PDMenuItem(PANEL,7,0,14,"Searching mode    :",
			"mode",INTEGER,"nearest,smoothing","1,2");
		// Searching Width
		TextItem(PANEL,8,5,15,"Smoothing Width(\"):",
			"spatial_width",FLOAT,12,"15.0",0,9e60);
		// Mininum Number of data (spatial smoothing)
		TextItem(OPTION,1,0,16,"No of min. data (spatial smoothing) :",
			"mindatax1",INTEGER,3,"1",0,99);
		// Projection 
		ChoiceItem(PANEL,9,0,17,"Projection Mode   :",
			"pjmode",INTEGER,"cos Dec,arc    ","1,2",1);
		// Reference Frequency 
		ChoiceItem(OPTION,2,0,18,"Reference frequency :",
			"reffreq",INTEGER,"from header,manual","1,2",1);
		// When manual
		TextItem(OPTION,3,5,19,"when manual(GHz)  :","mfreq",
			FLOAT,16,"115.271204",0,9e60);
		// Spectrum Unit
		ChoiceItem(OPTION,4,0,20,"Unit for Spectrum :",
			"runit",INTEGER,"km/s,GHz ","1,2",1);
		// Range of Spectrum
		TextItem(PANEL,10,0,21,"Sp range (MIN,MAX):",
			"spmin",FLOAT,16,"0.0",-9e60,9e60);
		TextItem(PANEL,10,23,22,",",
			"spmax",FLOAT,16,"0.0",-9e60,9e60);
		// Smoothing type 
		ChoiceItem(OPTION,5,0,23,"Smoothing Type      :",
			"smoothing_type",INTEGER,"Gaussian,no smoothing","2,1",1);
		// Smoothing unit 
		ChoiceItem(PANEL,11,0,24,"Smoothing Unit    :",
			"smoothing_unit",INTEGER,"ch,km/s,kHz","1,2,3",1);
		// Smoothing width for spectrum
		TextItem(PANEL,12,0,25,"Smoothing Width(spe):",
			"smoothing_width",FLOAT,16,"0.0",-9e60,9e60);
		// Operation mode
		ChoiceItem(OPTION,6,0,26,"Operation Mode      :",
			"operation_mode",INTEGER,"normal,auto 4,auto 4 from file",
				"1,2,3",1);
		// Position Axis
		ChoiceItem(OPTION,7,0,27,"Position Axis       :",
			"position_axis",INTEGER,"normal,upside down","1,2",1);
		// Axis ratio of P to V
		TextItem(OPTION,8,0,28,"Axis Ratio (p/v)    :",
			"axis_ratio",FLOAT,16,"1.0",0.0,9e60);
		// File name of Position setting 
		TextItem(OPTION,9,0,29,"Position file Name  :",
			"position_file",STRING,48," ",0,48);
		// Coordinate map button
		CoordPmapButton(PANEL,2,25,"spname","class",2,
			"blcx","blcy","trcx","trcy","coordinate","pjmode");
		// Deploy panels
		fitPanel();
		// Set last parameters.
		setLastParameters();
	}
	/**
	 * Check parameter for PVMAP.
	 * Change start and end point using spacing and number.
	 * Show following messages in message window.
	 *    BLC position, TRC position
	 *    Number of grids, Spacing in arcsec  
	 * @param	paramlist	parameter of PVMAP.
	 * @return	int		0 if normal operation
	 *				-1 otherwise
	 */
	public int checkParameters(String paramlist[]) {
		// Each entry has the form name(type,item)=value, and only the text after the first '=' is
		// parsed. A non-numeric value throws NumberFormatException.
		int     coord,grid,number;
		String  st,bcx,bcy,tcx,tcy;
		float   spacing;
		//---- get parameters of PVMAP ----
		coord   = Integer.valueOf(paramlist[5].substring(
			paramlist[5].indexOf('=')+1)).intValue();
		bcx     = paramlist[6].substring(
			paramlist[6].indexOf('=')+1);
		bcy     = paramlist[7].substring(
			paramlist[7].indexOf('=')+1);
		tcx     = paramlist[8].substring(
			paramlist[8].indexOf('=')+1);
		tcy     = paramlist[9].substring(
			paramlist[9].indexOf('=')+1);
		grid    = Integer.valueOf(paramlist[10].substring(
			paramlist[10].indexOf('=')+1)).intValue();
		spacing = Float.valueOf(paramlist[11].substring(
			paramlist[11].indexOf('=')+1)).floatValue();
		number  = Integer.valueOf(paramlist[12].substring(
			paramlist[12].indexOf('=')+1)).intValue();
		// convert arcsec to radian
		spacing = spacing*(float)Math.PI/(3600.0f*180.0f);
		// Start point and end point
		NsWinCoord bc = new NsWinCoord(bcx,0.0);
		// Only the x values use the chosen coordinate code; both y values are always converted
		// with code 2.
		double bcxr   = bc.c2r(coord);
		NsWinCoord tc = new NsWinCoord(tcx,0.0);
		double tcxr   = tc.c2r(coord);
		NsWinCoord bc2 = new NsWinCoord(bcy,0.0);
		double bcyr   = bc2.c2r(2);
		NsWinCoord tc2 = new NsWinCoord(tcy,0.0);
		double tcyr   = tc2.c2r(2);
		// check invalid coordinate 
		if ((tcxr==bcxr)&&(tcyr==bcyr)) {
			// Identical start and end points give zero distance, which would make dy/distance
			// below NaN.
			st = "Coordinate parameters are invalid.\n";
			setMessage(st);
			return(-1);
		}
		// Wrap each angle into [-pi, pi] so the midpoint does not straddle the 0/2pi seam. For
		// example, 350 and 10 degrees become -10 and 10, with midpoint 0 rather than 180. A single
		// step only covers values within 3pi of zero.
		if(bcxr>Math.PI) bcxr=bcxr-2.0*Math.PI;
		if(bcxr<(-Math.PI)) bcxr=bcxr+2.0*Math.PI;
		if(bcyr>Math.PI) bcyr=bcyr-2.0*Math.PI;
		if(bcyr<(-Math.PI)) bcyr=bcyr+2.0*Math.PI; 
		if(tcxr>Math.PI) tcxr=tcxr-2.0*Math.PI;
		if(tcxr<(-Math.PI)) tcxr=tcxr+2.0*Math.PI;
		if(tcyr>Math.PI) tcyr=tcyr-2.0*Math.PI;
		if(tcyr<(-Math.PI)) tcyr=tcyr+2.0*Math.PI; 
		// Center position
		double cntxr = (bcxr+tcxr)/2.0;
		double cntyr = (bcyr+tcyr)/2.0;
		// tangential projection
		double bcxtng = bcxr;
		double bcytng = bcyr;
		double tcxtng = tcxr;
		double tcytng = tcyr;
		// For codes 1 and 2, x offsets from the center become 2*asin(cos(y)*sin(dx/2)), which
		// scales them by latitude, and y offsets are plain differences. All other codes are used
		// as flat offsets unchanged.
		if((coord==1)||(coord==2)) {
			double dx1 = bcxr - cntxr;
			// Re-wrap the difference so a pair near the seam still gives a small offset.
			if(dx1>Math.PI) dx1=dx1-2.0*Math.PI;
			if(dx1<-Math.PI) dx1=dx1+2.0*Math.PI; 
			bcxtng  = 2.0*Math.asin(Math.cos(bcyr)*
				Math.sin(dx1/2));
			bcytng  = bcyr - cntyr;
			double dx2 = tcxr - cntxr;
			if(dx2>Math.PI) dx2=dx2-2.0*Math.PI;
			if(dx2<-Math.PI) dx2=dx2+2.0*Math.PI;
			tcxtng = 2.0*Math.asin(Math.cos(tcyr)*
				Math.sin(dx2/2));
			tcytng = tcyr - cntyr;
		} 
		double distance = Math.sqrt((tcxtng-bcxtng)*(tcxtng-bcxtng)+
			(tcytng-bcytng)*(tcytng-bcytng));
		double dy       = (tcytng-bcytng);
		double tetta    = 0.0;
		// asin only returns -pi/2..pi/2. When the end is not to the right of the start, pi - asin
		// reflects the angle so tetta covers the full circle and cos(tetta) turns negative.
		if (tcxtng>bcxtng) {
			tetta  = Math.asin(dy/distance);
		}
		else {
			tetta  = Math.PI - Math.asin(dy/distance);
		}
		// Gridding mode
		if (grid==1) {
			// Spacing mode rounds distance/spacing and adds one point, e.g. 105" at 10" gives
			// int(10.5+1.5) = 12 points.
			number  = (int)(distance/spacing+1.5);
		}
		else {
			// Number mode derives the spacing from the count, e.g. 100" with 11 points gives 10";
			// it needs two points at least.
			if (number<2) {
				setMessage("Number parameter is invalid.\n");
				return(-1);
			}
			spacing = (float)(distance/(double)(number-1));
		}
		// BLC and TRC
		double bcxd = (bcxtng+tcxtng)/2.0-
			0.5*(number-1)*spacing*
			Math.cos(tetta);
		// This and the preceding line rebuild the line symmetric about the original midpoint, with
		// length (number-1)*spacing along tetta. In Spacing mode this can differ from the input:
		// 105" with 12 points at 10" spans 110", so each end moves 2.5" outward.
		double tcxd = (bcxtng+tcxtng)/2.0+
			0.5*(number-1)*spacing*
			Math.cos(tetta);
		double bcyd = (bcytng+tcytng)/2.0-
			0.5*(number-1)*spacing*
			Math.sin(tetta);
		double tcyd = (bcytng+tcytng)/2.0+
			0.5*(number-1)*spacing*
			Math.sin(tetta);
		// For non-spherical codes the planar offsets are the result as they stand.
		double bcsx = bcxd;
		double bcsy = bcyd;
		double tcsx = tcxd;
		double tcsy = tcyd;
		// Inverse projection. Latitude is restored first because its cosine divides the x offset,
		// and negative longitudes are then moved into 0..2pi.
		if((coord==1)||(coord==2)){
			bcsy  = bcyd + cntyr;
			bcsx  = 2.0 * 
			Math.asin(Math.sin(bcxd/2)/Math.cos(bcsy)) + cntxr;
			if(bcsx<0.0) bcsx=bcsx+2.0*Math.PI;
			tcsy  = tcyd + cntyr;
			tcsx  = 2.0 * 
			Math.asin(Math.sin(tcxd/2)/Math.cos(tcsy)) + cntxr;
			if(tcsx<0.0) tcsx=tcsx+2.0*Math.PI; 
		} 
		// convert to coordinate
		String blcxd = new NsWinCoord("",bcsx).r2c(coord);
		String trcxd = new NsWinCoord("",tcsx).r2c(coord);
		// y values are converted back with code 2, matching how they were read.
		String blcyd = new NsWinCoord("",bcsy).r2c(2);
		String trcyd = new NsWinCoord("",tcsy).r2c(2);
		// save to parameters
		paramlist[ 6] = "blcx(c16,7)="+blcxd;
		// Written back in the same name(type,item)=value form, with item numbers 7 to 10 matching
		// the constructor. setParameters then shows the adjusted points on the panel.
		paramlist[ 7] = "blcy(c16,8)="+blcyd;
		paramlist[ 8] = "trcx(c16,9)="+trcxd;
		paramlist[ 9] = "trcy(c16,10)="+trcyd;
		// Spacing is stored back in arcsec, e.g. 4.848e-5 rad gives about 10".
		paramlist[11] = "spacing(float,12)="+
			(float)(spacing*180.0f*60.0f*60.0f/Math.PI);
		paramlist[12] = "number(int,13)="+number;
		// Save parameter setting 
		setParameters(paramlist);
		// message out 
		st = "BLC =>"+"("+blcxd+","+blcyd+")\n";
		setMessage(st);
		st = "TRC =>"+"("+trcxd+","+trcyd+")\n";
		setMessage(st);
		st = "Number of grids => "+number+"\n";
		setMessage(st);
		// Spacing is reported only in Number mode, where it was derived rather than entered.
		if (grid==2) {
			st = "Spacing => ("+(float)(spacing*180.0f*60.0f*60.0f/Math.PI)+")\n";
			setMessage(st);
		}
		return(0);
	}
	// ++++ main ++++
	/**
	 * Main program of NswPVMAP.
	 * This is used for debug.
	 *	@param args	directory name
	 */
	public static void main(String args[]) {
		String prjdir;
		// With no argument the current directory is the project directory, and all other settings
		// are null.
		if (args.length == 0) {
			prjdir = "./";
		}
		else {
			prjdir = args[0];
		}
		NswPVMAP nsw = new NswPVMAP(prjdir,null,null,null,null);
		nsw.fitFrame(100,50);
	}
}
