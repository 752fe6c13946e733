/*
 * Shows a file picker that turns a table of catalogue rows into formatted list lines, filtered by
 * data type, and writes the chosen rows back into the parameter array held by NsWinParameters. The
 * constructor builds the controls and then calls displayFList, getParamValue and setSelectedFList
 * in that order: selection needs the parsed row arrays from the first call and the current values
 * from the second. Three inner listeners handle the Done, sort, concatenation and raw-mode
 * buttons, the input/output combo box, and list selection. Each one rereads the parameters, edits
 * that array in place and hands it back with setParameters. The nofunc flag makes the selection
 * listener ignore changes that the code itself makes to the list.
 */
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class NsWinFLDialog extends JDialog {

  /////////// class variables ////////////////////////////////////////////////////

  // Globals ///////////////////////////////////////////////////////////////////
  private int NFILE = 3000;
  /**
   * Most files the concatenation mode can take: the selection listener drops picks beyond FMAX,
   * and the multi* arrays are sized by it.
   */
  private int FMAX = 10;
  JList flist;
  private JTextField flisttf;
  JButton done;
  JRadioButton temp,sortname,sortclass;
  JRadioButton rawb,raw0,rawe,rawm;
  JPanel rawbchoice;
  JComboBox target;
  /**
   * 1 when the first data type is Raw2Data; only then is the 4096=>2048 button group built and an
   * R4kto2k entry written.
   */
  int israw2;
  /**
   * Formatted lines for the input and output lists; index 0 holds a header containing "**", which
   * every selection handler skips.
   */
  private String listdatain[],listdataout[];
  /**
   * Lengths of listdatain and listdataout; data rows sit at 1..lastindex-1, and 0 means the list
   * was not built.
   */
  private int lastindexin,lastindexout;
  private int iq,is,im;
  /**
   * Permutation of fltable row indexes, filled by the selection sort in displayFList.
   */
  private int findex[] = new int[NFILE];
  private int tempflag;
  private int ndatai;
  /**
   * multinfile is read from the Nfile entry; rbmode is read from R4kto2k and defaults to 3 ("2ch
   * bind") when that entry is absent.
   */
  private int multinfile, rbmode;
  private String filen, datatype,dtype1,dtype2;
  /**
   * Each fltable row needs six columns, in the order of the header label: name, class, number,
   * type, last access, size.
   */
  private String param[],fltable[][];
  private String multifiles[] = new String[FMAX];
  private String multinames[] = new String[FMAX];
  private String multiclasses[] = new String[FMAX];
  private int multiseqs[] = new int[FMAX];
  private int mindices[] = new int[FMAX];
  private int mindices2[];
  private String listinname[],listinclass[],listoutname[],listoutclass[];
  private int listinseq[],listoutseq[];
  /**
   * getparam is the array taken from winp and edited in place; itemname holds the key before "("
   * for entries containing ")", and item holds each entry's prefix up to and including "=".
   */
  private String getparam[],itemname[]= new String[NsWinParameters.MAXPARAM],item[]= new String[NsWinParameters.MAXPARAM];
  /**
   * Index of the Dir entry; Nfile is expected at dirindex+1 and File entries from dirindex+2
   * onward.
   */
  private int dirindex = 0;
  /**
   * Keys of the parameter items that receive the input and output name, class and sequence; they
   * are compared against itemname, and a null key is skipped.
   */
  private String infile,inclass,inseq,outfile,outclass,outseq;
  private String inputname,inputclass,outputname,outputclass;
  private int inputseq,outputseq;
  public Object files[] = new Object[FMAX];
  /**
   * Set to 1 around code-driven list changes so that valueChanged returns at once.
   */
  private int nofunc = 0;
  public int sfileindex = 0;
  private NsWinParameters winp; // Pointer to the whole system

  // Constructuctor //////////////////////////////////////////////////////////////

  public NsWinFLDialog(NsWinParameters winp, Frame parent,
          String inlabel, boolean modal, String fltable[][],
          String datatype, int tempflag,String infile,String inclass,
          String inseq,String outfile,String outclass,String outseq) {
    super(parent,inlabel,modal);

    this.winp = winp; // Pointer to the whole system

    this.datatype = datatype;
    // Splits the datatype argument at "|": for example, "Raw2Data|SpData" gives dtype1 Raw2Data
    // and dtype2 SpData, which enables the output list; with no "|", dtype2 is null and only the
    // input list exists.
    ndatai = datatype.indexOf("|");
    if(ndatai != -1) {
      dtype1 = datatype.substring(0,ndatai);
      dtype2 = datatype.substring(ndatai+1);
    } else {
      dtype1 = datatype;
      dtype2 = null;
    }
    israw2 = 0;
    if(dtype1.equals("Raw2Data")) israw2 = 1;
    this.tempflag = tempflag;
    this.infile = infile;
    this.inclass = inclass;
    this.inseq = inseq;
    this.outfile = outfile;
    this.outclass = outclass;
    this.outseq = outseq;

    // Create a JPanel
    Container content = this.getContentPane();
    JPanel panel = new JPanel();

    // Set GridBagLayout
    GridBagLayout grid = new GridBagLayout();
    GridBagConstraints con = new GridBagConstraints();
    panel.setLayout(grid);
    con.weightx = 1.0;

    // One listener serves Done, the sort buttons, temp and the raw buttons, and it branches on the
    // event source.
    NsWinFListAction listener = new NsWinFListAction();

    // Create JPanel & add button etc
    JPanel panel1 = new JPanel();
    done = new JButton("Done");
    done.addActionListener(listener);
    panel1.add(done);
    target = new JComboBox();
    // The combo box is filled only for two data types (index 0 is the input list, index 1 the
    // output list); otherwise it stays empty, getSelectedIndex returns -1, and every handler
    // treats that as the input side.
    if(ndatai != -1) {
      if(dtype1.equals("Raw2Data")) target.addItem("Schedule:");
      else if(dtype1.equals("SpData")) target.addItem("Spectral file(in)");
      else target.addItem("Input file");
      if(dtype2.equals("SpData")) target.addItem("Spectral file(out)");
      else if(dtype2.equals("MapData")) target.addItem("Map file(out)");
      else target.addItem("Output file");
      NsWinFListTarget listtarget = new NsWinFListTarget();
      target.addItemListener(listtarget);
      panel1.add(target);
    } else {
      panel1.add(new JLabel("                 "));
    }
    panel1.add(new JLabel("      Sort:"));

    ButtonGroup group0 = new ButtonGroup();

    sortname = new JRadioButton("Name",true);
    sortclass = new JRadioButton("Class",false);
    sortname.addActionListener(listener);
    sortclass.addActionListener(listener);
    group0.add(sortname);
        group0.add(sortclass);
    panel1.add(sortname);
    panel1.add(sortclass);

    con.gridwidth = GridBagConstraints.REMAINDER;
    grid.setConstraints(panel1, con);
    panel.add(panel1);

    // temp exists only when tempflag is 1, which is why later code checks tempflag or null before
    // touching it.
    if(this.tempflag == 1) {
      temp = new JRadioButton("Use temporary file to concatenating files");
      temp.addActionListener(listener);
      grid.setConstraints(temp, con);
      panel.add(temp);
    }

    if(israw2 == 1) {

      rawbchoice = new JPanel();
      JLabel label = new JLabel("4096=>2048:");
      rawbchoice.add(label);

      ButtonGroup rawbgroup = new ButtonGroup();

      // The radio buttons map to R4kto2k values as rawb=3, raw0=0, rawe=1 and rawm=2, both when
      // read in the listeners and when set in setSelectedFList.
      rawb = new JRadioButton("2ch bind",true);
      raw0  = new JRadioButton("1-2048",false);
      rawe = new JRadioButton("2049-4096",false);
      rawm = new JRadioButton("1025-3072",false);

      rawb.addActionListener(listener);
      raw0.addActionListener(listener);
      rawe.addActionListener(listener);
      rawm.addActionListener(listener);
      rawbgroup.add(rawb);
      rawbgroup.add(raw0);
      rawbgroup.add(rawe);
      rawbgroup.add(rawm);
      rawbchoice.add(rawb);
      rawbchoice.add(raw0);
      rawbchoice.add(rawe);
      rawbchoice.add(rawm);
      con.gridwidth = GridBagConstraints.REMAINDER;
      grid.setConstraints(rawbchoice, con);
      panel.add(rawbchoice);

    }

    // Label
    con.fill = GridBagConstraints.BOTH;
    JLabel label = new JLabel("File name   Class               #  " +
                                "type   Last access       Size                ", SwingConstants.CENTER);
    grid.setConstraints(label, con);
    panel.add(label);
    content.add(panel,BorderLayout.NORTH);

    // File list ////////////////////////////////////////////////////////////////////
    this.fltable = fltable;
    flist = new JList();
    // A monospaced font keeps the fixed-width columns aligned under the header label; the handlers
    // also parse rows by character offsets.
    flist.setFont(new Font("Monospaced", Font.PLAIN, 12));
    flist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane scrollpane = new JScrollPane(flist);
    NsWinFListSelected rangeselect = new NsWinFListSelected();
    flist.addListSelectionListener(rangeselect);
    content.add(scrollpane,BorderLayout.CENTER);

    // displayFList must run before setSelectedFList, because selection matches against listinname,
    // listinclass and listinseq, which it builds.
    this.displayFList();
    pack();

    this.getParamValue();
    this.setSelectedFList();

    // Closing the window only disposes it; parameters change only through the listeners.
    addWindowListener(new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        dispose();
      }
    });

  }

  ////////// display /////////////////////////////////////////////////////////////

  public void displayFList() {

    // sortcolumn 0 sorts by name and 1 by class; ccolumn is the other column, used as a
    // tie-breaker.
    int sortcolumn = 0;
    int start = 0;
    int end;
    lastindexin = 0;
    lastindexout = 0;
    String a,test;

    /* setting */
    if(fltable == null) end = 0;
    else end = fltable.length;
    if(sortname.isSelected()) sortcolumn = 0;
    else if(sortclass.isSelected()) sortcolumn = 1;

    // Resets findex to the identity before each sort, so a resort always starts from table order.
    for(int i = 0;i < end; i++){
      findex[i] = i;
    }

    //// Sorting //////////////////////////////

    int ccolumn;
    if (sortcolumn == 0) ccolumn = 1;
    else ccolumn = 0;
    // Selection sort on the key sortcolumn+ccolumn: when sorting by class, row ("AB","X1") has key
    // "X1AB". Because the test is >=, a later row with an equal key replaces the current pick.
    for(int i=start;i<end;i++){
        int ii = i;
        for(int j=i;j<end;j++){
                a = fltable[findex[ii]][sortcolumn] + fltable[findex[ii]][ccolumn];
                test = fltable[findex[j]][sortcolumn] + fltable[findex[j]][ccolumn];
            if(a.compareTo(test) >= 0){
                ii = j;
            }
        }
        if(ii != i){
            int cpy = findex[ii];
            findex[ii] = findex[i];
            findex[i] = cpy;
        }
    }

    /////////////////////////////////////////

    String listdatarawin[] = new String[fltable.length];
    String listdataspin[] = new String[fltable.length];
    String listdatamapin[] = new String[fltable.length];

    iq = 0;
    is = 0;
    im = 0;
    // Rows go to a bucket by their column-3 type code; a row with any other code appears in
    // neither list.
    for (int i = 0; i < fltable.length; i++){
      if(fltable[findex[i]][3].equals("nqm")){
        listdatarawin[iq] = fltable[findex[i]][0] + " " + fltable[findex[i]][1] + " "
                                + fltable[findex[i]][2] + " " + fltable[findex[i]][3] + " "
                                + fltable[findex[i]][4] + " " + fltable[findex[i]][5];
        iq++;
      }
      if(fltable[findex[i]][3].equals("nsm")){
        listdataspin[is] = fltable[findex[i]][0] + " " + fltable[findex[i]][1] + " "
                                + fltable[findex[i]][2] + " " + fltable[findex[i]][3] + " "
                                + fltable[findex[i]][4] + " " + fltable[findex[i]][5];
        is++;
      }
      if(fltable[findex[i]][3].equals("nmm")){
        listdatamapin[im] = fltable[findex[i]][0] + " " + fltable[findex[i]][1] + " "
                                + fltable[findex[i]][2] + " " + fltable[findex[i]][3] + " "
                                + fltable[findex[i]][4] + " " + fltable[findex[i]][5];
        im++;
      }
    }

    // Only the bucket that matches dtype1 becomes the input list, with a header at 0, so
    // lastindexin is the count plus one; for any other dtype1, lastindexin stays 0.
    if(dtype1.equals("Raw2Data")) {
      listdatain = new String[iq+1];
      listdatain[0] = "** Single dish raw data(V3) **";
      for(int i=1;i<iq+1;i++) {
        if(listdatarawin[i-1]==null) break;
        listdatain[i] = listdatarawin[i-1];
      }
      lastindexin = iq + 1;
    }
    if(dtype1.equals("SpData")) {
      listdatain = new String[is+1];
      listdatain[0] = "******** Spectrum data ********";
      for(int i=1;i<is+1;i++) {
        if(listdataspin[i-1]==null) break;
        listdatain[i] = listdataspin[i-1];
      }
      lastindexin = is + 1;
    }
    if(dtype1.equals("MapData")) {
      listdatain = new String[im+1];
      listdatain[0] = "********** Map data **********";
      for(int i=1;i<im+1;i++) {
        if(listdatamapin[i-1]==null) break;
        listdatain[i] = listdatamapin[i-1];
      }
      lastindexin = im + 1;
    }

    // The output list is built the same way from dtype2, and only when a second type was given.
    if(ndatai != -1) {
      if(dtype2.equals("Raw2Data")) {
        listdataout = new String[iq+1];
        listdataout[0] = "** Single dish raw data(V3) **";
        for(int i=1;i<iq+1;i++) {
          if(listdatarawin[i-1]==null) break;
          listdataout[i] = listdatarawin[i-1];
        }
        lastindexout = iq + 1;
      }
      if(dtype2.equals("SpData")) {
        listdataout = new String[is+1];
        listdataout[0] = "******** Spectrum data ********";
        for(int i=1;i<is+1;i++) {
          if(listdataspin[i-1]==null) break;
          listdataout[i] = listdataspin[i-1];
        }
        lastindexout = is + 1;
      }
      if(dtype2.equals("MapData")) {
        listdataout = new String[im+1];
        listdataout[0] = "********** Map data **********";
        for(int i=1;i<im+1;i++) {
          if(listdatamapin[i-1]==null) break;
          listdataout[i] = listdatamapin[i-1];
        }
        lastindexout = im + 1;
      }
    }

    // Replacing the list data can fire selection events, so nofunc blocks valueChanged from
    // writing parameters during the swap.
    nofunc = 1;
    if(target.getSelectedIndex()==1) flist.setListData(listdataout);
    else flist.setListData(listdatain);
    nofunc = 0;

    // for set parameters /////////////////////////
    listinname = new String[lastindexin];
    listinclass = new String[lastindexin];
    listinseq = new int[lastindexin];
    listoutname = new String[lastindexout];
    listoutclass = new String[lastindexout];
    listoutseq = new int[lastindexout];
    if(lastindexin >= 1) {
      for(int i = 1; i < lastindexin; i++) {
        listinname[i] = listdatain[i].substring(0,8);
        listinclass[i] = (listdatain[i].substring(9,22)).trim();
        listinseq[i] = Integer.parseInt(listdatain[i].substring(22,24));
      }
    }
    if(lastindexout >= 1) {
      for(int i = 1; i < lastindexout; i++) {
        listoutname[i] = listdataout[i].substring(0,8);
        listoutclass[i] = (listdataout[i].substring(9,22)).trim();
        listoutseq[i] = Integer.parseInt(listdataout[i].substring(22,24));
      }
    }

  }

  public void getParamValue() {

    // Rereads the array on every call, so values the listeners wrote are seen on the next pass;
    // itemname, item and dirindex keep older values where no entry overwrites them.
    getparam = winp.getParameters();

    multinfile = 0;
    rbmode = 3;

    for(int i=0;i<getparam.length;i++){
      if(getparam[i] == null) continue;
      // For an entry such as "Infile(x)=ABC", itemname becomes "Infile" and item becomes
      // "Infile(x)=".
      if(getparam[i].indexOf(')') != -1) {
        itemname[i] = getparam[i].substring(0,getparam[i].indexOf('('));
        item[i] = getparam[i].substring(0,(getparam[i].indexOf('=')+1));
      } else {
        item[i] = getparam[i].substring(0,(getparam[i].indexOf('=')+1));
        if((getparam[i].substring(0,3)).equals("Dir"))  dirindex = i;
        if((getparam[i].substring(0,5)).equals("Nfile")) multinfile = Integer.parseInt((getparam[i].substring(getparam[i].indexOf('=')+1)));
        if((getparam[i].substring(0,4)).equals("File")) multifiles[i - 2 - dirindex] = getparam[i].substring(getparam[i].indexOf('=')+1);
        if((getparam[i].substring(0,7)).equals("R4kto2k")) rbmode = Integer.parseInt(getparam[i].substring(getparam[i].indexOf('=')+1));
      }
      // Pulls the current value of each bound key from the text after "="; the sequence values
      // must parse as integers.
      if(infile != null && infile.equals(itemname[i])) inputname = getparam[i].substring(getparam[i].indexOf('=')+1);
      if(inclass != null && inclass.equals(itemname[i])) inputclass = getparam[i].substring(getparam[i].indexOf('=')+1);
      if(inseq != null && inseq.equals(itemname[i])) inputseq = Integer.parseInt(getparam[i].substring(getparam[i].indexOf('=')+1));
      if(outfile != null && outfile.equals(itemname[i])) outputname = getparam[i].substring(getparam[i].indexOf('=')+1);
      if(outclass != null && outclass.equals(itemname[i])) outputclass = getparam[i].substring(getparam[i].indexOf('=')+1);
      if(outseq != null && outseq.equals(itemname[i])) outputseq = Integer.parseInt(getparam[i].substring(getparam[i].indexOf('=')+1));
    }

  }

  public void setSelectedFList() {

    // The "MULTIFI" prefix is the marker that valueChanged writes into the input-name entry in
    // concatenation mode; it switches to multi-row selection.
    if(inputname != null && inputname.length() >= 8 && (inputname.substring(0,7)).equals("MULTIFI")) {
      int j = 0;
      // Each file entry matches at most one row. mindices2 below is trimmed to the real count j.
      mindices = new int[multinfile];
      temp.setSelected(true);
      flist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
      for(int i=0;i<multinfile;i++) {
        // A File value has the form name.class.seq, split at the first and last dots: "A.B.C.4"
        // gives name "A", class "B.C" and sequence 4.
        multinames[i] = multifiles[i].substring(0,multifiles[i].indexOf("."));
        multiclasses[i] = multifiles[i].substring(multifiles[i].indexOf(".")+1,multifiles[i].lastIndexOf("."));
        multiseqs[i] = Integer.parseInt(multifiles[i].substring(multifiles[i].lastIndexOf(".")+1));
        if(multiclasses != null && lastindexin >= 1) {
          for(int k = 1; k < lastindexin; k++) {
            // A row matches only when its trimmed name, class and sequence all equal the file
            // entry; matches are collected in File-entry order.
            if((listinname[k].trim()).equals(multinames[i]) && (listinclass[k]).equals(multiclasses[i]) && listinseq[k] == multiseqs[i]) {
              mindices[j] = k;
              j ++;
            }
          }
        }
        if(multiclasses == null && lastindexin >= 1) {
          for(int k = 1; k < lastindexin; k++) {
            if((listinname[k]+listinclass[k]).equals(multinames[i]) && listinseq[k] == multiseqs[i]) {
              mindices[j] = k;
              j ++;
            }
          }
        }
      }

      mindices2 = new int[j];
      for(int i=0;i<j;i++) {
        mindices2[i] = mindices[i];
      }

      // nofunc stops this programmatic selection from being written straight back as parameters.
      nofunc = 1;
      flist.setSelectedIndices(mindices2);
      nofunc = 0;

    } else if(inputname != null) {
      // With a class value, rows match on name and class; without one, inputname is compared with
      // the name and class joined, plus the sequence, which is the form valueChanged writes for
      // "nqm" rows.
      if(inputclass != null && lastindexin >= 1) {
        for(int i = 1; i < lastindexin; i++) {
          if((listinname[i].trim()).equals(inputname) && (listinclass[i]).equals(inputclass)) {
            // With single selection, if several rows match, the last one stays selected.
            flist.setSelectedIndex(i);
          }
        }
      }
      if(inputclass == null && lastindexin >= 1) {
        for(int i = 1; i < lastindexin; i++) {
          if((listinname[i]+listinclass[i]).equals(inputname) && listinseq[i] == inputseq) {
            flist.setSelectedIndex(i);
          }
        }
      }
    }

    // Syncs the radio buttons with rbmode; a value outside 0..3 leaves none of them selected.
    if(israw2 == 1 ) {
      rawb.setSelected(false);
      raw0.setSelected(false);
      rawe.setSelected(false);
      rawm.setSelected(false);
      if(rbmode==3) rawb.setSelected(true);
      if(rbmode==0) raw0.setSelected(true);
      if(rbmode==1) rawe.setSelected(true);
      if(rbmode==2) rawm.setSelected(true);
    }

  }

  /**
   * Only stores the table; the lists change only when displayFList runs again.
   */
  public void setFtable(String fltable[][]) {
    this.fltable = fltable;
  }

  ////////// Button Action ///////////////////////////////////////////////////////

  class NsWinFListAction implements ActionListener {

    public void actionPerformed(ActionEvent ae) {
      Object source = ae.getSource();

      // Writes R4kto2k over the existing entry or at the first null slot. If the array has
      // neither, nn equals its length and the write throws.
      if (source == done) {
        // Done closes the dialog first, then stores the chosen raw mode; any R4kto2k entry found
        // earlier is overwritten in place.
        dispose();
        if(israw2 == 1 ) {
          int rbmode = 3;
          if(rawb.isSelected()) rbmode = 3;
          if(raw0.isSelected()) rbmode = 0;
          if(rawe.isSelected()) rbmode = 1;
          if(rawm.isSelected()) rbmode = 2;
          int nn = 0;
          while(nn<getparam.length) {
            if(getparam[nn] == null || getparam[nn].startsWith("R4kto2k")) break;
            nn ++;
          }
          getparam[nn] = "R4kto2k="+rbmode;
          winp.setParameters(getparam);
        }
      }

      // A sort change rebuilds both lists, which drops the selection, so the current parameter
      // values are matched again in whichever list is shown.
      if (source == sortname || source == sortclass ){

        getParamValue();

        displayFList();
        if(target.getSelectedIndex()==-1 || target.getSelectedIndex()==0) {

          // tempflag is tested first, so temp is never read when it was not created.
          if(tempflag == 0 || !temp.isSelected()) { // For Single files
            for(int i = 1; i < lastindexin; i++) {
              // Spectral input matches on name and class; raw input matches on the joined name and
              // class plus the sequence.
              if(dtype1.equals("SpData")) {
                if((listinname[i].trim()).equals(inputname) && (listinclass[i]).equals(inputclass)) {
                  flist.setSelectedIndex(i);
                }
              }
              if(dtype1.equals("Raw2Data")) {
                if((listinname[i]+listinclass[i]).equals(inputname) && listinseq[i] == inputseq) {
                  flist.setSelectedIndex(i);
                }
              }
            }
          }

          if(tempflag == 1 && temp.isSelected()) setSelectedFList();

        }
        // On the output side, map files must also match the sequence, while spectral files need
        // only name and class.
        if(target.getSelectedIndex()==1) {
          for(int i = 1; i < lastindexout; i++) {
            if(dtype2.equals("SpData")) {
              if((listoutname[i].trim()).equals(outputname) && (listoutclass[i]).equals(outputclass)) {
                flist.setSelectedIndex(i);
              }
            }
            if(dtype2.equals("MapData")) {
              if((listoutname[i].trim()).equals(outputname) && (listoutclass[i]).equals(outputclass) && listoutseq[i] == outputseq) {
                flist.setSelectedIndex(i);
              }
            }
          }
        }

      }

      if(source == temp) {
        // Turning concatenation off clears the selection before returning to single selection,
        // since several rows may be selected.
        if(temp.isSelected()) flist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        else {
          flist.clearSelection();
          flist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
      } else if(israw2==1) {
        int rbmode = 3;
        if(rawb.isSelected()) rbmode = 3;
        if(raw0.isSelected()) rbmode = 0;
        if(rawe.isSelected()) rbmode = 1;
        if(rawm.isSelected()) rbmode = 2;
        int nn = 0;
        while(nn<getparam.length) {
          if(getparam[nn] == null || getparam[nn].startsWith("R4kto2k")) break;
          nn ++;
        }
        getparam[nn] = "R4kto2k="+rbmode;
        winp.setParameters(getparam);
      }

    }

  }

  class NsWinFListTarget implements ItemListener {

    public void itemStateChanged(ItemEvent e) {
      // Rereads the parameters so the reselection below reflects edits made while the other list
      // was shown.
      getParamValue();
       if(target.getSelectedIndex()==0) {
         if(temp != null) temp.setEnabled(true);
         flist.setListData(listdatain);
         if(multinfile==0) {
           for(int i = 1; i < lastindexin; i++) {
             if(dtype1.equals("SpData")) {
               if((listinname[i].trim()).equals(inputname) && (listinclass[i]).equals(inputclass)) {
                 flist.setSelectedIndex(i);
               }
             }
             if(dtype1.equals("Raw2Data")) {
               if((listinname[i]+listinclass[i]).equals(inputname) && listinseq[i] == inputseq) {
                 flist.setSelectedIndex(i);
               }
             }
           }
         }
         // A nonzero Nfile means concatenation mode is active, so temp is turned back on and the
         // File entries are reselected.
         if(multinfile > 0) {
           temp.setSelected(true);
           flist.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
           setSelectedFList();
         }

       }
       // Concatenation applies only to the input side, so temp is cleared and disabled while the
       // output list is shown.
       if(target.getSelectedIndex()==1) {
         if(temp != null) temp.setSelected(false);
         if(temp != null) temp.setEnabled(false);
         flist.setListData(listdataout);
         for(int i = 1; i < lastindexout; i++) {
           if(dtype2.equals("SpData")) {
             if((listoutname[i].trim()).equals(outputname) && (listoutclass[i]).equals(outputclass)) {
               flist.setSelectedIndex(i);
             }
           }
           if(dtype2.equals("MapData")) {
             if((listoutname[i].trim()).equals(outputname) && (listoutclass[i]).equals(outputclass) && listoutseq[i] == outputseq) {
               flist.setSelectedIndex(i);
             }
           }
         }
       }
    }
  }

  class NsWinFListSelected implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {

      // Ignores selection changes made by displayFList, setSelectedFList and the sort handler.
      if(nofunc==1) return;

      getParamValue();

      String str0 = "";

      try {

        /* If temporary file is used */
        if(tempflag == 1 && temp.isSelected()) {

          // Multi-file writing applies only to the input list.
          if(target.getSelectedIndex()!=-1 && target.getSelectedIndex()!=0) return;

          // Counts the selected rows in list order and deselects each one past FMAX: with 12
          // selected and FMAX 10, the 11th and 12th are removed.
          int j = 0;
          for(int i0 = 0; i0 < fltable.length; i0++) {
            if(flist.isSelectedIndex(i0)) {
              j ++;
              if (j > FMAX) {
                flist.removeSelectionInterval(i0,i0);
              }
            }
          }
          files = flist.getSelectedValues();

          // Replaces the input-name value with the MULTIFIL marker (zero-padded for raw data),
          // then sets the sequence to 0 for raw data or the class to spaces otherwise. The loop
          // stops at that second key, so it must come after the name key.
          for(int i=0;i<=getparam.length;i++){
            if(infile!=null && (infile.equals(itemname[i]))) {
              if(dtype1.equals("Raw2Data")) {
                getparam[i] = item[i]+ "MULTIFIL000000000000";
              } else {
                getparam[i] = item[i]+ "MULTIFIL";
              }
            }
            if(dtype1.equals("Raw2Data")) {
              if(inseq!=null && (inseq.equals(itemname[i]))) {
                getparam[i] = item[i] + "0";
                break;
              }
            } else {
              if(inclass!=null && (inclass.equals(itemname[i]))) {
                getparam[i] = item[i] + "      ";
                break;
              }
            }
          }

          // Nfile
          getparam[dirindex+1] = "Nfile=" + String.valueOf(files.length);

          // Files
          j = 0;
          String tmp;
          // File entries are numbered from 1 at slot dirindex+2: the row "ABCDEFGH CLASSNAME123 05
          // nsm ..." becomes "File1=ABCDEFGH.CLASSNAME123.5", the same form that setSelectedFList
          // splits.
          for(int i=dirindex+2;i<dirindex+2+files.length;i++){
            if(files[i-dirindex-2] == null) break;
            tmp = (String)files[i-dirindex-2];
            if(tmp.indexOf("**") != -1) continue;
            str0 = tmp;
            getparam[i] = "File"+(i - dirindex - 1)+"="+str0.substring(0,9).trim()+"."+
                    str0.substring(9,21).trim()+"."+Integer.parseInt(str0.substring(22,24));
          }
          // Clears leftover entries from a longer earlier list, up to the first null.
          for(int i=dirindex+2+files.length;i<getparam.length;i++){
            if(getparam[i] == null) break;
            getparam[i] = null;
          }

          // RAW2DATA or not
          if(israw2 == 1 ) {
            int rbmode = 3;
            if(rawb.isSelected()) rbmode = 3;
            if(raw0.isSelected()) rbmode = 0;
            if(rawe.isSelected()) rbmode = 1;
            if(rawm.isSelected()) rbmode = 2;
            int nn = 0;
            while(nn<getparam.length) {
              if(getparam[nn] == null || getparam[nn].startsWith("R4kto2k")) break;
              nn ++;
            }
            getparam[nn] = "R4kto2k="+rbmode;
          }

          winp.setParameters(getparam);

        } else {
          /* If temporary file is NOT used */

                        Object selectstr = flist.getSelectedValue();

          if(selectstr == null) return;

          str0 = (String)selectstr;

          // Selecting the header line writes nothing.
          if(str0.indexOf("**") >= 0) return;

          // Same fixed offsets as displayFList, plus the 3-character type code at 25..27 that
          // chooses which keys are written.
          String name = str0.substring(0,8);
          String cls = str0.substring(9,22).trim();
          int seq = Integer.parseInt(str0.substring(22,24));
          String data = str0.substring(25,28).trim();

          flist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

          // The output side writes only the outfile, outclass and, for maps, outseq keys, then
          // returns, leaving the Nfile and File entries untouched.
          if(target.getSelectedIndex()!=-1 && target.getSelectedIndex()!=0) {

            if(target.getSelectedIndex()==1) {
              if(data.equals("nsm")) {
                for(int i=0;i<=itemname.length;i++){
                  if(outfile!=null && (outfile.equals(itemname[i]))) {
                    getparam[i] = item[i] + name.trim();
                  }
                  if(outclass!=null && (outclass.equals(itemname[i]))) {
                    getparam[i] = item[i] + cls;
                    break;
                  }
                }
              }
              if(data.equals("nmm")) {
                for(int i=0;i<=itemname.length;i++){
                  if(outfile!=null && (outfile.equals(itemname[i]))) {
                    getparam[i] = item[i] + name.trim();
                  } else if (outclass!=null && (outclass.equals(itemname[i]))) {
                    getparam[i] = item[i] + cls;
                  } else if (outseq!=null && (outseq.equals(itemname[i]))) {
                    getparam[i] = item[i] + String.valueOf(seq);
                    break;
                  }
                }
              }

              // RAW2DATA or not
              if(israw2 == 1 ) {
                int rbmode = 3;
                if(rawb.isSelected()) rbmode = 3;
                if(raw0.isSelected()) rbmode = 0;
                if(rawe.isSelected()) rbmode = 1;
                if(rawm.isSelected()) rbmode = 2;
                int nn = 0;
                while(nn<getparam.length) {
                  if(getparam[nn] == null || getparam[nn].startsWith("R4kto2k")) break;
                  nn ++;
                }
                getparam[nn] = "R4kto2k="+rbmode;
              }

              winp.setParameters(getparam);
            }

            return;
          }

          if(data.equals("nqm")) {
            for(int i=0;i<=itemname.length;i++){
              if(infile!=null && (infile.equals(itemname[i]))) {
                // Raw input stores the untrimmed 8-character name joined to the class, so the
                // class begins at character 8; setSelectedFList compares against the same joined
                // form.
                getparam[i] = item[i] + name + cls;
              }
              if(inseq!=null && (inseq.equals(itemname[i]))) {
                getparam[i] = item[i] + String.valueOf(seq);
                break;
              }
            }
          } else if(data.equals("nsm")) {
            int i;
            for(i=0;i<=itemname.length;i++){
              if(infile!=null && (infile.equals(itemname[i]))) {
                getparam[i] = item[i] + name.trim();
              }
              if(inclass!=null && (inclass.equals(itemname[i]))) {
                getparam[i] = item[i] + cls;
                break;
              }
            }
          }

          // Single-file input clears everything after Dir up to the first null, which removes
          // Nfile and the File entries from concatenation mode; any R4kto2k entry placed there
          // goes too, and the raw branch below writes it again.
          for(int i=dirindex+1;i<getparam.length;i++){
            if(getparam[i] == null) break;
            getparam[i] = null;
          }

          // RAW2DATA or not
          if(israw2 == 1 ) {
            int rbmode = 3;
            if(rawb.isSelected()) rbmode = 3;
            if(raw0.isSelected()) rbmode = 0;
            if(rawe.isSelected()) rbmode = 1;
            if(rawm.isSelected()) rbmode = 2;
            int nn = 0;
            while(nn<getparam.length) {
              if(getparam[nn] == null || getparam[nn].startsWith("R4kto2k")) break;
              nn ++;
            }
            getparam[nn] = "R4kto2k="+rbmode;
          }

          winp.setParameters(getparam);

        }
      } catch (Exception ex){
        System.out.println(ex);
      }
    }

  }

}
