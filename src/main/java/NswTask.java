/*
 * Shows a Swing window that lists tasks fetched through an NsTask, lets the user kill selected
 * tasks that belong to their own account, and refreshes the list on demand or on a timer. getList
 * fills parallel per-task arrays and a time stamp, and displayList turns those arrays into list
 * rows in the same order, so a row index is also an array index. getList must therefore run before
 * displayList. A one-second Swing timer counts ticks towards the chosen refresh interval.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//
//        Newstar Task Manager
//

public class NswTask extends JFrame implements ListSelectionListener, ActionListener {
    private JList list;
    private JPanel panel;
    private JLabel ltime;
    private String stime;
    private JMenu updm,killm;
    private JMenuItem upd, kill;
    private JComboBox interval;
    private String account;
    private NsTask ptask;
    /**
     * Seconds ticked since the last refresh; a timed refresh and a change of interval both reset
     * it to zero.
     */
    private int count=0;
   
    private int NTASK=64;
    private int task_ntask=0;
    /**
     * Raw rows from NsTask, whose columns getList reads as pid, start time, CPU time, command,
     * account, client and task id.
     */
    private String task_table[][];
    /**
     * Parallel arrays with room for NTASK rows; slot i describes the row shown at list index i.
     */
    private int[] task_pid=new int[NTASK];
    private int[] task_id=new int[NTASK];
    private String[] task_stt=new String[NTASK];
    private String[] task_cpu=new String[NTASK];
    private String[] task_name=new String[NTASK];
    private String[] task_account=new String[NTASK];
    private String[] task_client=new String[NTASK];
    
    public NswTask(String account, String project, String passwd, String url, int x, int y) {
	this.account = account;

	setDefaultCloseOperation(DISPOSE_ON_CLOSE);

	NswTaskTimer taskTimer = new NswTaskTimer();
	// Ticks once a second; the refresh period itself is counted in NswTaskTimer.
	Timer tm= new Timer( 1000, taskTimer);
	tm.start();

	setTitle("Newstar Task Manager");

        ptask = new NsTask(0,null,"/tmp",account,project, passwd, url);
	// If the connection check returns 0, the constructor stops the timer and returns before
	// building any menus or list.
	if( ptask.check()==0 ) {
	    System.out.println("Error to instance Nstask");
	    tm.stop();
	    return;
	}

	Container contentPane = getContentPane();

	// Menu Bar
	JMenuBar menubar = new JMenuBar();
	setJMenuBar(menubar);

	// Menu (Update)
	updm = new JMenu("Update", true);
	menubar.add(updm);

	// MenuItem (Update)
	upd = new JMenuItem("Update");
	updm.add(upd);
	upd.addActionListener(this);

	// Menu (Kill)
	killm = new JMenu("Kill", true);
	menubar.add(killm);

	// MenuItem (Kill)
	kill = new JMenuItem("Kill");
	killm.add(kill);
	kill.addActionListener(this);

	JMenuItem cancel = new JMenuItem("Cancel");
	killm.add(cancel);

	// Title
	panel = new JPanel();
	panel.setLayout(new BorderLayout());
	contentPane.add(panel,BorderLayout.NORTH);
	JLabel label;
	if( url!=null ) {
	    label = new JLabel(" Server: "+url);
	} else {
	    label = new JLabel(" Server: local");
	}
	panel.add(label,BorderLayout.NORTH);
	ltime = new JLabel(" 00:00:00");
	panel.add(ltime,BorderLayout.CENTER);
	JPanel panel2 = new JPanel();
	panel2.add(new JLabel("Interval(sec):"));
	interval = new JComboBox();
	interval.addItem("No");
	interval.addItem("30");
	interval.addItem("60");
	interval.addItem("120");
	// Index 3 selects 120, so a new window refreshes about every two minutes.
	interval.setSelectedIndex(3);
	panel2.add(interval);
	panel.add(panel2,BorderLayout.EAST);
	interval.addActionListener(this);
	JLabel label2 = new JLabel(" Start    CPU    Task  Account Client");
	Font font = new Font("Monospaced", Font.PLAIN, 14);
	label2.setFont(font);
	panel.add(label2,BorderLayout.SOUTH);

	list = new JList();
	JScrollPane scroll = new JScrollPane(list);
	list.setFont(font);
	contentPane.add(scroll,BorderLayout.CENTER);
	list.addListSelectionListener(this);

	// Initial display
	setBounds(x,y,350,200);
	getList();
	displayList();

    }

    public void actionPerformed(ActionEvent e) {
	Object menu; int i;
	menu=e.getSource();
	if( menu == upd ) {
	    // Update
            getList();
	    displayList();
	    killm.setEnabled(false);
	} else if( menu == kill ) {
	    // Kill selected tasks
            for(i=0;i<task_ntask;i++) {
	        if( list.isSelectedIndex(i)) {
                    ptask.util2("/bin/kill"," "+task_pid[i]);
		}
	    }
            // Refresh after killing so that ended tasks leave the list.
            getList();
	    displayList();
	} else if( menu == interval ) {
            getList();
	    displayList();
	    // Restart counting so the new period runs from this moment.
	    count=0;
	}
    }

    public void valueChanged(ListSelectionEvent e) {
	// With a null account, String.valueOf gives the text null, so only rows whose account reads
	// null stay selectable.
	for(int i=0;i<task_ntask;i++) {
	    // Selected rows owned by other accounts are deselected at once, so they can never be
	    // killed from here.
	    if( list.isSelectedIndex(i) && String.valueOf(account).trim().compareTo(task_account[i].trim())!=0 ) {
		// Removing a selection fires valueChanged again; that nested call finds no foreign rows
		// left and stops.
		list.removeSelectionInterval(i,i);
	    }
	}
	if( list.isSelectionEmpty() ) {
	    killm.setEnabled(false);
	} else {
	    killm.setEnabled(true);
	}
    }

    class NswTaskTimer implements ActionListener {
	public void actionPerformed(ActionEvent e) {
	    count+=1;
	    int a = 0;
	    // Index 0 is No and leaves a at 0; any other entry is parsed as seconds, so 60 means a
	    // refresh after 60 ticks.
	    if( interval.getSelectedIndex()>0 ) {
		a = Integer.parseInt((String)interval.getSelectedItem());
	    }
	    if( a==0 ) return;
	    if( count>=a ) {
                count=0;
		// A timed refresh is skipped while rows are selected or the window is hidden, so a pending
		// kill choice is kept; count is still reset.
		if( list.isSelectionEmpty() && isShowing() ) {
		    // Update every a sec.
                    getList();
		    displayList();
		}
	    }
	}
    }

    public void getList() {
        // current local time
	Calendar today = new GregorianCalendar();
	int hour    = today.get( Calendar.HOUR_OF_DAY );
	int minute  = today.get( Calendar.MINUTE );
	int second  = today.get( Calendar.SECOND     );
	// Each field gets a leading zero below 10, so 9:05:07 becomes " 09:05:07".
	if( hour>=10 ) {
            stime = " "+hour;
	} else {
            stime = " "+"0"+hour;
	}
	if( minute>=10 ) {
            stime = stime+":"+minute;
	} else {
            stime = stime+":"+"0"+minute;
	}
	if( second>=10 ) {
            stime = stime+":"+second;
	} else {
            stime = stime+":"+"0"+second;
	}
	//
        // Fetch Task Table
	task_table = ptask.getTaskTable();
	// A null table is shown as an empty list.
	if( task_table==null ) {
            task_ntask = 0;
	} else {
            task_ntask = task_table.length;
	}

	// Parse task_table
        String spaces="        ";
	for(int i=0;i<task_ntask;i++) {
	    // PID
            task_pid[i]=new Integer(task_table[i][0]).intValue();
	    // START TIME
	    task_stt[i]=task_table[i][1];
	    // A start time with a one-digit hour, such as 9:30, has ':' at index 1 and becomes 09:30.
	    if( task_stt[i].startsWith(":",1) ) {
                task_stt[i]="0"+task_stt[i];
	    }
	    // CPU TIME
	    task_cpu[i]=task_table[i][2];
	    // COMMAND NAME
	    task_name[i]=task_table[i][3];
	    if( task_name[i].length()<6 ) {
		// Pads names up to five characters: a 3-character name gets 2 spaces, and a 5-character
		// name gets none.
		task_name[i]=task_name[i]+spaces.substring(0,5-task_name[i].length());
	    }
	    // USER ACCOUNT NAME
	    task_account[i]=task_table[i][4];
	    if( task_account[i].length()<8 ) {
		// Pads accounts up to seven characters in the same way.
		task_account[i]=task_account[i]+spaces.substring(0,7-task_account[i].length());
	    }
	    // CLIENT
	    task_client[i]=task_table[i][5];
	    // TASK ID
            task_id[i] = new Integer(task_table[i][6]).intValue();
	}
    }

    public void displayList() {
        String rt[] = new String[task_ntask];
	ltime.setText(stime);
	for(int i=0;i<task_ntask;i++) {
	    rt[i] = task_stt[i]+" "+task_cpu[i]+" "+task_name[i]+" "+task_account[i]+" "+task_client[i];
	}
	// Setting new list data clears the selection, so the kill menu is disabled next to match it.
	list.setListData(rt);
	// Disable kill menu
	killm.setEnabled(false);

    }

    public static void main(String arg[]) {
	// A null account, project, password and url show the local server label.
	NswTask task = new NswTask(null, null, null, null, 200, 200);
	task.show();
    }
}
