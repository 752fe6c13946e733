/**
 * Converts between sexagesimal coordinate text and radians: type 1 is right ascension in hours and
 * any other type is declination in degrees. c2r skips leading whitespace and reads an optional
 * sign; a blank string or one that starts with another character gives 0. It drops trailing
 * non-digits, then scans backwards so the last number is seconds, the one before is minutes and
 * the first is hours or degrees. For example, "12:30:00" as RA gives (12*60+30)*60 = 45000
 * seconds, times π/43200, about 3.2725 radians. r2c splits the stored radians into whole hours or
 * degrees, minutes, seconds and tenths of a second, and writes them with an explicit sign and h or
 * d, m and s markers.
 */
class NsWinCoord {
    private String  charcoord;
    private double radcoord;
    public  NsWinCoord(String charcoord,double radcoord) {
	this.charcoord=charcoord;
	this.radcoord=radcoord;
    }
    public double c2r(int type) { // type 1=RA,type 2=DEC.
	if(charcoord.trim().length()<1) return 0.;
	int ifirst=0,inrt=1;
	while(ifirst<charcoord.length() && charcoord.charAt(ifirst)<=' ') ifirst++;
	if(charcoord.charAt(ifirst)=='-') { 
	    inrt=-1;
	    ifirst++;
	}
	else if(charcoord.charAt(ifirst)=='+') { 
	    inrt=1;
	    ifirst++;
	}
	else if(charcoord.charAt(ifirst)<='9' && charcoord.charAt(ifirst)>='0') {
	    inrt=1;
	}
	else return 0.;
	int ilast=charcoord.length()-1;
	while(ilast>=ifirst && (charcoord.charAt(ilast)>'9' || charcoord.charAt(ilast)<'0')) ilast--;
	int irise=2,addd=0,addm=0;
	float adds=0.f;
	// scan backwards; each separator (or the first character) ends a field.
	for(int i=ilast;i>=ifirst;i--) {
	    if( ((charcoord.charAt(i)<'0' || charcoord.charAt(i)>'9') && charcoord.charAt(i)!='.') || i==ifirst ) {
		int istart=i;
		if(i==ifirst) istart--;
		// a separator next to another one closes no field.
		if(istart>=ilast) { ilast=i-1; continue; }
		if(irise==2) {
		    adds=Float.valueOf(charcoord.substring(istart+1,ilast+1)).floatValue();
		}
		else if(irise==1) {
		    addm=Integer.valueOf(charcoord.substring(istart+1,ilast+1)).intValue();
		}
		else if(irise==0) {
		    addd=Integer.valueOf(charcoord.substring(istart+1,ilast+1)).intValue();
		}
		irise--;
		ilast=i-1;
	    }
	}
        double real;
	if(type==1) {
	    // RA.
	    real=((addd*60.0+addm)*60.0+adds)*inrt/43200.0*Math.PI;
	}
	else {
	    // Dec.
	    real=((addd*60.0+addm)*60.0+adds)*inrt/648000.0*Math.PI;
	}
	return real;
    }
    public String r2c(int type) { // type 1 RA,type 2 DEC.
        int inrt;
	// Zero takes the negative branch, so it prints as "-0..."; the stored value is given its sign
	// back before the return.
	if(radcoord>0) inrt=1;
	else { 
	    inrt=-1;
	    radcoord=-radcoord;
	}
	String cc;
	if(type==1) {
	    int addd,addm,adds,adms;
	    // RA.
	    addd=(int)(radcoord*12.0/Math.PI);
	    addm=(int)(radcoord*720.0/Math.PI-addd*60.0);
	    adds=(int)(radcoord*43200.0/Math.PI-addd*3600.0-addm*60.0);
	    adms=(int)((radcoord*43200.0/Math.PI-addd*3600.0-addm*60.0-adds)*10.0);
	    if(inrt>0) cc="+"+addd+"h"+addm+"m"+ adds+"."+ adms+"s";
	    else cc="-"+addd+"h" +addm+"m"+ adds+"."+ adms+"s";
	}
	else {
	    // Dec.
	    int addd,addm,adds,adms;
	    addd=(int)(radcoord*180.0/Math.PI);
	    addm=(int)(radcoord*10800.0/Math.PI-addd*60.0);
	    adds=(int)(radcoord*648000.0/Math.PI-addd*3600.0-addm*60.0);
	    adms=(int)((radcoord*648000.0/Math.PI-addd*3600.0-addm*60.0-adds)*10.0);
            if(inrt>0) cc="+"+addd+"d"+addm+"m"+ adds+"."+ adms+"s";
	    else cc="-"+addd+"d"+addm+"m"+ adds+"."+ adms+"s";
	}
	radcoord=inrt*radcoord;
	return cc;
    }
}
