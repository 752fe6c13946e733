/*
 * Runs shell scripts kept in a "rexe" directory beside the working directory and turns their
 * output into strings, tables or byte records. check must run first: it stores the account and
 * builds the script paths, and most methods refuse to run until it has. go, pmset, util and util2
 * each replace the shared inst stream that getMessage reads one reply at a time. openFile with
 * getFileRecord, and openFile2 with putFileRecord, move a file record by record and keep their
 * state in fields.
 */
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

public class NsTaskSv{

    private    int        ok=0;
    private    int        nfile;
    private    int        NFILE=3000;
    private    String[][] ftable=new String[NFILE][6];
    private    int        ntask;
    private    int        NTASK=64;
    private    String[][] ttable=new String[NTASK][7];
    private    DataInputStream   inst;
    private    String     paramfile;
    private    String     dir;
    private    String     account;
    private    String     project;
    private    String     passwd;
    private    int        BUFFLEN=10240;
    private    int        MAXPARAM = 512;
    private    byte[]     buff = new byte[BUFFLEN];
    private    String     tasksh;
    private    String     pmsetsh;
    private    String     utilsh;
    private    String     nslssh;
    private    String     util2sh;
    private    String     nspssh;
    private    String     ntasksh;
    private    String     infname, outfname,tmpfile;
    private    int        inp,outp;
 
    /**
     * Replaces the last component of user.dir with "rexe": "/home/u/app" gives
     * "/home/u/rexe/task.sh". "/app" has its separator at index 0, so it is kept and gives
     * "/app/task.sh". The method always returns 1.
     */
    public int check(String dir,String account,String project,String passwd){
	this.dir=dir;
	this.account=account;
        this.project=project;
	this.passwd=passwd;
	String dir0 = System.getProperty("user.dir",".");
	String separator = System.getProperty("file.separator");
	int index = dir0.lastIndexOf(separator);
	if ( index > 0 ){
          dir0 = dir0.substring(0,index)+separator+"rexe";
	}
	tasksh   = dir0+separator+"task.sh";
	pmsetsh  = dir0+separator+"pmset.sh";
	utilsh   = dir0+separator+"util.sh";
	util2sh  = dir0+separator+"util2.sh";
	nslssh   = dir0+separator+"nsls.sh";
	nspssh   = dir0+separator+"nsps.sh"; 
	ntasksh  = dir0+separator+"ntask.sh"; 
	ok= 1;
	return (ok);
    }

    public int go(String fname,String param,String vers,
      String inkey, String inclasskey,String client){
	// Return; 0 or positive: normal, -1: could not get task ID,
	//         -2: version difference or unreadable help file
	if(ok<1) return(-1);
	// ****** check version ******
	try{
	    String dir0 = System.getProperty("user.dir",".");
	    String separator = System.getProperty("file.separator");
	    int index = dir0.lastIndexOf(separator);
	    if ( index > 0 ){
	      dir0 = dir0.substring(0,index)+separator+"rexe";
	    }
	    FileReader  fh
	      = new FileReader(dir0+separator+fname.trim()+".HLP");
	    BufferedReader  bufh = new BufferedReader(fh);
	    String          buf  = bufh.readLine();
	    fh.close();
	    if ( buf==null || buf.indexOf(fname) < 0 ){
	      return -2;
	    }
	    String  s = null;
	    // Without "VER=", the version counts as "v001". Otherwise the four characters after the
	    // marker must equal vers; for example, "FOO VER=v002" yields "v002".
	    int    i1 = buf.indexOf("VER=");
	    if (i1 < 0) {
	      s = "v001";
	    } else {
	      s = buf.substring(i1+4,i1+8);
	    }
	    if (!s.equals(vers)) {
	      return -2;
	    }
	}
	catch(IOException e){
	    return -2;
	}
	// ** generate task-id and parameter-file **
	int id=0;
	// ntask.sh prints the new task id; missing or non-numeric output makes this method return -1.
	try{Process pt=Runtime.getRuntime().exec("/bin/sh "+ntasksh);
	    DataInputStream instk=new DataInputStream(pt.getInputStream()); 
	    String bufs="";
	    try{bufs=instk.readLine();} catch(IOException e) {return -1;}
	    id=Integer.parseInt(bufs);
	} catch (IOException e2){ return -1; }
	catch (NumberFormatException e5){ return -1; }
	String separator = System.getProperty("file.separator");
	// The parameter text goes to /tmp/prm<id>, for example /tmp/prm42, whose path is passed to
	// task.sh; getParameters later reads the file and removes it.
	paramfile= separator+"tmp"+separator+"prm"+id;
	try{int len=param.length();
	    if(len>buff.length) buff=new byte[len];
	    FileOutputStream fout=null;
	    try{fout=new FileOutputStream(paramfile);
		for(int i=0;i<len;i++){
		    // Each char is narrowed to its low byte; buff grows to fit longer parameters and keeps
		    // that size for later calls.
		    buff[i]=(byte)param.charAt(i);
		}
		fout.write(buff,0,len);
		fout.close();
	    } catch (IOException e4){ inst=null; return(-1); }
	    // ** run script and get message1 **
	    Process p;
	    // Runtime.exec splits this command on whitespace, so an empty argument, or one containing
	    // spaces, shifts the positions of the arguments after it.
	    p=Runtime.getRuntime().exec("/bin/sh "+tasksh+
		    " "+account +" "+dir +" "+fname +" "+paramfile +
		    " "+id+" "+inkey+" "+inclasskey+" "+client);
	    inst=new DataInputStream(p.getInputStream());
	} catch(IOException e3){ inst=null; return(-1); }
	return( id ); 
    }

