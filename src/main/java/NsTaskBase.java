/*
 * Drives one numbered task window through an NsTaskSv and relays the script output to Swing fields
 * and to the window. pmset starts an NsPmsetIo thread that drains messages. A "++TTT" reply starts
 * an NsTaskTttIo thread, which feeds protocol bytes to the window and, when told to, waits in
 * tttIoWait until setData calls tttIoNotify. tasksv exists only when url is null; without it,
 * calls return 0, -1, null or empty text.
 */
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class NsTaskBase{
    public     NsTaskSv     tasksv;
    /**
     * The TTT protocol source reads this buffer; setData replaces the whole array, so this initial
     * size holds only until its first call.
     */
    public     byte[]       datafromttt = new byte[100];
    private    NsTaskTttIo  tttio;
    private    int          id ;
    private    NsWinAccessToTtt  win;
    private    NsWinParameters     winParameters;
    private    String       account;
    private    String       project;
    private    String       passwd;
    private    String       url;
    private    String          dir;
    private    NsPmsetIo    pmsetio;
    private    String       fname, fclass , fparam;
    private    int          mode , axis , pjm ;
    private    JTextArea    spwin;
    private    JTextField   blcx , blcy , trcx , trcy;


    class NsPmsetIo extends Thread{
	public void run(){
	    int result=0;
	    if(tasksv!=null){ result = tasksv.pmset(mode,fname,fclass,axis,pjm,fparam); }
	    else { result = -1; }
	    if(result<0) return;
	    String pmsetString=" ";
	    int nco=0;
	    while(pmsetString!=null){
		if(tasksv!=null){ pmsetString=tasksv.getMessage(); }
		else	{ pmsetString=null;}
		// continue re-tests the loop condition, so a null message (end of output, or no tasksv)
		// ends the loop.
		if(pmsetString==null) continue;
		String  ttthead = pmsetString+"     ";
		if(ttthead.substring(0,5).compareTo("++TTT")==0){
		    win.activateTtt(id); 
		    tttIoInit(result);
		    continue;
		}
		if( (pmsetString+"      ").substring(0,5).compareTo("PMSET")==0 ||
		    (pmsetString+"      ").substring(0,6).compareTo(" PMSET")==0 ){
		    win.setMessage(pmsetString+"\n");
		} else 
		if(mode==3) spwin.setText(pmsetString);
		else {
		    // Outside mode 3, a reply is split at character 16; for example, a 32-character line
		    // gives 16 characters to each field. The first such reply fills blcx/blcy, and every
		    // later one overwrites trcx/trcy.
		    if(nco==0&&blcx!=null&&blcy!=null) {
			blcx.setText(pmsetString.substring(0,16));
			blcy.setText(pmsetString.substring(16));
			nco++;
		    } else if(nco==1&&trcx!=null&&trcy!=null) {
			trcx.setText(pmsetString.substring(0,16));
			trcy.setText(pmsetString.substring(16));
		    }
		}
	    }
	}
    }

    public NsTaskBase(int id,NsWinAccessToTtt win,
	String dir, String account,String project,String passwd,
	String url){
	this.dir=dir;
	this.id=id;
	this.win=win;
	this.account=account;
	this.project=project;
	this.passwd=passwd;
	this.url=url;
	if(this.url==null){
	    tasksv=new NsTaskSv();
	}
    }
    
    public int check(){
	if(tasksv==null) return 0;
	else if(tasksv!=null){ return(tasksv.check(dir,account,project,null)); }
	else return(-1);
    }
    
    /**
     * Stores the arguments in fields that the NsPmsetIo thread reads, and returns that thread
     * already started so callers can join it.
     */
    public Thread pmset(int mode,String fname,String fclass,
	    int axis, int pjm,JTextArea spwin,
	    JTextField blcx,JTextField blcy,
	    JTextField trcx,JTextField trcy,String fparam){
	this.mode=mode;
	this.fname=fname; this.fclass=fclass;
	this.axis=axis;this.pjm=pjm;this.spwin=spwin;
	this.blcx=blcx;this.blcy=blcy;this.trcx=trcx;this.trcy=trcy;
	this.fparam=fparam;
	pmsetio=new NsPmsetIo();pmsetio.start();
	return pmsetio;
    }


    /**
     * Lines whose start matches cmd go to the window, and all others are returned, each followed
     * by a newline; cmd needs at least five characters. Example: with cmd "ATTFIL", the line
     * "ATTFIL DONE" compares "ATTFI" with "ATTFI" and goes to the window.
     */
    public String util(String cmd,String param){
	String messages="";
	if(tasksv!=null){
	    tasksv.util(cmd,param);
	}
	String utilString=" ";
	while(utilString!=null){
	    if(tasksv!=null){ utilString=tasksv.getMessage(); }
	    else { utilString=null; }
	    if(utilString==null) continue;
	    if(  ( (utilString+"      ").substring(0,5).compareTo(cmd.substring(0,5))== 0 || 
		   (utilString+"      ").substring(0,6).compareTo((" "+cmd).substring(0,6))== 0)
		 && (win!=null) ){
		win.setMessage(utilString+"\n");
	    } else {
		messages=messages+utilString+"\n";
	    }
	}
	return messages;
    }

    /**
     * Routes lines like util does, but the collected lines are joined with newlines between them,
     * and null means no line was collected.
     */
    public String util2(String cmd,String param){
	String messages=null;
	if(tasksv!=null){
	    tasksv.util2(cmd,param);
	}
	String utilString=" ";
	while(utilString!=null){
		if(tasksv!=null){ utilString=tasksv.getMessage(); }
		else { utilString=null; }
		if(utilString==null) continue;
		if(  ( (utilString+"      ").substring(0,5).compareTo(cmd.substring(0,5))== 0 || 
		   (utilString+"      ").substring(0,6).compareTo((" "+cmd).substring(0,6))== 0)
		     && (win!=null) ){
		    win.setMessage(utilString+"\n");
		} else {
		    if(messages==null) messages=utilString;
		    else messages = messages+"\n"+utilString;
		}
	}
	return messages;
    }

    public String getHLPFile(String fname){
	String help=null;
	if(tasksv!=null){ help= tasksv.getHLPFile(fname); }
	return help;
    }

    public String[][] getFlist(){
	String[][] arr=null;
	if(tasksv!=null){arr=tasksv.getFlist();}
	return arr;
    }
    
    
    /**
     * The reader thread starts only if its server check returns 1; otherwise tttio stays null and
     * the window is told.
     */
    public void tttIoInit(int ntask) {
	tttio=new NsTaskTttIo(ntask,id,win,this,account,project,passwd);
	if(tttio!=null){
	    if(tttio.check()==1){tttio.start();}
	    else { tttio=null; }
	}
	if(tttio==null){ win.setMessage("I can't create TTT-socket.\n"); }
    }
    
    class NsTaskTttIo extends Thread{
	private  NsTttSv tttsv;
	private  NsWinAccessToTtt win;
	private  NsTaskBase task;
	private  int ntask;
	private int id;
	NsTaskTttIo(int ntask,int id, NsWinAccessToTtt win, NsTaskBase task,
	 String account,String project,String passwd){
	    this.win=win;
	    this.task=task;
	    this.ntask=ntask;
	    this.id=id;
	    // Writes the outer instance's account, project and passwd fields.
	    NsTaskBase.this.account=account;
	    NsTaskBase.this.project=project;
	    NsTaskBase.this.passwd=passwd;
	    if(NsTaskBase.this.url==null){ tttsv=new NsTttSv(); }
	}
	public int check(){ 
	    if(tttsv==null) return 0;
	    else if(tttsv!=null){ return(tttsv.check(ntask,
		    NsTaskBase.this.account,NsTaskBase.this.project,null)); }
	    else return(-1);
	}
	public void run(){
	    byte[]  protocol;
	    int start=0,result=1;
	    try{
		while(result>0){
		    if(NsTaskBase.this.tasksv!=null){
			protocol=tttsv.getProtocol(NsTaskBase.this.datafromttt,start);
		    }else { protocol=null; }
		    if(protocol!=null){ result=protocol.length; }
		    else result=0;
		    if(result<=0) continue;
		    // positive: wait for data from TTT, negative: continue from that position
		    start=win.setProtocolToTtt(id,protocol);
		    if(start==0) continue;
		    if(start>0) task.tttIoWait();
		    if(start<0) start=-start;
		}
		// A null protocol tells the window that the stream has ended; an exception skips this step
		// and ends the thread silently.
		win.setProtocolToTtt(id,null);
		} catch(Exception e){}
	}
    }


    /**
     * A latched flag, so a notify that arrives before tttIoWait is not lost; tttIoWait clears it
     * after waking.
     */
    private    boolean      tttdata=false;
    public synchronized void tttIoNotify() {
	tttdata=true;
	notifyAll();
    }
    public synchronized int tttIoWait() {
	try{
	    while(!tttdata) wait(); }
	catch(InterruptedException e) { } 
	tttdata=false;
	return(0);
    }

    /**
     * Replaces the array in every case, but wakes the reader thread only when nread is positive.
     */
    public int setData(int nread,byte[] datafromttt){
	this.datafromttt=datafromttt;
	if(nread>0){tttIoNotify();}
	return 0;
    }

}
