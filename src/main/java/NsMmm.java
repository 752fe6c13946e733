/*
 * The main task menu. The constructor reads ../env/.nsmenu, where each line gives a task name, a
 * column, a row and a quoted label. A line becomes a text label when the task is TITLE and a
 * button otherwise, placed on a fixed grid, while setMaxXY tracks the furthest edges. fitFrame
 * then sizes the window to those edges. A click maps the button's label back to its task name.
 * FILE and TASK reuse a single manager window each, each known task name opens a new form, and any
 * other name starts a separate java process.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NsMmm extends JFrame implements ActionListener {
  private JPanel panel;
  /**
   * These parallel arrays are indexed by menu entry, up to 124 entries. For each index only one of
   * bt or tlabel is filled, depending on whether the entry is TITLE.
   */
  private JButton bt[] = new JButton[124];
  private JLabel tlabel[] = new JLabel[124];
  private String taskname[] = new String[124];
  private String name[] = new String[124];
  /**
   * Right and bottom edges of the furthest component placed so far; both start at 0.
   */
  private int xmax, ymax;
  private String defaultdir, account, project, passwd, url;
// file manager
  private NswFile filemgr = null;
// task manager
  private NswTask taskmgr = null;

  public NsMmm(String defaultdir, String username, String project, String passwd, String url) {
    this.defaultdir = defaultdir;
    this.account = username;
    this.project = project;
    this.passwd = passwd;
    this.url = url;
// url
    if(this.url != null) {
      setTitle(this.url);
    } else {
      setTitle("NEWSTAR");
    }
    setDefaultCloseOperation(EXIT_ON_CLOSE);
// pane
    Container pane = getContentPane();
// panel 
    panel = new JPanel();
    // With no layout manager, the setBounds calls below give absolute positions.
    panel.setLayout(null);
    pane.add(panel, BorderLayout.CENTER);
// set menu buttons
  try {
    String ch;
    String sep = System.getProperty("file.separator");
    // The path is relative to the working directory, i.e. the env directory beside it.
    FileReader frm = new FileReader(".."+sep+"env"+sep+".nsmenu");
    BufferedReader brm = new BufferedReader(frm);
    int i = 0;
    while((ch = brm.readLine()) != null) {
      // Blank lines and lines starting with "#" are skipped and take no index.
      if((ch.length() != 0) && !(ch.substring(0,1).equals("#"))) {
        // Fields are split at the first space each time, and the trims allow extra spaces between
        // them. The line FILE 1 2 "Files" gives task FILE, column 1, row 2, and a label made by
        // dropping the first and last character of "\"Files\"", which leaves Files.
        taskname[i] = ch.substring(0, ch.indexOf(" "));
        String ch1 = ch.substring(ch.indexOf(" ")+1).trim();
        int col = Integer.parseInt(ch1.substring(0, ch1.indexOf(" ")));
         String ch2 = ch1.substring(ch1.indexOf(" ")+1).trim();
        int row = Integer.parseInt(ch2.substring(0, ch2.indexOf(" ")));
         String ch3 = ch2.substring(ch2.indexOf(" ")+1).trim();
        name[i] = ch3.substring(1, ch3.length()-1);
        if(taskname[i].equals("TITLE")) {
          tlabel[i] = new JLabel(name[i]);
          // Columns are 126 pixels apart and rows 28. Column 1 gives x 6 and column 2 gives x 132;
          // row 1 gives y 3 and row 2 gives y 31.
          tlabel[i].setBounds(6*col+120*(col-1), 3*row+25*(row-1), 120, 25);
          tlabel[i].setFont(new Font("Dialog", Font.BOLD, 11));
          panel.add(tlabel[i]);
          // This runs after setBounds, so the getters return the bounds just set.
          setMaxXY(tlabel[i].getX(), tlabel[i].getY(), tlabel[i].getHeight(), tlabel[i].getWidth());
        } else {
          bt[i] = new JButton(name[i]);
          bt[i].setBounds(6*col+120*(col-1), 3*row+25*(row-1), 128, 25);
          bt[i].setFont(new Font("Dialog", Font.BOLD, 11));
          panel.add(bt[i]);
          setMaxXY(bt[i].getX(), bt[i].getY(), bt[i].getHeight(), bt[i].getWidth());
          bt[i].addActionListener(this);
          // PASSWD and FILE2 stay visible but disabled when there is no url.
          if(taskname[i].equals("PASSWD") && this.url == null) {
            bt[i].setEnabled(false);
          }
          if(taskname[i].equals("FILE2") && this.url == null) {
            bt[i].setEnabled(false);
          }
        }
        i++;
      }
    }
    frm.close();
  } catch (IOException e) {
    // A missing file or read error is only printed, and the menu keeps the entries added so far,
    // which is none if the file is absent.
    System.out.println(e);
  }
  }

// get maximum size of buttons and labels
  public void setMaxXY(int x, int y, int height, int width) {
    if(x+width > xmax) {
      xmax = x+width;
    }
    if(y+height > ymax) {
      ymax = y+height;
    }
  }