    /**
     * Returns a plain line, or the lines between "TEXT BLOCK START" and "TEXT BLOCK END" joined
     * with newlines. End of stream, a read error, no stream, or a block with no lines all give
     * null.
     */
    public String getMessage(){
	if(ok<1) return null;
	if(inst!=null){
	    String gets;
	    try{
		gets=inst.readLine();
		if(gets==null) return(null);
	    } catch (IOException e){
		return null;
	    }
	    if(gets.trim().compareTo("TEXT BLOCK START")==0){
		String mes=null;
		String getsa="";
		while((getsa!=null)&&(getsa.trim().compareTo("TEXT BLOCK END")!=0)){
		    try{
			getsa=inst.readLine();
			if (getsa==null){
			    break;
			} else if (getsa.trim().compareTo("TEXT BLOCK END")==0){
			    break;
			} else  {
			    if(mes==null){
				mes=getsa;
			    } else {
				mes=mes+"\n"+getsa;
			    }
			}
		    } catch (IOException e){
			return(null);
		    }
		}
		return(mes);
	    } else {
		return(gets);
	    }
	} else return null;
    }

    /**
     * Reads at most 512 lines into an array whose unused slots stay null, then deletes the file
     * even if reading failed, so a second call returns null.
     */
    public String[] getParameters(){
	String[] param= new String[MAXPARAM];
	if(ok<1) return null;
	try{
	    FileReader fps=new FileReader(paramfile);
	    BufferedReader buf=new BufferedReader(fps);
	    if(fps==null) return null;
	    String ms=" ";
	    int nm=0;
	    while((nm<MAXPARAM)&&((ms=buf.readLine())!=null)) {
		param[nm]=ms; 
		nm++;
	    }
	    fps.close();
	} catch (IOException e) {
	    param=null;
	}
	try{ 
	    Runtime.getRuntime().exec("/bin/rm "+paramfile);
	} catch (IOException e2) {}
	return(param);
    }

    public int pmset(int mode,String fname,String fclass,int axis,int pjm,
                      String param)
    {
      if(this.ok<1) return(-1);
      int id=0;
      try{Process pt=Runtime.getRuntime().exec("/bin/sh "+ntasksh);
          DataInputStream instk=new DataInputStream(pt.getInputStream()); 
          String bufs="";
          try{bufs=instk.readLine();} catch(IOException e) {return -1;}
          id=Integer.parseInt(bufs);
      } catch (IOException e2){ return -1; }
      catch (NumberFormatException e5){ return -1; }
      try{
	  String fclass2= fclass;
	  // A null or empty class becomes "X", so the later arguments keep their positions after exec
	  // splits the command on whitespace.
	  if(fclass==null){
	      fclass2="X";
	  } else if(fclass.length()==0){
	      fclass2="X";
	  } 
	  Process p=Runtime.getRuntime().exec("/bin/sh "+pmsetsh+" "+account+" "+
	   dir+" "+mode+" "+id+" "+fname+" "+fclass2+" "+axis+" "+pjm+" "+param );
	  inst=new DataInputStream(p.getInputStream());
      } catch(IOException e) {
	  inst=null; return(-1);
      }
      return(id);
    }

    /**
     * Inserts "0" between cmd and param. A failed start leaves inst null, so getMessage returns
     * null at once.
     */
    public void util(String cmd,String param){
	if(ok<1) return;
	try{
	    Process p=Runtime.getRuntime().exec("/bin/sh "+utilsh+
	      " "+account+" "+dir+" "+cmd+"  0 "+param);
	    inst=new DataInputStream(p.getInputStream());
	} catch(IOException e){ inst=null; }
    }

    public void util2(String cmd,String param){
	if(ok<1) return;
	try{
	    Process p=Runtime.getRuntime().exec("/bin/sh "+util2sh+
	      " "+account+" "+cmd+" "+param);
	    inst=new DataInputStream(p.getInputStream());
	} catch(IOException e){ inst=null; }
    }

