/*
 * Builds the main task window: menus for starting the task, searching the message text, loading
 * and saving parameters, and help. Start tells draw slot 0 to exit and waits for the previous task
 * thread to end. It then gathers and fills in the parameters, saves them to "<taskname>Last.txt"
 * in the data directory, connects through NsTask and runs the task in a thread. initFrame must run
 * before any menu event, because it sets the login fields and builds the message window and
 * parameter area that actionPerformed uses. The two search items share searchtxt, restmsg and j
 * between calls.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

//
// This class is a real application of all subroutines in this system.
//


class NsWinBaseFrame extends NsWinParameters implements ActionListener
{
    private JMenuItem start,cancel;
    private JMenuItem search,search2,selectall,deleteall;
    private JMenuItem paramin,paramls,paramgt,paramsv;
    private JMenuItem hlpthis,hlpgnrl;
    private JTextField tfSearch;
    private String taskname,taskfunc;
    /**
     * Holds the most recent NsTask, which is replaced on each Start and on the first Help request.
     */
    private NsTask task;
    private String version,account,project,passwd,url;
    private String defdir;
    public void initFrame(String taskname,String taskfunc,
			  String defdir,String version,
			  String account,String project,String passwd,
			  String url) {

	setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		// On close, each of the four slots is told to exit, and the loop waits in 100 ms steps for
		// the task thread to end before that slot's windows are disposed.
		for(int i=0;i<4;i++) {
		    setExitToTtt(i);
		    if(taskp!=null) {
			while(taskp.isAlive()) {
			    try {
				Thread.sleep(100);
			    } catch (Exception ee) {}
			}
		    }
		    disposeTtt(i);
		    disposeLll(i);
		}
		if(hlpframe!=null) hlpframe.dispose();
		hlpframe=null;
	    }
	});
	
	this.taskname=taskname;
	this.taskfunc=taskfunc;
	this.version=version;
	this.account=account;
	this.project=project;
	this.passwd=passwd;
	this.defdir=defdir;
	this.url=url;
	// title of main menu.
	    setTitle(this.taskname + ":" + this.taskfunc);
	// Empties all four window slots before any menu can reach them.
	initTtt();
	// menu
	JMenuBar bar=new JMenuBar();
	setJMenuBar(bar);
	// message of this task.
	makeMessageWindow();
	// parameters.
	initParameters(this.taskname,defdir,this.account,this.project,this.passwd,this.url);
	// "Exec"	
	JMenu menuexec= new JMenu("Exec",true);
	start=new JMenuItem("Start");
	start.addActionListener(this);
	menuexec.add(start);
	cancel=new JMenuItem("Cancel");
	menuexec.add(cancel);
	bar.add(menuexec);
	// "Message".
	JMenu menumsg= new JMenu("Message",true);
	search=new JMenuItem("Search text");
	search.addActionListener(this);
	menumsg.add(search);
	search2=new JMenuItem("Search again");
	search2.addActionListener(this);
	menumsg.add(search2);
	selectall=new JMenuItem("Select all text");
	selectall.addActionListener(this);
	menumsg.add(selectall);
	deleteall=new JMenuItem("Delete all text");
	deleteall.addActionListener(this);
	menumsg.add(deleteall);
	bar.add(menumsg);
	// "Parameters".
	JMenu menuparam= new JMenu("Parameters",true);
	paramin=new JMenuItem("Init");
	paramin.addActionListener(this);
	menuparam.add(paramin);
	paramls=new JMenuItem("Last");
	paramls.addActionListener(this);
	menuparam.add(paramls);
	paramgt=new JMenuItem("Get from file ...");
	paramgt.addActionListener(this);
	menuparam.add(paramgt);
	paramsv=new JMenuItem("Save to file ...");
	paramsv.addActionListener(this);
	menuparam.add(paramsv);
	bar.add(menuparam);
	// "Help".
	JMenu menuhlp= new JMenu("Help",true);
	hlpthis=new JMenuItem("This procedure");
	hlpthis.addActionListener(this);
	menuhlp.add(hlpthis);
	bar.add(menuhlp);
    }
    /**
     * The thread returned by the last NsTask.go; Start and window closing both poll it until it
     * ends.
     */
    private Thread taskp=null;
    private NsWinHLPFrame hlpframe=null;
    /**
     * dir comes from the "Dir" parameter on Start; searchtxt is kept so Search again can reuse it.
     */
    private String dir,searchtxt;
    /**
     * restmsg is the text after the last match, and Search again scans only that.
     */
    private String message,readmsg,restmsg;
    /**
     * Offset in the full message of the last selected match.
     */
    private int j;

    public void actionPerformed(ActionEvent event) {
	String[] param;
	// Slots 0 and 1 take the TASK and DATE lines, so parameter i goes to slot i+2.
	String[] paramu=new String[MAXPARAM+2]; //+2: date and task name.
	Object source=event.getSource();
	if(source==start) {
	    // exit the current draw thread.
	    setExitToTtt(0);
	    if(taskp!=null) {
		while(taskp.isAlive()) {
		    try {
			Thread.sleep(100);
		    } catch (Exception ee) {}
		}
	    }
	    param=getParameters();
	    // A nonzero checkParameters result cancels Start; this class's version always returns 0,
	    // so only a null from getParameters stops it.
	    if(param==null || checkParameters(param)!=0) return;
	    param=getParameters();
	    if(param==null) return;
	    // take out data directory.
	    for(int i=0;i<param.length;i++) {
		if(param[i]==null)continue;
		// An entry starting with "Dir" gives the data directory as the text after its first '=';
		// if several entries match, the last one wins.
		if(param[i].substring(0,3).equals("Dir")) {
		    int start=param[i].indexOf('=');
		    int end=param[i].length();
		    dir=param[i].substring(start+1,end);
		}
	    }
	    // multi counts values that begin with MULTIFI; while it is zero, an Nfile entry cuts off
	    // itself and everything after it.
	    int multi=0;
	    String sep=System.getProperty("file.separator");
	    // For example, dir "/data" and task name "ABC" give "/data/ABCLast.txt" on a system that
	    // uses '/' as separator.
	    String pfileout=dir+sep+taskname+"Last.txt"; 

	    paramu[0]="TASK="+taskname;
	    Calendar calendar=Calendar.getInstance();
	    paramu[1]="DATE="+calendar.getTime().toString();
	    
	    // Stops at the first null entry, so entries after a gap are neither saved nor counted.
	    for(int i=0;i<=param.length;i++) {
		if(param[i]==null) break;
		// An entry with nothing after '=' gets a default from the type letter after '(': i or f
		// gets "0", and c gets six spaces, or one space when the previous value is MULTIFIL. For
		// example, "N(i)=" becomes "N(i)=0".
		if(param[i].substring(param[i].indexOf('=')+1).equals("")) {
		    // the param[i] is integer or float.
		    if(param[i].substring(param[i].indexOf('(')+1,param[i].indexOf('(')+2).equals("i") ||
		       param[i].substring(param[i].indexOf('(')+1,param[i].indexOf('(')+2).equals("f") ) {
			param[i]=param[i].concat("0");
		    }
		    // the param[i] is character.
		    if(param[i].substring(param[i].indexOf('(')+1,param[i].indexOf('(')+2).equals("c")) {
			if(i==0 || !param[i-1].substring(param[i-1].indexOf('=')+1).equals("MULTIFIL"))
			    param[i]=param[i].concat("      ");
			else
			    param[i]=param[i].concat(" ");
		    }
		}
		// if find "MULTIFILE", multi is increased.
		if(param[i].length()>=param[i].indexOf('=')+9) {
		    if(param[i].substring(param[i].indexOf('=')+1,param[i].indexOf('=')+8).equals("MULTIFI")) multi++;
		}
		// to check if "Nfile" still exists and how about "multi".
		if(multi==0 && param[i].length()>=6 && param[i].substring(0,5).equals("Nfile")) {
		    for(int j=i;j<param.length;j++) {
			param[j]=null;
		    }
		}
		paramu[i+2]=param[i];
	    }
	    // save current parameters to a file "pfileout".
	    if(saveParametersToFile(pfileout,paramu)<0) return;

	    // connect to the server.
	    task=new NsTask(0,this,dir,account,project,passwd,url);
	    // A check() result of zero or less means no connection; the error goes to the message
	    // window and no task runs.
	    if(task.check()<=0) {
		setMessage("Error to instance Nstask on<"+url+">\n");
		return;
	    }
	    // put current task into access station of main window.
	    initAccessToTask(0,task);
	    // execut current task.
	    taskp=task.go(taskname,param,version);
	   
	    return;
	}
	else if(source ==search) {
	    // A cancelled dialog leaves searchtxt null, so length() throws below and the exception is
	    // printed.
	    searchtxt=JOptionPane.showInputDialog("Find:");
	    try {
		// j is reset so Search again counts from the start of the full message.
		j=0;
		int i;
		int strLength= (searchtxt.length());
		message=getMessage();
		// Tries each start offset from 0 to message length minus search length. If none matches, i
		// ends one past that range. For example, with "abcabc" and "bc", the match is at i=1 and
		// restmsg becomes "abc".
		for(i=0;i<=message.length()-strLength;i++) {
		    readmsg=message.substring(i,i+strLength);
		    if(readmsg.equals(searchtxt)) break;
		}
		// restmsg holds the text after the match, and is what "Search again" scans.
		try {  restmsg=message.substring(i+strLength);} 
		catch (IndexOutOfBoundsException e) { restmsg="";}
    
		// An i past the last start offset means there was no match.
		if(i> message.length()-strLength) {
		    String NotFound ="Not found '" + searchtxt + "'.";
		    JOptionPane.showMessageDialog( null,NotFound);  
		}
		else {
		    j=i;
		    // j records the match offset so Search again can turn its offsets in restmsg back into
		    // offsets in the full text.
		    msg.select(i ,i+strLength);
		}
	    }
	    catch (Exception e){ System.out.println(e);}
	}
	else if(source ==search2) {
	    try {
		int i;
		// Relies on searchtxt and restmsg from an earlier Search text; before that, searchtxt is
		// null and the exception is printed.
		int strLength= (searchtxt.length());
		message=restmsg;
		for(i=0;i<=message.length()-strLength;i++) {
		    readmsg=message.substring(i,i+strLength);
		    if(readmsg.equals(searchtxt)) break;
		}
		try {  restmsg=message.substring(i+strLength);} 
		catch (IndexOutOfBoundsException e) { restmsg="";}
    
		if(i> message.length()-strLength) {
		    String NotFound ="Reached the end of message.";
		    JOptionPane.showMessageDialog( null,NotFound);  
		}
		else {
		    // Converts the offset within restmsg back to the full text: the old match length and the
		    // new offset.
		    j=j+strLength+i;
		    // Continuing the "abcabc" example: the first match at 1 with length 2 leaves "abc",
		    // where "bc" is found at i=1, so j=1+2+1=4 and characters 4 to 6 are selected.
		    msg.select(j ,j+strLength);
		}
	    }
	    catch (Exception e){ System.out.println(e);}	    
	}
	else if(source ==selectall) {
	    msg.selectAll();
	}
	else if(source ==deleteall) { 
	    msg.setText("");
	}
	else if(source==paramin) {
	    setParameters(paraminit);
	}
	else if(source==paramls) {
	    // get default Directory.
	    String fileseparate=System.getProperty("file.separator");
	    // Reads from defdir, not from the Dir parameter that Start saves into, so the file is
	    // found only when the two directories are the same.
	    String pfilein=defdir+fileseparate+taskname+"Last.txt";
	    // read the last parameters from file "pfilein".
	    if((param=readParametersFromFile(pfilein))!=null) {
		setParameters(param);
	    }
	    else {
		setMessage("Not found last parameters.\n");
		return;
	    }
	}
	else if(source ==paramgt) {
	    JFileChooser fileChooser=new JFileChooser();
	    int ret=fileChooser.showOpenDialog(this);
	    if (ret==JFileChooser.APPROVE_OPTION) {
		String pfilein=fileChooser.getSelectedFile().getPath();
		// read parameters from file "pfilein".
		try {
		    setParameters(readParametersFromFile(pfilein));
		} catch (Exception e) {
		    setMessage("Cannot get parameters from the file.\n");
		    return;
		}
	    }
	}
	else if(source ==paramsv) {
	    JFileChooser fileChooser=new JFileChooser();
	    int ret=fileChooser.showSaveDialog(this);
	    if (ret==JFileChooser.APPROVE_OPTION) {
		// Save to file repeats Start's filling of empty values and its Nfile cutoff, so the chosen
		// file has the same TASK, DATE and entry layout as the Last file.
		int multi=0;
		paramu[0]="TASK="+taskname;
		Calendar calendar=Calendar.getInstance();
		paramu[1]="DATE="+calendar.getTime().toString();
		param=getParameters();
		if(param==null) return;
		for(int i=0;i<=param.length;i++) {
		    if(param[i]==null) break;
		    if(param[i].substring(param[i].indexOf('=')+1).equals("")) {
			// the param[i] is integer or float.
			if(param[i].substring(param[i].indexOf('(')+1,param[i].indexOf('(')+2).equals("i") ||
			   param[i].substring(param[i].indexOf('(')+1,param[i].indexOf('(')+2).equals("f") ) {
			    param[i]=param[i].concat("0");
			}
			// the param[i] is character.
			if(param[i].substring(param[i].indexOf('(')+1,param[i].indexOf('(')+2).equals("c")) {
			    if(i==0 || !param[i-1].substring(param[i-1].indexOf('=')+1).equals("MULTIFIL"))
				param[i]=param[i].concat("      ");
			    else
				param[i]=param[i].concat(" ");
			}
		    }
		    // if find "MULTIFILE", multi is increased.
		    if(param[i].length()>=param[i].indexOf('=')+9) {
			if(param[i].substring(param[i].indexOf('=')+1,param[i].indexOf('=')+8).equals("MULTIFI")) multi++;
		    }
		    // to check if "Nfile" still exists and how about "multi".
		    if(multi==0 && param[i].length()>=6 && param[i].substring(0,5).equals("Nfile")) {
			for(int j=i;j<param.length;j++) {
			    param[j]=null;
			}
		    }
		    paramu[i+2]=param[i];
		}
		// The result of saving is ignored here, unlike on Start.
		saveParametersToFile(fileChooser.getSelectedFile().getPath(),paramu);
	    }
	}
	else if(source ==hlpthis) {
	    // Help text is fetched once through a new NsTask with no window or directory; later
	    // requests reuse hlpframe until the window's close handler clears it.
	    if(hlpframe==null) {
		task=new NsTask(0,null,null,account,project,passwd,url);
		if(task.check()<=0) {
		    setMessage("Error to instance NsTask on<"+url+">?n");
		    return;
		}
		String hlpmsg=task.getHLPFile(taskname);
		hlpframe=new NsWinHLPFrame(taskname,hlpmsg);
	    }
	    hlpframe.show();
	}
    }
    /**
     * Loads the last saved parameters from defdir, and falls back to paraminit when reading
     * returns null.
     */
    public void setLastParameters() {
	String[] buffer;
	// get default Directory.
	String fileseparate=System.getProperty("file.separator");
	String pfilein=defdir+fileseparate+taskname+"Last.txt";
	// read the last parameters from file "pfilein".
	if((buffer=readParametersFromFile(pfilein))!=null) {
	    setParameters(buffer);
	}
	else {
	    setParameters(paraminit);
	}
    }
    /**
     * Always accepts; a nonzero return would cancel Start.
     */
    public int checkParameters(String param[]) {
	return 0 ;
    }
}
