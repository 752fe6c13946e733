/*
 * A Swing window that lists the files reported by an NsTask and acts on the rows the user selects.
 * getList fills ftable from ptask.getFlist, and displayList sorts it into the findex permutation
 * and shows one text row per entry, so list row i always stands for ftable[findex[i]]. Each action
 * joins the first four columns of the selected rows into an argument string for a ptask.util
 * command. Saving runs on an NswFileSave thread that copies remote records to a local directory,
 * and the volatile stopsaveflag lets the menu stop it between files or records.
 */
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class NswFile extends NsWinParameters implements ListSelectionListener,ActionListener {
    /**
     * Capacity of findex. displayList writes one slot of findex for each of the nfile entries of
     * ftable.
     */
    private int NFILE=3000;
    /**
     * Maps a displayed row to its row in ftable. displayList rebuilds it, so any handler that
     * reads ftable[findex[i]] relies on the latest displayList call.
     */
    private int findex[]=new int[NFILE];
    /**
     * Rows of string columns. Columns 0 to 3 name a file in util commands (name, cls, seq, type),
     * and columns 4 and 5 are only shown in the list and used as sort keys.
     */
    private String ftable[][];
    private JList list;
    private JScrollPane sc;
    private int pixcol,pixrow;
    private JMenu msgm,delm,updm,sortm,headm,renm,savem,slistm;
    private JMenuItem search,search2,selectall,deltxtall,del,upd,
                      byname,byclass,bytime,bytimerv,bytype,head1,head2,ren,dup,save,stopsave,
                      sl1,sl2,sl3,sl4;
    /**
     * restmsg, searchtxt and j carry state from "Search text" to "Search again": the search
     * string, the text still left to search and the start of the last match.
     */
    private String message,readmsg,restmsg,searchtxt,durl,dir;
    /**
     * j is the offset of the last match in the whole message text, and nfile is the number of rows
     * in ftable.
     */
    private int j,nfile;
    private NsTask ptask;
    /**
     * Reference the inner NswFileSave thread uses to write progress into this window's message
     * area.
     */
    private NswFile win=this;
    private NswFileSave savethread;
    private String localdir;
    /**
     * Volatile because the menu handler sets it and the save thread reads it while copying.
     */
    private volatile int stopsaveflag;
    
    /**
     * Builds the NsTask for dir with a trailing slash. If check returns 0 the constructor stops
     * here, before any menu, message area or list exists.
     */
    public NswFile(String dir,String account,String project,String passwd,String durl,int pw,int ph) {
	this.durl=durl;
	this.dir=dir;
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	ptask=new NsTask(0,this,this.dir+"/",account,project,passwd,durl);
	if(ptask.check()==0) {
	    System.out.println("Error to instance Nstask");
	    return;
	}
	Container contentPane=getContentPane();
  
	// Create a menu bar
	JMenuBar mb=new JMenuBar();
	setJMenuBar(mb);
  
	// Message menu
	msgm=new JMenu("Message",true);
	// Add entries to the Message menu
	mb.add(msgm);
	search=new JMenuItem("Search text");
	search.addActionListener(this);
	msgm.add(search);
	search2=new JMenuItem("Search again");
	search2.addActionListener(this);
	msgm.add(search2);
	selectall=new JMenuItem("Select all text");
	selectall.addActionListener(this);
	msgm.add(selectall);
	deltxtall=new JMenuItem("Delete all text");
	deltxtall.addActionListener(this);
	msgm.add(deltxtall);
        updm=new JMenu("Update",true);
        mb.add(updm);
        upd=new JMenuItem("Update the list");
        updm.add(upd);
        upd.addActionListener(this);
	
	// Delete menu
	delm=new JMenu("Delete",true);
	mb.add(delm);
        del=new JMenuItem("Delete ...");
	delm.add(del);
        del.addActionListener(this);
	// This item has no listener, so choosing it only closes the menu.
	JMenuItem cancelitem=new JMenuItem("Cancel");
	delm.add(cancelitem);
	
	// Sort menu
        sortm=new JMenu("Sort",true);
        mb.add(sortm);
        ButtonGroup group=new ButtonGroup();
        byname=new JRadioButtonMenuItem("by name");
        // Selected by default, so the first displayList call sorts by name.
        byname.setSelected(true);
        byname.addActionListener(this);
        sortm.add(byname);
        group.add(byname);
        byclass=new JRadioButtonMenuItem("by class");
        byclass.addActionListener(this);
        sortm.add(byclass);
        group.add(byclass);
        bytime=new JRadioButtonMenuItem("by time");
        bytime.addActionListener(this);
        sortm.add(bytime);
        group.add(bytime);
        bytimerv=new JRadioButtonMenuItem("by time(reverse)");
        bytimerv.addActionListener(this);
        sortm.add(bytimerv);
        group.add(bytimerv);
        bytype=new JRadioButtonMenuItem("by type");
        bytype.addActionListener(this);
        sortm.add(bytype);
        group.add(bytype);
	
	// Rename menu
        renm=new JMenu("Rename",true);
        mb.add(renm);
        ren=new JMenuItem("Rename ...");
        renm.add(ren);
        ren.addActionListener(this);
        dup=new JMenuItem("Duplicate ...");
        renm.add(dup);
        dup.addActionListener(this);
	
	// Header menu
        headm=new JMenu("Header",true);
        mb.add(headm);
        head1=new JMenuItem("Display header to new window");
        headm.add(head1);
        head1.addActionListener(this);
        head2=new JMenuItem("Display header to message window");
        headm.add(head2);
        head2.addActionListener(this);
	
	// Save menu
	savem=new JMenu("Save",true);
	mb.add(savem);
	save=new JMenuItem("Save data to local disk ...");
	savem.add(save);
	save.addActionListener(this);
        stopsave=new JMenuItem("Stop saving process");
	savem.add(stopsave);
        stopsave.addActionListener(this);
	// Stays disabled until a save thread starts, and the thread turns it off again when it ends.
	stopsave.setEnabled(false);
	
	// SP list menu
        slistm=new JMenu("SP#",true);
        mb.add(slistm);
        sl1=new JMenuItem("Obj/A/D/dA/dD/Date/Time/Ary");
        slistm.add(sl1);
        sl1.addActionListener(this);
        sl2=new JMenuItem("Obj/dA/dD/Freq/rms/Date/Ary");
        slistm.add(sl2);
        sl2.addActionListener(this);
        sl3=new JMenuItem("Obj/GL/GB/dGL/dGB/Date/Time/Ary");
        slistm.add(sl3);
        sl3.addActionListener(this);
        sl4=new JMenuItem("Obj/dGL/dGB/Freq/rms/Date/Ary");
        slistm.add(sl4);
        sl4.addActionListener(this);
	
	// Make message window
	makeMessageWindow();
	// msg and scmsg are used right after makeMessageWindow, so that call must come first.
	msg.setRows(5);
	
	// File list window
	list=new JList();
	sc=new JScrollPane(list);
	Font f=new Font("Monospaced",Font.PLAIN,14);
	list.setFont(f);
	list.addListSelectionListener(this);
	contentPane.add(sc,"Center");
	// Adding sc to the split pane moves it out of the content pane, because a Swing component has
	// one parent.
	splitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT,scmsg,sc);
	splitPane.setDividerSize(1);
	splitPane.setDividerLocation(100);
	contentPane.add(splitPane);
	setBounds(pw,ph,530,384);
	// getList must run before displayList, which reads nfile and ftable.
	getList();
	displayList();
    }
    
    public void actionPerformed(ActionEvent e) { 
	Object eo=e.getSource();
	if(eo==search) {
	    // If the dialog is cancelled, searchtxt is null and length() throws; the outer catch
	    // swallows this, so nothing happens.
	    searchtxt=JOptionPane.showInputDialog("Find:");
	    try {
		j=0;
		int l=searchtxt.length();
		message=msg.getText();
		int i=0;
		// Linear scan of every start position. When nothing matches, the loop ends with i one past
		// length-l, which the test below reads as not found.
		for(i=0;i<=message.length()-l;i++) {
		    readmsg=message.substring(i,i+l);
		    if(readmsg.equals(searchtxt)) break;
		}
		// restmsg keeps the text starting right after the end of the match. "Search again" looks
		// only in this tail and adds its offset i+l to j, which maps the new match back to a
		// position in the full text.
		try { restmsg=message.substring(i+l); } catch(java.lang.StringIndexOutOfBoundsException e1) { restmsg=""; }
		if(i<=message.length()-l) {
		    j=i;
		    msg.select(i,i+l);
		} else {
		    String msg="Not found '"+searchtxt+"'.";
		    JOptionPane.showMessageDialog(null,msg);
		}
	    } catch(Exception e2) { }
	} else if(eo==search2) {
	    try {
		// Before any "Search text", searchtxt is null, and the exception is swallowed like a
		// cancelled search.
		int l=searchtxt.length();
		message=restmsg;
		int i;
		for(i=0;i<=message.length()-l;i++) {
		    readmsg=message.substring(i,i+l);
		    if(readmsg.equals(searchtxt)) break;
		}
		// With no match substring throws and nothing is left to search.
		try { restmsg=message.substring(i+l); } catch(java.lang.StringIndexOutOfBoundsException e3) { restmsg=""; }
		if(i<=message.length()-l) {
		    // Worked example: text "abcab" and search "ab" give j=0 and restmsg "cab". Here i=1,
		    // so j becomes 0+1+2=3 and the selection covers 3 to 5, the second "ab".
		    j+=(i+l);
		    msg.select(j,j+l);
		} else {
		    JOptionPane.showMessageDialog(null,"Reached the end of message.");
		}
	    } catch(Exception e4) { }
	} else if(eo==selectall) {
	    msg.selectAll();
	} else if(eo==deltxtall) {
	    msg.setText("");
	} else if(eo==del) {
	    int selnum=0;
	    int i;
	    // count selection number
	    for(i=0;i<nfile;i++) {
		if(list.isSelectedIndex(i)) selnum++;
	    }
	    int ret;
	    if(selnum==1) {
		ret=JOptionPane.showConfirmDialog(this,"Are you delete this file ?","Confirm",JOptionPane.YES_NO_OPTION,
						  JOptionPane.QUESTION_MESSAGE,null);
	    } else {
		ret=JOptionPane.showConfirmDialog(this,"Are you delete these "+selnum+" files ?","Confirm",JOptionPane.YES_NO_OPTION,
						  JOptionPane.QUESTION_MESSAGE,null);
	    }
	    if(ret==JOptionPane.YES_OPTION) {
		for(i=0;i<nfile;i++) {
		    if(list.isSelectedIndex(i)) {
			// Sends DELFIL for each selected row with the four columns untrimmed and separated by
			// single spaces.
			ptask.util("DELFIL",ftable[findex[i]][0]+" "+ftable[findex[i]][1]+" "+ftable[findex[i]][2]+" "+ftable[findex[i]][3]);
		    }
		}
		// The list is fetched again and re-sorted, because the old findex no longer matches the
		// remote file set.
		getList();
		displayList();
	    }
	} else if(eo==upd) {
	    getList();
	    displayList();
	} else if(eo==byname) {
	    displayList();
	} else if(eo==byclass) {
	    displayList();
	} else if(eo==bytime) {
	    displayList();
	} else if(eo==bytimerv) {
	    displayList();
	} else if(eo==bytype) {
	    displayList();
	} else if(eo==ren) {
	    int i;
	    for(i=0;i<nfile;i++) {
		if(list.isSelectedIndex(i)) {
		    // Each selected row opens its own rename dialog. The list is refreshed once after all
		    // rows are handled.
		    rename(ftable[findex[i]][0],ftable[findex[i]][1],ftable[findex[i]][2],ftable[findex[i]][3]);
		}
	    }
	    getList();
	    displayList();
	} else if(eo==dup) {
	    int i;
	    for(i=0;i<nfile;i++) {
		if(list.isSelectedIndex(i)) {
		    duplicate(ftable[findex[i]][0],ftable[findex[i]][1],ftable[findex[i]][2],ftable[findex[i]][3]);
		}
	    }
	    getList();
	    displayList();
	} else if(eo==head1) {
	    // k counts the windows opened so far and shifts each new one by 10 pixels, so they
	    // cascade.
	    int i,k=0;
	    for(i=0;i<nfile;i++) {
		if(list.isSelectedIndex(i)) {
		    k++;
		    String msg=ptask.util("HEDFIL",ftable[findex[i]][0]+" "+
					      ftable[findex[i]][1]+" "+
					      ftable[findex[i]][2]+" "+ftable[findex[i]][3]);
		    NsLll lllwin=new NsLll(200+k*10,200+k*10);
		    lllwin.setMessage(msg);
		    lllwin.setTitle(ftable[findex[i]][0].trim()+"."+ftable[findex[i]][1].trim()+"."+
				    ftable[findex[i]][2].trim()+"."+ftable[findex[i]][3].trim());
		    lllwin.show();
		    // Each row is deselected once handled. Later indices keep their selection state, so
		    // the loop still sees them.
		    list.removeSelectionInterval(i,i);
		}
	    }
	} else if(eo==head2) {
	    int i;
	    for(i=0;i<nfile;i++) {
		if(list.isSelectedIndex(i)) {
		    setMessage(ptask.util("HEDFIL",ftable[findex[i]][0]+" "+
					  ftable[findex[i]][1]+" "+
					  ftable[findex[i]][2]+" "+ftable[findex[i]][3]));
		    list.removeSelectionInterval(i,i);
		}
	    }
	} else if(eo==save) {
	    JFileChooser fc=new JFileChooser();
	    fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    fc.setDialogTitle("Choose directory");
	    int returnvalue=fc.showOpenDialog(this);
	    if(returnvalue==JFileChooser.APPROVE_OPTION) {
		// The save thread reads localdir for every file it writes.
		localdir=fc.getSelectedFile().getPath();
		savethread=new NswFileSave();
		savethread.start();
	    }
	} else if(eo==stopsave) {
	    // Only raises the flag. The save thread checks it between records and between files.
	    stopsaveflag=1;
	} else if(eo==sl1||eo==sl2||eo==sl3||eo==sl4) {
	    int i,n=0;
	    int k=0;
	    // k (1 to 4) follows the chosen menu item and is passed as the last argument of SPLST.
	    if(eo==sl1) k=1;
	    if(eo==sl2) k=2;
	    if(eo==sl3) k=3;
	    if(eo==sl4) k=4;
	    for(i=0;i<nfile;i++) {
		// Only selected rows whose type column starts with "nsm" are sent. Other selected rows
		// stay selected.
		if(list.isSelectedIndex(i)&&ftable[findex[i]][3].substring(0,3).compareTo("nsm")==0) {
		    String msg=ptask.util("SPLST",ftable[findex[i]][0]+" "+ftable[findex[i]][1]+" "+
					  ftable[findex[i]][2]+" "+ftable[findex[i]][3]+" "+k);
		    NsLll lllwin=new NsLll(200+n*10,200+n*10); n++;
		    lllwin.setMessage(msg);
		    lllwin.show();
		    list.removeSelectionInterval(i,i);
		}
	    }
	}
    }
    
    /**
     * Menus that act on a selection are enabled only while something is selected. SP# is enabled
     * only when a selected row has an "nsm" type.
     */
    public void valueChanged(ListSelectionEvent e) {
	int i;
	boolean nsm_flag=false;
	delm.setEnabled(!list.isSelectionEmpty());
	renm.setEnabled(!list.isSelectionEmpty());
	headm.setEnabled(!list.isSelectionEmpty());
	savem.setEnabled(!list.isSelectionEmpty());
	for(i=0;i<nfile;i++) {
	    if(list.isSelectedIndex(i)&&ftable[findex[i]][3].substring(0,3).compareTo("nsm")==0) {
		nsm_flag=true;
		break;
	    }
	}
	slistm.setEnabled(nsm_flag);
    }
    
    public void displayList() {
	// Sorts by a primary column k and a secondary column i. k is 0 (name), 1 (class), 4 (time), 3
	// (type), or -4 for time in reverse order. The secondary column is 1 when sorting by name and
	// 0 otherwise.
	String sorttype[]=new String[nfile],sortorder;
	int i,j,k,l,m,n;
	
	if(byname.isSelected()) {
	    sortorder="sort by name";
	    k=0;
	} else if(byclass.isSelected()) {
	    sortorder="sort by class";
	    k=1;
	} else if(bytime.isSelected()) {
	    sortorder="sort by time";
	    k=4;
	} else if(bytimerv.isSelected()) {
	    sortorder="sort by time(reverse)";
	    k=-4;
	} else {
	    sortorder="sort by type";
	    k=3;
	}
	// Long directory paths are cut to their last 30 characters in the title.
	if(dir.length()>30) {
	    setTitle("..."+dir.substring(dir.length()-30)+":"+sortorder);
	} else {
	    setTitle(dir+":"+sortorder);
	}
	for(i=0;i<nfile;i++) findex[i]=i;
	if(k==0) { i=1; } else { i=0; }
	// Selection sort on findex, using the primary and secondary columns joined into one string
	// with no separator. Ascending order picks the smallest key, and the >=0 test moves l to a
	// later equal key. For keys "b","a","c", the first pass picks index 1 and swaps, giving a, b,
	// c. The reverse branch picks the largest key instead.
	for(j=0;j<nfile;j++) {
	    l=j;
	    for(m=j;m<nfile;m++) {
		if(k>=0) {
		    if((ftable[findex[l]][k]+ftable[findex[l]][i]).compareTo(ftable[findex[m]][k]+ftable[findex[m]][i])>=0) l=m;
		} else {
		    if((ftable[findex[m]][-k]+ftable[findex[m]][i]).compareTo(ftable[findex[l]][-k]+ftable[findex[l]][i])>=0) l=m;
		}
	    }
	    if(l!=j) {
		n=findex[l];
		findex[l]=findex[j];
		findex[j]=n;
	    }
	}
	for(l=0;l<nfile;l++) {
	    sorttype[l]=ftable[findex[l]][0]+" "+ftable[findex[l]][1]+" "+ftable[findex[l]][2]+" "+ftable[findex[l]][3]+
		" "+ftable[findex[l]][4]+" "+ftable[findex[l]][5];
	}
	// Setting new list data replaces the model, which clears the selection. The selection menus
	// are therefore disabled to match.
	list.setListData(sorttype);
	delm.setEnabled(false);
	renm.setEnabled(false);
	headm.setEnabled(false);
	savem.setEnabled(false);
        slistm.setEnabled(false);
    }
    
    public void getList() {
	ftable=ptask.getFlist();
	// A null file list is shown as an empty list.
	if(ftable==null) nfile=0; else nfile=ftable.length;
    }
    
    /**
     * Prompts for a new name, pre-filled with name.class for "nsm" types and name.class.seq
     * otherwise. Cancelling returns null and sends nothing. RENFIL gets the trimmed first three
     * fields, the untrimmed type and the new name exactly as typed.
     */
    public void rename(String name,String cls,String seq,String type) {
	String nd1,nd2,nd3,lastid;
	nd1=name.trim(); nd2=cls.trim(); nd3=seq.trim();
	if(type.substring(0,3).compareTo("nsm")==0) {
	    lastid=(String)JOptionPane.showInputDialog(this,nd1+"."+nd2+" to","Rename",
						       JOptionPane.PLAIN_MESSAGE,null,null,nd1+"."+nd2);
	} else {
	    lastid=(String)JOptionPane.showInputDialog(this,nd1+"."+nd2+"."+nd3+" to","Rename",
						       JOptionPane.PLAIN_MESSAGE,null,null,nd1+"."+nd2+"."+nd3);
	}
	if(lastid==null) return;
	ptask.util("RENFIL",nd1+" "+nd2+" "+nd3+" "+type+" "+lastid);
    }
    
    /**
     * Same dialog flow as rename, but it sends DUPFIL so the file is copied under the new name.
     */
    public void duplicate(String name,String cls,String seq,String type) {
	String nd1,nd2,nd3,lastid;
	nd1=name.trim(); nd2=cls.trim(); nd3=seq.trim();
	if(type.substring(0,3).compareTo("nsm")==0) {
	    lastid=(String)JOptionPane.showInputDialog(this,nd1+"."+nd2+" to","Copy",
						       JOptionPane.PLAIN_MESSAGE,null,null,nd1+"."+nd2);
	} else {
	    lastid=(String)JOptionPane.showInputDialog(this,nd1+"."+nd2+"."+nd3+" to","Copy",
						       JOptionPane.PLAIN_MESSAGE,null,null,nd1+"."+nd2+"."+nd3);
	}
	if(lastid==null) return;
	ptask.util("DUPFIL",nd1+" "+nd2+" "+nd3+" "+type+" "+lastid);
    }
    
    public static void main(String argv[]) {
	String dir;
	// Without an argument, the current directory is listed with no account or server.
	if(argv.length==0) dir="./"; else dir=argv[0];
	(new NswFile(dir,null,null,null,null,200,200)).show();
    }
    
    // Save file thread
    class NswFileSave extends Thread {
	/**
	 * Locks every menu and the list except "Stop saving process", so the selection cannot change
	 * while rows are being copied. After the loop it restores the same enable rules that
	 * valueChanged uses.
	 */
	public void run() {
	    int i;
	    stopsaveflag=0;
	    list.setEnabled(false);
	    updm.setEnabled(false);
	    sortm.setEnabled(false);
	    delm.setEnabled(false);
	    renm.setEnabled(false);
	    headm.setEnabled(false);
	    savem.setEnabled(true);
	    save.setEnabled(false);
	    slistm.setEnabled(false);
	    stopsave.setEnabled(true);
	    for(i=0;i<nfile;i++) {
		if(list.isSelectedIndex(i)) {
		    saveFile(ftable[findex[i]][0],ftable[findex[i]][1],
			     ftable[findex[i]][2],ftable[findex[i]][3]);
		    // Saved rows are deselected. After a stop, only the rows not yet saved stay selected.
		    list.removeSelectionInterval(i,i);
		}
		// saveFile also raises this flag on any failure, so one failed file ends the whole batch.
		if(stopsaveflag==1) break;
	    }
	    // Cleared here and at the start of run, so the next save does not begin already stopped.
	    stopsaveflag=0;
	    list.setEnabled(true);
	    updm.setEnabled(true);
	    sortm.setEnabled(true);
	    delm.setEnabled(!list.isSelectionEmpty());
	    renm.setEnabled(!list.isSelectionEmpty());
	    headm.setEnabled(!list.isSelectionEmpty());
	    savem.setEnabled(!list.isSelectionEmpty());
	    save.setEnabled(true);
	    stopsave.setEnabled(false);
	    boolean nsm_flag=false;
	    for(i=0;i<nfile;i++) {
		if(list.isSelectedIndex(i)&&ftable[findex[i]][3].substring(0,3).compareTo("nsm")==0) {
		    nsm_flag=true;
		    break;
		}
	    }
	    slistm.setEnabled(nsm_flag);
	}
	
	public void saveFile(String name,String cls,String seq,String type) {
	    int i,j,n,recordsize,nrecord,dstarlen;
	    int nflag;
	    // The local name joins the four trimmed fields with dots inside the chosen directory.
	    String localfile=localdir.trim()+System.getProperty("file.separator")+name.trim()+"."+cls.trim()+"."+seq.trim()+"."+type.trim();
	    win.setMessage(name.trim()+"."+cls.trim()+"."+seq.trim()+"."+type);
	    try {
		File newfile=new File(localfile);
		if(newfile.exists()) {
		    win.setMessage(": Already exists on the local disk\n");
		    // An existing local file is never overwritten. It stops the batch rather than skipping
		    // the file.
		    stopsaveflag=1;
		    return;
		}
		// The ATTFIL reply is read as "recordsize,nrecord". A reply without a comma or with
		// non-numeric fields is taken as an unreadable remote file below.
		String msg=ptask.util("ATTFIL",name+" "+cls+" "+seq+" "+type);
		String msgrs1=msg.substring(0,msg.indexOf(",")).trim();
		String msgrs2=msg.substring(msg.indexOf(",")+1).trim();
		recordsize=Integer.parseInt(msgrs1);
		nrecord=Integer.parseInt(msgrs2);
		if(recordsize<=0||nrecord<=0) {
		    win.setMessage(": Unknown file or Permission denied\n");
		    stopsaveflag=1;
		    return;
		}
		if(ptask.openFile(name,cls,seq,type)<0) {
		    win.setMessage(": can't open (Permission denied ?)\n");
		    stopsaveflag=1;
		    return;
		}
		// Size in whole KB by integer division. For example, recordsize 2048 and nrecord 100 give
		// 200.
		win.setMessage("("+recordsize*nrecord/1024+"KB):");
		FileOutputStream localos=new FileOutputStream(localfile);
		i=0;
		n=0;
		while(i<nrecord) {
		    if(stopsaveflag==1) {
			win.setMessage(": Stopped\n");
			ptask.closeFile();
			localos.close();
			return;
		    }
		    // Each call returns one record, and exactly recordsize bytes of it are written.
		    byte b[]=ptask.getFileRecord(recordsize);
		    if(b==null) {
			win.setMessage(": Reading error\n");
			ptask.closeFile();
			localos.close();
			stopsaveflag=1;
			return;
		    }
		    localos.write(b,0,recordsize);
		    i++;
		    // Draws a progress bar of up to ten stars. With 100 records the step is 99/10+1=10,
		    // giving a star every 10 records. With 3 records each record prints 10/3=3 stars.
		    if((nrecord-1)/10>0) {
			if(i%((nrecord-1)/10+1)==0) {
			    if(n<10) {
				n++;
				win.setMessage("*");
			    }
			}
		    } else {
			dstarlen=10/nrecord;
			for(j=0;j<dstarlen;j++) {
			    n++;
			    win.setMessage("*");
			}
		    }
		}
		ptask.closeFile();
		localos.close();
		// Tops the bar up to ten stars. For example, 25 records use a step of 3 and give 8 stars,
		// and this loop adds 2.
		if(n<10) {
		    for(j=n+1;j<=10;j++) {
			win.setMessage("*");
		    }
		}
		win.setMessage(" saved\n");
		// For an "nqm" file, a companion "nqf " file is read as a single record of nflag bytes.
		// For example, recordsize*nrecord of 125440 gives (125440-23040)/10240=10 bytes.
		if(type.substring(0,3).compareTo("nqm")==0) {
		    if(ptask.openFile(name,cls,seq,"nqf ")<0) {
			// If the companion file cannot be opened, the main file is kept and the batch goes on.
			return;
		    }
		    nflag=(recordsize*nrecord-23040)/10240;
		    FileOutputStream localfos=new FileOutputStream(localdir.trim()+"/"+name.trim()+"."+
								   cls.trim()+"."+seq.trim()+".nqf");
		    byte b[]=ptask.getFileRecord(nflag);
		    if(b==null) {
			win.setMessage(": Reading error (flag file)\n");
			ptask.closeFile();
			localfos.close();
			stopsaveflag=1;
			return;
		    }
		    localfos.write(b,0,nflag);
		    ptask.closeFile();
		    localfos.close();
		}
	    } catch(IOException ioe) {
		win.setMessage(": IO error\n");
		ptask.closeFile();
		stopsaveflag=1;
		return;
	    } catch(NumberFormatException|StringIndexOutOfBoundsException re) {
		win.setMessage(": Unknown file or Permission denied\n");
		stopsaveflag=1;
		return;
	    }
	}
    }
}