    /**
     * Returns the text between the first and second lines that start with "------", provided the
     * first line names fname. For example, header, "intro", "------", "usage", "------" gives
     * "usage\n". An unreadable file gives null; check is not needed.
     */
    public String getHLPFile(String fname){
	String help="Help on "+fname+" in version 1.\n";
	try{
	    String dir0 = System.getProperty("user.dir",".");
	    String separator = System.getProperty("file.separator");
	    int index = dir0.lastIndexOf(separator);
	    if ( index > 0 ){
		dir0 = dir0.substring(0,index)+separator+"rexe";
	    }
	    FileReader fps=new FileReader(dir0+separator+fname+".HLP");
	    BufferedReader buf=new BufferedReader(fps);
	    String ms=" ";
	    ms=buf.readLine();
	    if((ms!=null)&&(ms.indexOf(fname))>=0){
		int ns=1;
		help="";
		while((ms=buf.readLine())!=null) {
		    // ns is 1 before the first dashed line, 0 inside the section, and negative after the
		    // second, which stops the reading.
		    if((ms.length()>=6)&&
			(ms.substring(0,6).equals("------")) ){ ns--; }
		    else if(ns>0) continue;
		    else if(ns<0) break;
		    else help=help+ms+"\n";
		}
	    }else{
		help="This file isn't help file of "+fname;
	    }
	    fps.close();
	} catch(IOException e){ 
	    help=null; 
	}
	return help;
    }

    /**
     * Parses each nsls.sh line at computed positions into six columns, reading at most 3000 lines;
     * a read error keeps the rows already parsed.
     */
    public String[][] getFlist(){
	if(ok<1) return null;
	try{Process p=Runtime.getRuntime().exec("/bin/sh "+nslssh+
	    " "+account+" "+dir);
	DataInputStream instk=new DataInputStream(p.getInputStream()); 
	String bufs="";
	nfile=0;
	while(((bufs=instk.readLine())!=null)&&(nfile<NFILE)){
	    int i1=bufs.indexOf(" ");
	    int i2=bufs.indexOf(" ",i1+1);
	    int i3=bufs.indexOf(" ",i2+1);
	    int i4=bufs.indexOf(" ",i3+1);
	    // i5 lies three characters before the first "/" after the fourth space. Columns 0 to 2 are
	    // fixed widths of 8, 12 and 2 characters after the space at i7, and column 3 takes the
	    // rest of the line.
	    int i5=bufs.indexOf("/",i4+1)-3;
	    int i6=bufs.indexOf(" ",bufs.indexOf(" ",i5+1)+1);
	    int i7=bufs.indexOf(" ",i6+1);
	    int i8=i7+9;
	    int i9=i8+13;
	    int i10=i9+3;
	    ftable[nfile][0]=bufs.substring(i7+1,i8);
	    ftable[nfile][1]=bufs.substring(i8+1,i9);
	    ftable[nfile][2]=bufs.substring(i9+1,i10);
	    ftable[nfile][3]=bufs.substring(i10+1,bufs.length());
	    ftable[nfile][4]=bufs.substring(i5+1,i6);
	    ftable[nfile][5]=bufs.substring(i4+1,i5);
	    nfile++;
	}
	} catch (IOException e){}
	// Copies only the filled rows, so an empty listing gives a zero-length array.
	String[][] arr=new String[nfile][6];
	for (int i=0;i<nfile;i++){
	    arr[i][0]=ftable[i][0];
	    arr[i][1]=ftable[i][1];
	    arr[i][2]=ftable[i][2];
	    arr[i][3]=ftable[i][3];
	    arr[i][4]=ftable[i][4];
	    arr[i][5]=ftable[i][5];
	}
	    return arr;
    }

