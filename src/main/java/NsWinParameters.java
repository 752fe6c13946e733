/*
 * Builds a Swing form for one server task's parameters and turns what the user enters into
 * "name(type,itemnum)=value" lines, which it also reads back, loads from files and saves to files.
 * initParameters must run first: it creates PANEL and resets nparam to -1. After that, the item
 * methods place widgets on a character grid and record each parameter in the parallel arrays at
 * index nparam, while setMaxXY grows the panel extents that fitPanel and fitFrame use for sizing.
 * getParameters and setParameters move values between the widgets and the line format. The button
 * listeners read the current lines and pass them to NsTaskBase to list files, show spectra or
 * start a position map.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

class NsWinParameters extends NsWinAccessToTtt {
  static final int MAXPARAM = 512; // max num of parameters
  /**
   * Capacity of each row of object2, pvalue and pmenuitem, so a single choice, check or menu item
   * can hold at most this many entries.
   */
  static final int MAXITEM = 64; // max num of items per parameter
  static final int BUFFLEN = 10240;

  private NsWinOptionFrame optionframe; // Option frame
  private NsWinFLDialog fldlg = null;
  /**
   * Reference to this window, used by the inner listener classes to pass the form to NsTaskBase
   * and to post messages.
   */
  private NsWinParameters win;
  /**
   * Thread returned by the last pmset call; the position-map listeners wait for it to finish
   * before they start another map.
   */
  private Thread taskp = null;

  private String account; // account name on the url
  private String project; // project name on the url
  private String passwd; // password for the account
  private String url; // url of the ntask server
  private String defaultdir; // default directory
  private String datatype; // data type
  private String infile; // input file name
  private String inclass; // input data class
  private String inseq; // input file sequence numbers
  private String outfile; // output file name
  private String outclass; // output data class
  private String outseq; // output file sequence numbers
  private int tempflag; // temporary file flag

  /**
   * Parameter index and button index of the last button of the most recent ChTextItem;
   * NsWinChTextChanged copies them when it is constructed.
   */
  private int tfn, tfi;
  /**
   * Holds only the text field of the most recent ChTextItem; each item's own field is kept in
   * object at its parameter index.
   */
  private JTextField chtext;

  /**
   * Container compared by identity in setMaxXY; items added to it grow xmax/ymax, and items added
   * to any other container grow opxmax/opymax.
   */
  public Object PANEL = null; // panel of the paramater zone
  public Object OPTION = null; // panel of option
  public JSplitPane splitPane; // split pane
  public JScrollPane spwinPane; // scroll pane
  /**
   * Index 0 holds the file count as a string and indexes 1 and up hold file names; getParameters
   * emits these as the Nfile and File lines.
   */
  public String[] slctdfiles = new String[20]; // selected files of the last
                                               // file list
  public String rawbmode; // Mode for 4k x 2k to 2k x 2k
  public int pixcol; // size of character (pixel)
  public int pixrow; // size of character (pixel)
  public int xmax; // available max x size of the PANEL area
  public int ymax; // available max y size of the PANEL area
  public int opxmax; // available max x size of the option area
  public int opymax; // available max y size of the option area

  public String fname; // the name of the first input file
  public String fclass; // the name of the first input file class
  public String blcx; // X of the b.l. corner for PMAP
  public String blcy; // Y of the b.l. corner for PMAP
  public String trcx; // X of the t.r. corner for PMAP
  public String trcy; // Y of the t.r. corner for PMAP
  public String coord; // Coordinate system for PMAP
  public String pjmode; // Projection mode of PMAP

  /**
   * Map type handed to pmset by the coordinate position-map button.
   */
  public int pmaptype;
  /**
   * Index of the last registered parameter; -1 means none, and each item method increments it
   * before filling the arrays.
   */
  public int nparam; // number of parameter
  public int nfile = 0;
  public String[] sfiles = new String[MAXPARAM]; // List of selected files

  /**
   * Kept between calls: a choice item with no selected button keeps whatever value it held from
   * the previous getParameters run.
   */
  public String[] value = new String[MAXPARAM]; // currently selected value
  /**
   * Per-parameter widget: a JTextField for text and choice-text items, a JComboBox for menu items;
   * radio buttons go in object2 instead.
   */
  public Object[] object = new Object[MAXPARAM]; // objects
  public Object[][] object2 = new Object[MAXPARAM][MAXITEM]; // object
                                                             // array
  public int[] itemtype = new int[MAXPARAM]; // types of parameters
  public int[] nitem = new int[MAXPARAM]; // item number in parameters string
  public String[] pname = new String[MAXPARAM]; // parameter names
  public String[] ptype = new String[MAXPARAM]; // parameter data types
  /**
   * For choice, choice-text and menu items, the value that getParameters reports when the button
   * or menu entry at the same index is selected; for fixed items only index 0 is used.
   */
  public String[][] pvalue = new String[MAXPARAM][MAXITEM]; // Value array
  public String[][] pmenuitem = new String[MAXPARAM][MAXITEM]; // menu item
  public int[] plen = new int[MAXPARAM]; // parameter length
  /**
   * For numeric text items these are the accepted range; for string text items and choice-text
   * items pmax is instead the maximum number of characters allowed.
   */
  public double[] pmin = new double[MAXPARAM]; // minimum of parameter
  public double[] pmax = new double[MAXPARAM]; // maximum of parameter

  public String taskname; // task name running on ntask server

  /**
   * Snapshot of the parameter lines taken by fitPanel; it is null if validation failed at that
   * moment.
   */
  public String[] paraminit = new String[MAXPARAM]; // parameter strings

  // data type
  public String FLOAT = "float";
  public String INTEGER = "int";
  /**
   * Prefix that marks a string type; getParameters rewrites such types to this prefix plus the
   * item length, e.g. "c" with plen 32 becomes "c32".
   */
  public String STRING = "c";
  public String DOUBLE = "double";

  public JTextArea spwin;

  public void initParameters(String taskname, String defaultdir, String account, String project, String passwd,
      String url) {
    win = this;
    this.taskname = taskname;
    this.nparam = -1;
    this.defaultdir = defaultdir;
    this.account = account;
    this.project = project;
    this.passwd = passwd;
    this.url = url;
    this.pixcol = 18;
    this.pixrow = 22;
    // Null layout: every item is placed by absolute pixel position computed from row and column.
    this.PANEL = new JPanel();
    ((JPanel) PANEL).setLayout(null);
    JScrollPane scrollpane = new JScrollPane(((JPanel) PANEL));
    Container contentPane = getContentPane();
    // The message scroll pane sits above the parameter panel, with a thin divider 100 px from the
    // top.
    splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scmsg, scrollpane);
    splitPane.setDividerSize(1);
    splitPane.setDividerLocation(100);
    contentPane.add(splitPane);
  }

  public void fileList(int row, int col, String datatype, int tempflag, String infile, String inclass, String inseq,
      String outfile, String outclass, String outseq) {
    // Reserves height for the File List button row using the same row formula as the items; with
    // pixrow 22, row 3 gives 4*22*3/2+11 = 143.
    if ((row + 1) * pixrow * 3 / 2 + pixrow / 2 > this.ymax)
      this.ymax = (row + 1) * pixrow * 3 / 2 + pixrow / 2;
    // Reserves seven character columns for the button; col 10 with pixcol 18 gives 306 px.
    if ((col + 7) * pixcol > this.xmax)
      this.xmax = col * pixcol + 7 * pixcol;
    fileListButton(row, col, datatype, tempflag, infile, inclass, inseq, outfile, outclass, outseq);
  }

  public void spWindow(String fname, String fclass) {
    Container contentPane = getContentPane();
    // The initial "*" text is what getParameters sends as the spwindow line if the user never
    // edits the area.
    this.spwin = new JTextArea("*", 6, 40);
    this.spwin.setLineWrap(true);
    this.spwinPane = new JScrollPane(spwin);
    contentPane.add(spwinPane, BorderLayout.SOUTH);
    spButtons(fname, fclass);
    // Adds two rows of height for the spectrum label and buttons that spButtons placed just below
    // the previous ymax.
    this.ymax += pixrow * 2;
  }

  public JPanel TextItem(Object container, int row, int col, int itemnum, String label, String name, String type,
      int length, String defaultvalue, double min, double max) {
    // An out-of-range item number is rejected before nparam advances; every item method that
    // registers a parameter uses this same guard and duplicate check.
    if (itemnum > MAXPARAM)
      return null;
    nparam++;
    // Compares only against earlier entries, because nparam was already advanced to the slot being
    // filled.
    for (int i = 0; i < nparam; i++) {
      if (itemnum == nitem[i]) {
        setMessage("The item number, " + itemnum + " overlaps.");
        return null;
      }
    }
    JPanel jp = new JPanel();
    jp.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel jl = new JLabel(label, SwingConstants.LEFT);
    JTextField jt = new JTextField(defaultvalue, length);
    jp.add(jl);
    jp.add(jt);
    ((JPanel) container).add(jp);
    jp.setSize(jp.getPreferredSize());
    // Rows are 1.5 character heights apart with a half-row top margin; row 2, col 5 with pixrow 22
    // and pixcol 18 lands at x 90, y 77.
    jp.setLocation(col * pixcol, row * pixrow * 3 / 2 + pixrow / 2);
    setMaxXY(container, jp.getX(), jp.getY(), jp.getHeight(), jp.getWidth());

    // getParameters reads the value back from this field through object[nparam].
    object[nparam] = jt;
    this.itemtype[nparam] = 1;
    this.nitem[nparam] = itemnum;
    this.pname[nparam] = name;
    this.ptype[nparam] = type;
    this.plen[nparam] = length;
    this.pmin[nparam] = min;
    this.pmax[nparam] = max;

    return jp;
  }

  public JPanel ChoiceItem(Object container, int row, int col, int itemnum, String label, String name, String type,
      String choice, String values, int defaultvalue) {
    if (itemnum > MAXPARAM)
      return null;
    nparam++;
    for (int i = 0; i < nparam; i++) {
      if (itemnum == nitem[i]) {
        setMessage("The item number, " + itemnum + " overlaps.");
        return null;
      }
    }

    JPanel jp = new JPanel();
    jp.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel jl = new JLabel(label, SwingConstants.LEFT);
    jp.add(jl);

    ButtonGroup group = new ButtonGroup();
    boolean flag;
    int ip = 0, i1 = 0;
    JRadioButton jbutton[] = new JRadioButton[10];
    int len = choice.length();
    // Takes the first comma-separated piece of both the labels and the values on each pass;
    // "Yes,No" with "1,0" gives Yes/1 and then No/0.
    for (int i = 0; i <= len; i++) {
      ip = choice.indexOf(",") + 1;
      i1 = values.indexOf(",") + 1;
      String label2;
      // ip is one past the first comma, so 0 means no comma remains and the rest of the string is
      // the last piece.
      if (ip != 0) {
        label2 = choice.substring(0, ip - 1);
        choice = choice.substring(ip, choice.length());
        pvalue[nparam][i] = values.substring(0, i1 - 1);
        values = values.substring(i1, values.length());
      } else {
        label2 = choice;
        pvalue[nparam][i] = values;
      }
      // Each value must parse as an integer; otherwise NumberFormatException propagates to the
      // caller. The button whose value equals defaultvalue starts selected.
      if (Integer.parseInt(pvalue[nparam][i]) == defaultvalue)
        flag = true;
      else
        flag = false;
      jbutton[i] = new JRadioButton(label2, flag);
      // The ButtonGroup keeps at most one button selected, so getParameters reports a single
      // value.
      group.add(jbutton[i]);
      jp.add(jbutton[i]);
      object2[nparam][i] = jbutton[i];
      // Ends after the last piece, or when a comma leads the remaining string, which would yield
      // an empty label.
      if (ip <= 1)
        break;
    }
    ((JPanel) container).add(jp);
    jp.setSize(jp.getPreferredSize());
    jp.setLocation(col * pixcol, row * pixrow * 3 / 2 + pixrow / 2);
    setMaxXY(container, jp.getX(), jp.getY(), jp.getHeight(), jp.getWidth());

    this.itemtype[nparam] = 2;
    this.nitem[nparam] = itemnum;
    this.pname[nparam] = name;
    this.ptype[nparam] = type;

    return jp;
  }

  public JPanel CheckItem(Object container, int row, int col, int itemnum, String label, String name, String value,
      int y) {
    if (itemnum > MAXPARAM)
      return null;
    nparam++;
    for (int i = 0; i < nparam; i++) {
      if (itemnum == nitem[i]) {
        setMessage("The item number, " + itemnum + " overlaps.");
        return null;
      }
    }

    JPanel jp = new JPanel();
    jp.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel jl = new JLabel(label, SwingConstants.LEFT);
    jp.add(jl);

    int ip = 0;
    // Buttons are not grouped, so each one toggles on its own; getParameters reports one 0/1 flag
    // per button.
    JRadioButton jbutton[] = new JRadioButton[10];
    int len = value.length();
    for (int i = 0; i <= len; i++) {
      ip = value.indexOf(",") + 1;
      String label2;
      if (ip != 0) {
        label2 = value.substring(0, ip - 1);
        value = value.substring(ip, value.length());
      } else {
        label2 = value;
      }
      // y of -1 starts every button selected; any other value starts them all cleared.
      if (y == -1) {
        jbutton[i] = new JRadioButton(label2, true);
      } else {
        jbutton[i] = new JRadioButton(label2, false);
      }
      jp.add(jbutton[i]);
      object2[nparam][i] = jbutton[i];
      if (ip <= 1)
        break;
    }
    ((JPanel) container).add(jp);
    jp.setSize(jp.getPreferredSize());
    jp.setLocation(col * pixcol, row * pixrow * 3 / 2 + pixrow / 2);
    setMaxXY(container, jp.getX(), jp.getY(), jp.getHeight(), jp.getWidth());

    this.itemtype[nparam] = 3;
    this.nitem[nparam] = itemnum;
    this.pname[nparam] = name;
    // Stored as plain int here; getParameters rewrites it to "int" plus the button count, e.g.
    // "int3".
    this.ptype[nparam] = INTEGER;

    return jp;
  }

  public JPanel ChTextItem(Object container, int row, int col, int itemnum, String label, String name, String type,
      String value, int length, float min, float max) {
    if (itemnum > MAXPARAM)
      return null;
    nparam++;
    for (int i = 0; i < nparam; i++) {
      if (itemnum == nitem[i]) {
        setMessage("The item number, " + itemnum + " overlaps.");
        return null;
      }
    }

    JPanel jp = new JPanel();
    jp.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel jl = new JLabel(label, SwingConstants.LEFT);
    jp.add(jl);

    boolean flag;
    // ip counts the pieces; labptr[i] is the comma before piece i, with -1 standing for a virtual
    // comma before the start.
    int ip = 1;
    int labptr[] = new int[MAXITEM];
    labptr[0] = -1;
    // For "auto,manual" the comma is at 4, so labptr becomes -1 and 4, ip is 2 and labptr[2] is
    // set to the length 11.
    for (int i = 1; i < labptr.length; i++) {
      labptr[i] = value.indexOf(',', labptr[i - 1] + 1);
      if (labptr[i] == -1)
        break;
      ip++;
    }
    // Closes the last piece so that substring(labptr[i]+1, labptr[i+1]) also works for the final
    // one, giving "auto" and then "manual".
    labptr[ip] = value.length();

    ButtonGroup group = new ButtonGroup();
    for (int i = 0; i <= ip - 1; i++) {
      // The first piece always starts selected; no default argument is taken.
      if (i == 0)
        flag = true;
      else
        flag = false;
      String label2;
      label2 = value.substring(labptr[i] + 1, labptr[i + 1]);
      // The label doubles as the reported value, and a piece equal to "manual" makes getParameters
      // read the text field instead.
      pvalue[nparam][i] = label2;
      JRadioButton jbutton[] = new JRadioButton[10];
      jbutton[i] = new JRadioButton(label2, flag);
      group.add(jbutton[i]);
      jp.add(jbutton[i]);
      object2[nparam][i] = jbutton[i];
      // The last button of this ChTextItem is remembered; typing in its field selects that button.
      this.tfn = this.nparam;
      this.tfi = i;
    }
    chtext = new JTextField(length);
    // The listener is created after the loop, so it picks up tfn and tfi for this item's last
    // button.
    chtext.addKeyListener(new NsWinChTextChanged());
    jp.add(chtext);

    ((JPanel) container).add(jp);
    jp.setSize(jp.getPreferredSize());
    jp.setLocation(col * pixcol, row * pixrow * 3 / 2 + pixrow / 2);
    setMaxXY(container, jp.getX(), jp.getY(), jp.getHeight(), jp.getWidth());

    object[nparam] = chtext;
    this.itemtype[nparam] = 4;
    this.nitem[nparam] = itemnum;
    this.pname[nparam] = name;
    this.ptype[nparam] = type;
    this.plen[nparam] = length;
    this.pmin[nparam] = min;
    this.pmax[nparam] = max;

    return jp;
  }

  class NsWinChTextChanged extends KeyAdapter {
    /**
     * Copied at construction, so later ChTextItem calls that overwrite the outer tfn and tfi do
     * not redirect this listener.
     */
    private int tfn = NsWinParameters.this.tfn, tfi = NsWinParameters.this.tfi;
    public void keyTyped(KeyEvent e) {
      ((JRadioButton) object2[tfn][tfi]).setSelected(true);
    }
  }

  public JPanel PDMenuItem(Object container, int row, int col, int itemnum, String label, String name, String type,
      String menuitem, String value) {
    if (itemnum > MAXPARAM)
      return null;
    nparam++;
    for (int i = 0; i < nparam; i++) {
      if (itemnum == nitem[i]) {
        setMessage("The item number, " + itemnum + " overlaps.");
        return null;
      }
    }

    JPanel jp = new JPanel();
    jp.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel jl = new JLabel(label, SwingConstants.LEFT);
    jp.add(jl);

    int ip1 = 1, ip2 = 1;
    int labptr[] = new int[MAXITEM];
    int pocptr[] = new int[MAXITEM];
    int pocptr2[] = new int[MAXITEM];
    // The two formats are tracked separately: labptr holds ")," positions for parenthesised items
    // and starts at -2 so that the first item begins at index 0; pocptr holds plain comma
    // positions.
    labptr[0] = -2;
    pocptr[0] = -1;
    pocptr2[0] = -1;
    // The presence of "),(" selects the parenthesised format, e.g. "(a,b),(c,d)", where commas
    // inside the parentheses do not split items.
    if (menuitem.indexOf("),(") != -1) {
      for (int i = 1; i < labptr.length; i++) {
        // For "(a,b),(c,d)", ")," is found at 4, so labptr is -2 and 4, ip1 is 2, and labptr[2] is
        // set to 10.
        labptr[i] = menuitem.indexOf("),", labptr[i - 1] + 1);
        if (labptr[i] == -1)
          break;
        ip1++;
      }
    } else {
      for (int i = 1; i < pocptr.length; i++) {
        pocptr[i] = menuitem.indexOf(',', pocptr[i - 1] + 1);
        if (pocptr[i] == -1)
          break;
        ip1++;
      }
    }
    // Values are split on plain commas separately, and value i goes with menu item i.
    for (int i = 1; i < pocptr2.length; i++) {
      pocptr2[i] = value.indexOf(',', pocptr2[i - 1] + 1);
      if (pocptr2[i] == -1)
        break;
      ip2++;
    }
    // The end markers for both formats are set; the later substring calls use only the one that
    // matches the detected format.
    labptr[ip1] = menuitem.length() - 1;
    pocptr[ip1] = menuitem.length();
    pocptr2[ip2] = value.length();

    JComboBox jmenu = new JComboBox();
    for (int i = 0; i <= ip1 - 1; i++) {
      if (menuitem.indexOf("),(") != -1)
        pmenuitem[nparam][i] = menuitem.substring(labptr[i] + 2, labptr[i + 1] + 1);
      if (menuitem.indexOf("),(") == -1)
        pmenuitem[nparam][i] = menuitem.substring(pocptr[i] + 1, pocptr[i + 1]);
      // The same String objects go into both pmenuitem and the combo box, which lets getParameters
      // match the selection by reference.
      jmenu.addItem(pmenuitem[nparam][i]);
    }
    object[nparam] = jmenu;
    for (int i = 0; i <= ip2 - 1; i++) {
      pvalue[nparam][i] = value.substring(pocptr2[i] + 1, pocptr2[i + 1]);
    }
    jp.add(jmenu);

    ((JPanel) container).add(jp);
    jp.setSize(jp.getPreferredSize());
    jp.setLocation(col * pixcol, row * pixrow * 3 / 2 + pixrow / 2);
    setMaxXY(container, jp.getX(), jp.getY(), jp.getHeight(), jp.getWidth());

    this.itemtype[nparam] = 5;
    this.nitem[nparam] = itemnum;
    this.pname[nparam] = name;
    this.ptype[nparam] = type;

    return jp;
  }

  public void FixedItem(int itemnum, String name, String type, int length, String defaultvalue) {
    // Out-of-range and duplicate item numbers only produce a message; the entry is still recorded.
    if (itemnum > MAXPARAM) {
      setMessage("Too large item number !");
    }
    nparam++;
    for (int i = 0; i < nparam; i++) {
      if (itemnum == nitem[i]) {
        setMessage("The item number, " + itemnum + " overlaps.");
      }
    }

    // Has no widget; getParameters always reports the value stored in pvalue[nparam][0].
    this.itemtype[nparam] = 6;
    this.nitem[nparam] = itemnum;
    this.pname[nparam] = name;
    this.ptype[nparam] = type;
    this.pvalue[nparam][0] = defaultvalue;
  }

  /**
   * Adds a caption only: it registers no parameter and does not advance nparam.
   */
  public JPanel LabelItem(Object container, int row, int col, String label) {
    JPanel jp = new JPanel();
    jp.setLayout(new FlowLayout(FlowLayout.LEFT));
    JLabel jl = new JLabel(label, SwingConstants.LEFT);
    jp.add(jl);

    ((JPanel) container).add(jp);
    jp.setSize(jp.getPreferredSize());
    jp.setLocation(col * pixcol, row * pixrow * 3 / 2 + pixrow / 2);
    setMaxXY(container, jp.getX(), jp.getY(), jp.getHeight(), jp.getWidth());

    return jp;
  }

  public void setMaxXY(Object container, int x, int y, int h, int w) {
    // Identity test: PANEL counts toward the main panel extents, and every other container counts
    // toward the option area.
    if (container == PANEL) {
      if (x + w > this.xmax)
        this.xmax = x + w;
      if (y + h > this.ymax)
        this.ymax = y + h;
    } else {
      if (x + w > this.opxmax)
        this.opxmax = x + w;
      if (y + h > this.opymax)
        this.opymax = y + h;
    }
  }

  /**
   * Call after all items are placed: the preferred size lets the scroll pane scroll over the whole
   * absolute layout.
   */
  public void fitPanel() {
    int px = this.xmax;
    int py = this.ymax;
    ((JPanel) PANEL).setPreferredSize(new Dimension(px, py));
    paraminit = this.getParameters();
  }

  public void fitFrame(int px, int py) {
    int sizex = this.xmax;
    // One extra row of margin, with the visible parameter area capped at 500 px so that taller
    // forms scroll.
    int sizey = this.ymax + this.pixrow;
    if (sizey > 500)
      sizey = 500;
    int w = sizex + this.pixcol * 4;
    // Adds fixed space for the window chrome and the split divider; for example, xmax 400 gives w
    // 472, and ymax 300 gives h 322+152+33 plus the message area height.
    int h = sizey + 152 + this.pixrow * 3 / 2 + msg.getSize().height;
    if (spwin != null)
      h = h + spwin.getSize().height + this.pixrow * 2;
    this.setBounds(px, py, w, h);
    this.show();
  }

  public String[] getParameters() {
    // Validation problems are counted rather than returned at once, so every offending field gets
    // its own message before null is returned.
    int ninvalid = 0;
    String result[] = new String[MAXPARAM];
    int nfile = 0;
    int j = 0;
    try {
      // result[i] is written at the same index as the parameter, which setParameters depends on
      // when it uses itemtype[i] for line i.
      for (int i = 0; i <= this.nparam; i++) {
        if (this.pname[i] != null) {
          if (itemtype[i] == 1) {
            value[i] = ((JTextField) object[i]).getText().trim();
            // String values are limited by pmax rather than plen.
            if (ptype[i].substring(0, 1).equals(STRING)) {
              if (value[i].length() > this.pmax[i]) {
                setMessage("Name(" + pname[i] + ")is too long.\n");
                ninvalid++;
              }
              this.ptype[i] = STRING + this.plen[i];
            }
            // An empty numeric field skips the range check, and its line ends with an empty value.
            // A non-numeric entry throws and makes the method return null through the catch.
            if (ptype[i].equals(INTEGER) && !value[i].equals("")) {
              int digit = Integer.valueOf(value[i]).intValue();
              if (digit > pmax[i]) {
                setMessage("Invalid parameter(s) !! " + pname[i] + "(" + digit + ") >" + pmax[i] + "\n");
                ninvalid++;
              }
              if (digit < pmin[i]) {
                setMessage("Invalid parameter(s) !! " + pname[i] + "(" + digit + ") <" + pmin[i] + "\n");
                ninvalid++;
              }
            }
            if (ptype[i].equals(FLOAT) && !value[i].equals("")) {
              float digit = Float.valueOf(value[i]).floatValue();
              if (digit > pmax[i]) {
                setMessage("Invalid parameter(s) !! " + pname[i] + "(" + digit + ") >" + pmax[i] + "\n");
                ninvalid++;
              }
              if (digit < pmin[i]) {
                setMessage("Invalid parameter(s) !! " + pname[i] + "(" + digit + ") <" + pmin[i] + "\n");
                ninvalid++;
              }
            }
            if (ptype[i].equals(DOUBLE) && !value[i].equals("")) {
              double digit = Double.valueOf(value[i]).doubleValue();
              if (digit > pmax[i]) {
                setMessage("Invalid parameter(s) !! " + pname[i] + "(" + digit + ") >" + pmax[i] + "\n");
                ninvalid++;
              }
              if (digit < pmin[i]) {
                setMessage("Invalid parameter(s) !! " + pname[i] + "(" + digit + ") <" + pmin[i] + "\n");
                ninvalid++;
              }
            }
          }
          if (itemtype[i] == 2) {
            // The group allows one selection, and the last selected button found sets the value.
            for (int k = 0; k < object2[0].length; k++) {
              if (object2[i][k] != null) {
                if (((JRadioButton) object2[i][k]).isSelected()) {
                  value[i] = pvalue[i][k];
                }
              }
            }
          }
          if (itemtype[i] == 3) {
            String values = "";
            int k = 0;
            // Builds one flag per button with a trailing comma, e.g. "1,0,1,", and k ends as the
            // button count, giving the type "int3".
            for (int j0 = 0; j0 < object2[0].length; j0++) {
              if (object2[i][j0] != null) {
                if (((JRadioButton) object2[i][j0]).isSelected()) {
                  values = values + "1,";
                } else {
                  values = values + "0,";
                }
                k = j0 + 1;
              }
            }
            ptype[i] = INTEGER + k;
            value[i] = values;
          }
          if (itemtype[i] == 4) {
            for (int k = 0; k < object2[0].length; k++) {
              if (object2[i][k] != null) {
                if (((JRadioButton) object2[i][k]).isSelected()) {
                  // A selected "manual" button takes the trimmed text of the field; any other
                  // button reports its own label.
                  if (pvalue[i][k].equals("manual"))
                    value[i] = ((JTextField) object[i]).getText().trim();
                  else
                    value[i] = pvalue[i][k];
                }
              }
            }
            int len = value[i].length();
            ptype[i] = STRING + this.plen[i];
            if (len > pmax[i]) {
              setMessage("Name(" + pname[i] + ") is too long.\n");
              ninvalid++;
            }
          }
          if (itemtype[i] == 5) {
            for (int k = 0; k < pmenuitem[0].length; k++) {
              if (pmenuitem[i][k] != null) {
                // Matches by reference, which works because ChoiceItem added the same String
                // objects to the combo box.
                if (((JComboBox) object[i]).getSelectedItem() == pmenuitem[i][k]) {
                  value[i] = pvalue[i][k];
                }
              }
            }
          }
          if (itemtype[i] == 6) {
            value[i] = pvalue[i][0];
          }
          // Example line: a float parameter "gain" with item number 3 and value 1.5 gives
          // "gain(float,3)=1.5".
          result[i] = pname[i] + "(" + ptype[i] + "," + nitem[i] + ")=" + value[i];
          // j ends one past the last parameter line, where the trailing lines start.
          j = i + 1;
        }
      }
      if (this.spwin != null) {
        value[0] = spwin.getText();
        result[j] = "spwindow(c,0)=";
        // Newlines are removed so that the whole spectrum text fits on one line; the 14-character
        // prefix "spwindow(c,0)=" is what setParameters skips.
        for (int k = 0; k < value[0].length(); k++) {
          if ((value[0].substring(k, k + 1)).compareTo("\n") != 0) {
            result[j] = result[j] + value[0].substring(k, k + 1);
          }
        }
        result[j + 1] = "Dir=" + this.defaultdir + "/";
        j = j + 2;
      } else {
        result[j] = "Dir=" + this.defaultdir + "/";
        j = j + 1;
      }
      if (slctdfiles[0] != null) {
        result[j] = "Nfile=" + slctdfiles[0];
        // Writes File1 to FileN right after the Nfile line, where N is parsed from slctdfiles[0];
        // a null entry stops it early.
        for (int k = j + 1; k < j + 1 + Integer.parseInt(slctdfiles[0]); k++) {
          if (slctdfiles[k - j] != null)
            result[k] = "File" + (k - j) + "=" + slctdfiles[k - j];
          else
            break;
        }
      }
      if (rawbmode != null) {
        int k = j;
        // Places the R4kto2k line after the Nfile line and its N file lines.
        if (slctdfiles[0] != null)
          k = j + 1 + Integer.parseInt(slctdfiles[0]);
        result[k] = "R4kto2k=" + rawbmode;
      }
      if (ninvalid != 0)
        return null;
      else
        return result;
    } catch (Exception e) {
      System.out.println("Exception:" + e);
      System.out.println("Invalid parameter(s)!! \n");
      return null;
    }
  }

  public String[] getValues() {
    return this.value;
  }

  /* Sets the widgets and the selected files from parameter strings */
  public int setParameters(String[] param2) {
    // Builds the message text, with index 0 for the header and 1 onward for "name / " entries.
    String sfiles[] = new String[20];
    int nf = 1;
    int nfi = 0;
    int k2 = 0;
    if (param2 == null)
      return -1;
    if (param2.length == 0)
      return -1;
    this.rawbmode = null;
    for (int i = 0; i < param2.length; i++) {
      if (param2[i] == null)
        break;
      // Everything after the first '=' is the value; line i is matched to parameter i by position,
      // so the order must match what getParameters wrote.
      int k = param2[i].indexOf('=');
      int j = param2[i].indexOf(',');
      String value = param2[i].substring(k + 1);
      if (itemtype[i] == 1) {
        ((JTextField) object[i]).setText(value.trim());
      }
      if (itemtype[i] == 2) {
        for (int jj = 0; jj < object2[i].length; jj++) {
          if (object2[i][jj] != null) {
            if (value != null && value.equals(pvalue[i][jj])) {
              ((JRadioButton) object2[i][jj]).setSelected(true);
            }
          }
        }
      }
      if (itemtype[i] == 3) {
        for (int jj = 0; jj < object2[i].length; jj++) {
          if (object2[i][jj] != null) {
            // Flag jj sits at character 2*jj of "1,0,1,"; a string too short for the buttons
            // aborts with -1.
            if (value.length() <= 2 * jj) {
              return -1;
            }
            if (value.charAt(2 * jj) == '1') {
              ((JRadioButton) object2[i][jj]).setSelected(true);
            }
            if (value.charAt(2 * jj) == '0') {
              ((JRadioButton) object2[i][jj]).setSelected(false);
            }
          }
        }
      }
      if (itemtype[i] == 4) {
        for (int j0 = 0; j0 < object2[i].length; j0++) {
          if (object2[i][j0] != null) {
            // An exact label match selects that button and clears the text field; otherwise the
            // "manual" button is selected and given the value as text.
            if (value.equals(pvalue[i][j0])) {
              ((JRadioButton) object2[i][j0]).setSelected(true);
              ((JTextField) object[i]).setText("");
              break;
            } else if (pvalue[i][j0].equals("manual")) {
              ((JRadioButton) object2[i][j0]).setSelected(true);
              ((JTextField) object[i]).setText(value.trim());
            }
          }
        }
      }
      if (itemtype[i] == 5) {
        for (int ii = 0; ii < pvalue[i].length; ii++) {
          if (pvalue[i][ii] != null) {
            if (value.equals(pvalue[i][ii])) {
              ((JComboBox) object[i]).setSelectedIndex(ii);
            }
          }
        }
      }
      if (param2[i].substring(0, 5).equals("spwin")) {
        // Skips the 14-character "spwindow(c,0)=" prefix and replaces the whole text area content.
        String spw = param2[i].substring(14);
        int k0 = this.spwin.getText().length();
        this.spwin.replaceRange(spw, 0, k0);
      }
      if (param2[i].substring(0, 3).equals("Dir")) {
        k2 = i;
      }
      if (param2[k2 + 1] == null) {
        this.msg.setText("");
        for (nf = 0; nf < this.slctdfiles.length; nf++) {
          this.slctdfiles[nf] = null;
          sfiles[nf] = null;
        }
      }
      if (param2[i].substring(0, 5).equals("Nfile")) {
        // Skips "Nfile=" and keeps the count string, as getParameters expects in slctdfiles[0].
        this.slctdfiles[0] = param2[i].substring(6);
        sfiles[0] = "<Selected files> : ";
      }
      if (param2[i].substring(0, 4).equals("File")) {
        // nf starts at 1, so File lines fill slctdfiles from index 1 in the order they appear.
        this.slctdfiles[nf] = param2[i].substring(param2[i].indexOf('=') + 1);
        sfiles[nf] = param2[i].substring(param2[i].indexOf('=') + 1) + " / ";
        nf++;
        nfi++;
      }
      if (param2[i].substring(0, 7).equals("R4kto2k")) {
        // Skips "R4kto2k=".
        this.rawbmode = param2[i].substring(8);
      }
    }
    if (nfi >= 1) {
      this.msg.setText("");
      String mesf = "";
      // Joins the header with each file entry, e.g. "<Selected files> : a / b / ".
      for (int n1 = 0; n1 <= nfi; n1++) {
        mesf = mesf + sfiles[n1];
      }
      setMessage(mesf + "\n");
    }
    return 0;
  }

  public String[] readParametersFromFile(String filename) {
    String param2[] = new String[this.MAXPARAM];
    try {
      FileReader fr = new FileReader(filename);
      BufferedReader br = new BufferedReader(fr);
      int nl = 0;
      String s;
      while ((s = br.readLine()) != null) {
        // A TASK= line naming a different task rejects the whole file.
        if (s.startsWith("TASK=") && !s.substring(5).trim().equals(this.taskname)) {
          setMessage("Wrong parameter file.\n");
          fr.close();
          return null;
        }
        // Only lines containing '(' (parameter and spwindow lines) or file and R4kto2k lines are
        // kept, so Dir lines are dropped and the form's own directory stays in use.
        if (s.indexOf('(') != -1) {
          param2[nl] = s;
          nl++;
        }
        if (s.startsWith("Nfile") || s.startsWith("File") || s.startsWith("R4kto2k")) {
          param2[nl] = s;
          nl++;
        }
      }
      fr.close();
    } catch (IOException io) {
      // Any read failure gives null, which setParameters treats as -1.
      param2 = null;
    }
    return param2;
  }

  public int saveParametersToFile(String filename, String[] ptxt) {
    int nl = ptxt.length;
    try {
      FileWriter fw = new FileWriter(filename);
      // Null entries are skipped, so the sparse arrays from getParameters can be passed as they
      // are; returns 0 on success and -1 on an I/O error.
      for (int i = 0; i < nl; i++) {
        if (ptxt[i] != null)
          fw.write(ptxt[i] + "\n");
      }
      fw.close();
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
    return 0;
  }

  public void fileListButton(int row, int col, String datatype, int tempflag, String infile, String inclass, String inseq,
      String outfile, String outclass, String outseq) {

    JButton getFL = new JButton("File List");
    ((JPanel) this.PANEL).add(getFL);
    getFL.setSize(getFL.getPreferredSize());

    // Sits 4 px lower than an item at the same row.
    getFL.setLocation(col * pixcol, row * pixrow * 3 / 2 + pixrow / 2 + 4);
    // These settings are stored for NsWinFileList, which hands them to the file-list dialog when
    // the button is pressed.
    this.datatype = datatype;
    this.tempflag = tempflag;
    this.infile = infile;
    this.inclass = inclass;
    this.inseq = inseq;
    this.outfile = outfile;
    this.outclass = outclass;
    this.outseq = outseq;

    ActionListener getlist = new NsWinFileList();
    getFL.addActionListener(getlist);
  }

  public void optionButton(int row, int col) {
    this.optionframe = new NsWinOptionFrame(this);
    JButton getOPT = new JButton("OPTION");
    ((JPanel) this.PANEL).add(getOPT);
    getOPT.setSize(getOPT.getPreferredSize());
    getOPT.setLocation(col * pixcol, row * pixrow * 3 / 2 + pixrow / 2 + 4);
    ActionListener opt = new NsWinOptionFrameVisible();
    getOPT.addActionListener(opt);

    // Items built into OPTION grow opxmax and opymax through setMaxXY, which
    // NsWinOptionFrameVisible uses to size the frame.
    OPTION = optionframe.optionpanel;
    optionframe.setTitle("Option of " + taskname);
  }

  public void spButtons(String fname, String fclass) {
    // Read later by NsWinPositionMap and NsWinSpAll to pick the input file and class out of the
    // parameter lines by name.
    this.fname = fname;
    this.fclass = fclass;

    JLabel spname = new JLabel("<Spectrum Window>");
    ((JPanel) this.PANEL).add(spname);
    spname.setSize(spname.getPreferredSize());
    // Placed just below the current ymax, so call this after the parameter items; buttons follow
    // at columns 12 and 23.
    spname.setLocation(this.pixcol, this.ymax + 12);

    JButton doPMAP = new JButton("POSITION MAP");
    ((JPanel) this.PANEL).add(doPMAP);
    doPMAP.setSize(doPMAP.getPreferredSize());
    doPMAP.setLocation(this.pixcol * 12, this.ymax + 8);
    ActionListener doP = new NsWinPositionMap();
    doPMAP.addActionListener(doP);

    JButton doSPALL = new JButton("SP. ALL");
    ((JPanel) this.PANEL).add(doSPALL);
    doSPALL.setSize(doSPALL.getPreferredSize());
    doSPALL.setLocation(this.pixcol * 23, this.ymax + 8);
    ActionListener spall = new NsWinSpAll();
    doSPALL.addActionListener(spall);
  }

  public void CoordPmapButton(Object container, int row, int col, String fname, String fclass, int pmaptype, String blcx,
      String blcy, String trcx, String trcy, String coord, String pjmode) {
    // These are parameter names, not values: NsWinCoordPositionMap looks up the lines and text
    // fields that carry these names.
    this.fname = fname;
    this.fclass = fclass;
    this.pmaptype = pmaptype;
    this.blcx = blcx;
    this.blcy = blcy;
    this.trcx = trcx;
    this.trcy = trcy;
    this.coord = coord;
    this.pjmode = pjmode;

    JButton doPMAP = new JButton("POSITION MAP");
    ((JPanel) container).add(doPMAP);
    doPMAP.setSize(doPMAP.getPreferredSize());
    doPMAP.setLocation(col * this.pixcol, row * pixrow * 3 / 2 + pixrow / 2 + 4);
    ActionListener doP = new NsWinCoordPositionMap();
    doPMAP.addActionListener(doP);
  }

  class NsWinFileList implements ActionListener { // to get File List
    public void actionPerformed(ActionEvent ev) {
      // A null result means validation failed and the messages were already shown, so no server
      // request is made.
      String param[] = getParameters();
      if (param == null) return;
      String dir = "";
      for (int i = 0; i < param.length; i++) {
        // The "Dir=" line supplies the working directory given to NsTaskBase.
        if (param[i] != null && param[i].substring(0, 3).equals("Dir")) {
          int k = param[i].indexOf('=');
          dir = param[i].substring(k + 1);
        }
      }
      NsTaskBase nst = new NsTaskBase(0, win, dir, account, project, passwd, url);
      // A non-positive result from check() is treated as a failed connection.
      if (nst.check() <= 0) {
        win.setMessage("Error to instance Nstask on<" + url + ">\n");
        return;
      }

      Frame f = new Frame();
      String flist[][] = nst.getFlist();
      try {
        String msg = "Set file name to " + taskname;
        // The dialog is created once; later clicks refresh its table from a new listing and
        // reselect files instead of building a new one.
        if (fldlg == null) {
          fldlg = new NsWinFLDialog(win, f, msg, false, flist, datatype, tempflag, infile, inclass, inseq, outfile,
              outclass, outseq);
          fldlg.setBounds(500, 150, 500, 500);
          fldlg.show();
        } else {
          String[][] flist2 = nst.getFlist();
          fldlg.setFtable(flist2);
          fldlg.displayFList();
          fldlg.getParamValue();
          fldlg.setSelectedFList();
          fldlg.show();
        }
      } catch (Exception ex) {
        System.err.println("You couldn't access object Server.");
      }
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          if (fldlg != null)
            fldlg.dispose();
        }
      });
    }
  }

  class NsWinOptionFrameVisible implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      // Sizes the panel to the option items' extents, then adds four columns and 48 px for the
      // frame, capped at 800 by 550.
      int w = opxmax;
      int h = opymax;
      optionframe.optionpanel.setPreferredSize(new Dimension(w, h));
      w = w + pixcol * 4;
      h += 48;
      if (w > 800)
        w = 800;
      if (h > 550)
        h = 550;
      Point p = getLocation();
      // Opens 50 px right of and below this window.
      optionframe.setBounds(p.x + 50, p.y + 50, w, h);
      optionframe.show();
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          if (optionframe != null)
            optionframe.dispose();
        }
      });
    }
  }

  class NsWinSpAll implements ActionListener { // to show spectra of all positions
    public void actionPerformed(ActionEvent ev) {
      String inf = null;
      String inc = null;
      String prm;
      String param[] = getParameters();
      if (param == null) return;
      String dir = null;
      prm = "";
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          // Only lines after the Dir line are collected, because dir is still null when the Dir
          // line itself is checked; e.g. "Nfile=1,File1=obs1,".
          if (dir != null)
            prm = prm + param[i] + ",";
          if (param[i].substring(0, 3).equals("Dir")) {
            int k = param[i].indexOf('=');
            dir = param[i].substring(k + 1);
          } else if (param[i].indexOf('(') > 0) {
            // The part before '(' is the parameter name; lines named fname and fclass give the
            // input file and its class.
            if (param[i].substring(0, param[i].indexOf('(')).equals(fname)) {
              inf = param[i].substring(param[i].indexOf('=') + 1);
            } else if (param[i].substring(0, param[i].indexOf('(')).equals(fclass)) {
              inc = param[i].substring(param[i].indexOf('=') + 1);
            }
          }
        }
      }
      NsTaskBase nst = new NsTaskBase(0, win, dir, account, project, passwd, url);
      if (nst.check() <= 0) {
        win.setMessage("Error to instance Nstask on<" + url + ">\n");
        return;
      }
      if (inf == null) {
        win.setMessage("No specification of input file\n");
        return;
      }
      if (inf.length() == 0) {
        win.setMessage("No specification of input file\n");
        return;
      }
      if (inc == null) {
        // A missing or empty class is sent as "X".
        inc = "X";
      } else if (inc.length() == 0) {
        inc = "X";
      }
      // The file, class and collected lines are joined with spaces into one SPALL request; an
      // empty reply leaves the spectrum text unchanged.
      String sps = nst.util("SPALL", inf + " " + inc + " " + prm);
      if (sps.compareTo("") != 0)
        spwin.setText(sps);
    }
  }

  class NsWinPositionMap implements ActionListener { // to start the position map
    public void actionPerformed(ActionEvent ev) {
      String inf = null;
      String inc = null;
      String prm;
      String param[] = getParameters();
      if (param == null) return;
      String dir = null;
      // Starts with a space, unlike the SP. ALL request.
      prm = " ";
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          if (dir != null)
            prm = prm + param[i] + ",";
          if (param[i].substring(0, 3).equals("Dir")) {
            int k = param[i].indexOf('=');
            dir = param[i].substring(k + 1);
          } else if (param[i].indexOf('(') > 0) {
            if (param[i].substring(0, param[i].indexOf('(')).equals(fname)) {
              inf = param[i].substring(param[i].indexOf('=') + 1);
            } else if (param[i].substring(0, param[i].indexOf('(')).equals(fclass)) {
              inc = param[i].substring(param[i].indexOf('=') + 1);
            }
          }
        }
      }
      if (inf == null) {
        win.setMessage("No specification of input file\n");
        return;
      }
      if (inf.length() == 0) {
        win.setMessage("No specification of input file\n");
        return;
      }
      // The previous map task is asked to exit, and its thread is polled every 100 ms until it
      // ends, so two maps never run at once.
      setExitToTtt(2);
      if (taskp != null) {
        while (taskp.isAlive()) {
          try {
            Thread.sleep(100);
          } catch (Exception ex) {
          }
        }
      }

      NsTaskBase nst = new NsTaskBase(2, win, dir, account, project, passwd, url);
      if (nst.check() <= 0) {
        System.out.println("Error to instance Nstask");
        return;
      }
      // The new task must be registered through initAccessToTask before pmset starts it; the
      // returned thread is kept for the next wait.
      initAccessToTask(2, nst);
      taskp = nst.pmset(3, inf, inc, 0, 0, spwin, null, null, null, null, prm);
    }
  }

  class NsWinCoordPositionMap implements ActionListener { // to start the position map with corner fields
    public void actionPerformed(ActionEvent ev) {
      String inf = null;
      String inc = null;
      String prm;
      String param[];
      String dir = null;
      // Used when no parameter lines carry the names stored in coord and pjmode; a matching value
      // must parse as an int.
      int coord = 0;
      int pjmode = 1;
      JTextField txblcx = null;
      JTextField txblcy = null;
      JTextField txtrcx = null;
      JTextField txtrcy = null;

      prm = "";
      param = getParameters();
      if (param == null) return;
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          if (dir != null)
            prm = prm + param[i] + ",";
          if (param[i].substring(0, 3).equals("Dir")) {
            dir = param[i].substring(param[i].indexOf('=') + 1);
          }
          // Unlike the other listeners this is not an else branch, but a "Dir=" line has no '('
          // before its '=', so it is not matched here.
          if (param[i].indexOf('(') > 0) {
            if (param[i].substring(0, param[i].indexOf('(')).equals(fname)) {
              inf = param[i].substring(param[i].indexOf('=') + 1);
            } else if (param[i].substring(0, param[i].indexOf('(')).equals(fclass)) {
              inc = param[i].substring(param[i].indexOf('=') + 1);
            } else if (param[i].substring(0, param[i].indexOf('(')).equals(NsWinParameters.this.coord)) {
              coord = Integer.valueOf(param[i].substring(param[i].indexOf('=') + 1)).intValue();
            } else if (param[i].substring(0, param[i].indexOf('(')).equals(NsWinParameters.this.pjmode)) {
              pjmode = Integer.valueOf(param[i].substring(param[i].indexOf('=') + 1)).intValue();
            }
          }
        }
      }
      if (inf == null) {
        win.setMessage("No specification of input file\n");
        return;
      }
      if (inf.length() == 0) {
        win.setMessage("No specification of input file\n");
        return;
      }

      for (int i = 0; i < nparam + 1; i++) {
        if (pname[i] != null) {
          // The length check plus the prefix check amount to an exact name match, so a name like
          // "blcx2" does not take the "blcx" field.
          if (pname[i].length() == blcx.length() && pname[i].substring(0, blcx.length()).equals(blcx)) {
            txblcx = (JTextField) object[i];
          } else {
            if (pname[i].length() == blcy.length() && pname[i].substring(0, blcy.length()).equals(blcy)) {
              txblcy = (JTextField) object[i];
            }
            if (pname[i].length() == trcx.length() && pname[i].substring(0, trcx.length()).equals(trcx)) {
              txtrcx = (JTextField) object[i];
            }
            if (pname[i].length() == trcy.length() && pname[i].substring(0, trcy.length()).equals(trcy)) {
              txtrcy = (JTextField) object[i];
            }
          }
        }
      }

      setExitToTtt(2);
      if (taskp != null) {
        while (taskp.isAlive()) {
          try {
            Thread.sleep(100);
          } catch (Exception ex) {
          }
        }
      }

      NsTaskBase nst = new NsTaskBase(2, win, dir, account, project, passwd, url);
      if (nst.check() <= 0) {
        System.out.println("Error to instance Nstask");
        return;
      }
      initAccessToTask(2, nst);
      // Passes the corner text fields, not their values, together with the type set by
      // CoordPmapButton; no spectrum area is given.
      taskp = nst.pmset(pmaptype, inf, inc, coord, pjmode, null, txblcx, txblcy, txtrcx, txtrcy, prm);
    }
  }

}