// set frame based on the maximum size of buttons and labels
  public void fitFrame(int lx, int ly) {
    // One button at column 1, row 1 gives xmax 134 and ymax 28, so the frame is 149 by 63.
    setBounds(lx, ly, xmax+15, ymax+35);
    show();
  }
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    int i = 0;
    // Every listener source is a button, and every button's label is in name, so the scan ends at
    // the first entry whose label matches. If two entries share a label, the first one wins.
    while ((i < taskname.length) && (!(((JButton)obj).getText().equals(name[i]))))
    {
      i++;
    }
    if (taskname[i].equals("FILE")) {
      // The file manager is built on the first click. Later clicks reload and redisplay its list,
      // and setState(0), which is Frame.NORMAL, restores it if iconified.
      if (filemgr == null) {
        filemgr = new NswFile(this.defaultdir, this.account, this.project, this.passwd, this.url, 200, 200);
        filemgr.show();
      } else {
        filemgr.getList();
        filemgr.displayList();
        filemgr.setState(0);
        filemgr.show();
      }
    } else if (taskname[i].equals("TASK")) {
      if (taskmgr == null) {
        taskmgr = new NswTask(this.account, this.project, this.passwd, this.url, 200, 200);
        taskmgr.show();
      } else {
        taskmgr.getList();
        taskmgr.displayList();
        taskmgr.setState(0);
        taskmgr.show();
      }
    }
    // FILE and TASK are fully handled above, and returning here keeps them out of the final
    // branch, which would otherwise launch a process for them.
    if (taskname[i].equals("FILE") || taskname[i].equals("TASK")) return;
    // Each click on one of these names builds a new form and places it at (100, 50), so repeated
    // clicks open several windows.
    if (taskname[i].equals("FLAG3")) {
      NswFLAG3 form = new NswFLAG3(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("INTG2")) {
      NswINTG2 form = new NswINTG2(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("LING2")) {
      NswLING2 form = new NswLING2(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("SPDSP")) {
      NswSPDSP form = new NswSPDSP(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("BASE")) {
      NswBASE form = new NswBASE(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("SMTHG")) {
      NswSMTHG form = new NswSMTHG(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("GAUSF")) {
      NswGAUSF form = new NswGAUSF(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("PMAP")) {
      NswPMAP form = new NswPMAP(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("MAP1")) {
      NswMAP1 form = new NswMAP1(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("PVMAP")) {
      NswPVMAP form = new NswPVMAP(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("ATSUM")) {
      NswATSUM form = new NswATSUM(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("COPYB")) {
      NswCOPYB form = new NswCOPYB(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("FITSP")) {
      NswFITSP form = new NswFITSP(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("SELCT")) {
      NswSELCT form = new NswSELCT(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("CALC1")) {
      NswCALC1 form = new NswCALC1(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("GBASE")) {
      NswGBASE form = new NswGBASE(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("GCONV")) {
      NswGCONV form = new NswGCONV(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("GCOPY")) {
      NswGCOPY form = new NswGCOPY(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("GSORT")) {
      NswGSORT form = new NswGSORT(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("GSCAL")) {
      NswGSCAL form = new NswGSCAL(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("GPMAP")) {
      NswGPMAP form = new NswGPMAP(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("HEADR")) {
      NswHEADR form = new NswHEADR(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("BADCH")) {
      NswBADCH form = new NswBADCH(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("CHOUT")) {
      NswCHOUT form = new NswCHOUT(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("FOLD2")) {
      NswFOLD2 form = new NswFOLD2(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("AT")) {
      NswAT form = new NswAT(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("BPOS3")) {
      NswBPOS3 form = new NswBPOS3(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("GCHK")) {
      NswGCHK form = new NswGCHK(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else if (taskname[i].equals("SPFIT")) {
      NswSPFIT form = new NswSPFIT(this.defaultdir, this.account, this.project, this.passwd, this.url);
      form.fitFrame(100, 50);
    } else {
      try {
        // Any other name runs "java Nsw" plus the task name, e.g. NswXYZ for XYZ, as a separate
        // process sharing this console. String.valueOf turns null fields into the text "null".
        new ProcessBuilder(new String[] {"java", "Nsw" + taskname[i], String.valueOf(this.defaultdir), String.valueOf(this.account), String.valueOf(this.project), String.valueOf(this.passwd), String.valueOf(this.url)}).inheritIO().start();
      } catch (Exception ec) {
        System.out.println("Task cannot start.");
      }
    }
  }
  public static void main(String[] args) {
    String defaultdir, accountname, url;
    // With two or more arguments, they give the directory and url. With fewer, the arguments are
    // ignored, "data" beside the working directory is used, and there is no url.
    if(args.length > 1) {
      defaultdir = args[0];
      url = args[1];
    } else {
      defaultdir = "data";
      String sep = System.getProperty("file.separator");
      String doc = System.getProperty("user.dir", ".");
      int ln = doc.lastIndexOf(sep);
      if(ln > 0) {
        defaultdir = doc.substring(0, ln) + sep + defaultdir;
      }
      url = null;
    }
    accountname = System.getProperty("user.name");
    NsMmm mmm = new NsMmm(defaultdir, accountname, null, null, url);
    mmm.fitFrame(10, 50);
    mmm.show();
  }
}