    /**
     * Splits each nsps.sh line, up to 64 of them, at its first six single spaces into seven
     * columns; the last column takes the rest, and consecutive spaces give empty columns.
     */
    public String[][] getTaskTable(){
	if(ok<1) return null;
	try{Process p=Runtime.getRuntime().exec("/bin/sh "+nspssh);
	DataInputStream instk=new DataInputStream(p.getInputStream()); 
	String bufs="";
	ntask=0;
	while(((bufs=instk.readLine())!=null)&&(ntask<NTASK)){
	    int i1=bufs.indexOf(" ");
	    int i2=bufs.indexOf(" ",i1+1);
	    int i3=bufs.indexOf(" ",i2+1);
	    int i4=bufs.indexOf(" ",i3+1);
	    int i5=bufs.indexOf(" ",i4+1);
	    int i6=bufs.indexOf(" ",i5+1);
	    ttable[ntask][0]=bufs.substring(0,i1);
	    ttable[ntask][1]=bufs.substring(i1+1,i2);
	    ttable[ntask][2]=bufs.substring(i2+1,i3);
	    ttable[ntask][3]=bufs.substring(i3+1,i4);
	    ttable[ntask][4]=bufs.substring(i4+1,i5);
	    ttable[ntask][5]=bufs.substring(i5+1,i6);
	    ttable[ntask][6]=bufs.substring(i6+1,bufs.length());

	    ntask++;
	}
	} catch (IOException e){}
	String[][] arr=new String[ntask][7];
	for (int i=0;i<ntask;i++){
	    arr[i][0]=ttable[i][0];
	    arr[i][1]=ttable[i][1];
	    arr[i][2]=ttable[i][2];
	    arr[i][3]=ttable[i][3];
	    arr[i][4]=ttable[i][4];
	    arr[i][5]=ttable[i][5];
	    arr[i][6]=ttable[i][6];
	}
	    return arr;
    }

    /**
     * Keeps the path that util.sh ATTFIL prints as the getFileRecord input and resets the
     * position; empty output, or output starting with "0", gives -1. This method does not test ok.
     */
    public int openFile(String filename, String fileclass, String seq, String type){
       String line="";
	try{
	   Process p=Runtime.getRuntime().exec("/bin/sh "+utilsh
      +" "+account+" "+dir+" ATTFIL 1 "+filename+" "+fileclass+" "+seq+" "+type);
	   if(p==null) return -1;
	   DataInputStream instk=new DataInputStream(p.getInputStream()); 
	   try{String bufs=instk.readLine();
	   if(bufs==null||bufs.trim().length()==0) return -1;
	   bufs=bufs.trim();
	   if(bufs.substring(0,1).compareTo("0")==0) return -1;
	       line=bufs;
	   } catch(IOException e) {return -1;}
	} catch (IOException e2){ return -1; }
	infname=line;
	inp=0;
	return 0;
    }

    /**
     * Reads one len-byte record with dd, seeking in units of len, so len must stay constant: with
     * len 80, the third call has inp 160 and seeks to block 2. inp advances even when the read
     * fails, and a short read returns null.
     */
    public byte[] getFileRecord(int len){
	byte[] bytes=new byte[len];
	try{
	   Process p=Runtime.getRuntime().exec("/bin/sh "+util2sh+" "+
	       account+" "+"/bin/dd bs="+len+" iseek="+(inp/len)+" if="+infname+" count=1");
	   inp+=len;
	   if(p==null) return null;
	   DataInputStream instk=new DataInputStream(p.getInputStream()); 
	   int nb=instk.read(bytes,0,len);
	   if(nb<=0) return null;
	   int ntot=nb;
	   while((ntot<len)&&(nb>0)){
	      nb=instk.read(bytes,ntot,len-ntot);
	      if(nb<=0) return null;
	      ntot+=nb;
	   }
	} catch (IOException e2){ return null; }
	return bytes;
    }

    public void closeFile(){
    }

    public int openFile2(String outfile){
       String line="";
       int itmp=-1;
	try{
	   Process p=Runtime.getRuntime().exec("/bin/sh "+util2sh
      +" "+account+" "+"makefile.sh"+" "+outfile);
	   if(p==null) return -1;
	   DataInputStream instk=new DataInputStream(p.getInputStream()); 
	   try{String bufs=instk.readLine();
	       if(bufs==null) return -1;
	       else itmp=Integer.parseInt(bufs);
	   } catch(IOException e) {return -1;}
	} catch (IOException e2){ return -1; }
	outfname=outfile;
	// makefile.sh's integer names the staging file, so 7 and -7 both give /tmp/put7. A positive
	// value returns 0, a negative one returns 1, and zero returns -1.
	tmpfile ="/tmp/put"+Math.abs(itmp);
	outp=0;
	if(itmp>0){ return 0;
	} else if(itmp<0) { return 1; }
	else return -1;
    }

    /**
     * Has putfile.sh copy the staging file to outfname and waits for it. A nonzero exit gives -2
     * and any exception gives -3; the staging file is deleted in both cases.
     */
    public int putFileRecord(byte[] bytes){
	try{
	    int retc=0;
	    FileOutputStream fout=new FileOutputStream(tmpfile);
	    fout.write(bytes);
	    fout.close();
	    Process p=Runtime.getRuntime().exec("/bin/sh "+util2sh+" "+
	       account+" "+"putfile.sh"+" "+outfname+" "+tmpfile);
	    if(p==null) retc=-1;
	    int retp=p.waitFor();
	    if(retp!=0) retc=-2;
	    new File(tmpfile).delete();
	    return retc;
	} catch (Exception e2){
	    new File(tmpfile).delete();
	    return -3; }
    }
}
