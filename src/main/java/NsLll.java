/*
 * A scrolling, monospaced text window that other code fills through setMessage and reads back
 * through getMessage, with a Message menu for finding, selecting and clearing text. Search text
 * scans the whole text from offset 0 and selects the first match. It also keeps the text after
 * that match in restmsg and the match start in pos. Search again scans only restmsg and moves pos
 * forward, so the two actions share searchtxt, restmsg and pos and must run in that order.
 */
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class NsLll extends JFrame implements ActionListener {
  private JTextArea msg;
  private JScrollPane scmsg;
  private JScrollBar scbar;
  private JMenuItem search, search2, selectall, deleteall;
  /**
   * These fields carry search state between menu actions. Search again run before any Search text
   * finds searchtxt null, throws inside its try and shows nothing.
   */
  private String message, readmsg, restmsg, searchtxt;
  private int pos;

  public NsLll(int lx, int ly) {
    setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
    Container pane = getContentPane();
// menubar
    JMenuBar mbar = new JMenuBar();
    setJMenuBar(mbar);
// sub menu
    JMenu mmsg = new JMenu("Message", true);
    search = new JMenuItem("Search text");
     search.addActionListener(this);
    mmsg.add(search);
    search2 = new JMenuItem("Search again");
     search2.addActionListener(this);
    mmsg.add(search2);
    selectall = new JMenuItem("Select all text");
     selectall.addActionListener(this);
    mmsg.add(selectall);
    deleteall = new JMenuItem("Delete all text");
     deleteall.addActionListener(this);
    mmsg.add(deleteall);
    mbar.add(mmsg);
// message text area
    msg = new JTextArea(10, 80);
     Font f=new Font("Monospaced",Font.PLAIN,12);
     msg.setFont(f);
     msg.setLineWrap(true);
    scmsg = new JScrollPane(msg);
    // The vertical bar is kept so setMessage can move the view to the newest text.
    scbar = scmsg.getVerticalScrollBar();
    pane.add(scmsg);
  // window
    setBounds(lx, ly, 550, 300);
  }
// menu action
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == search) {
      // Cancelling the dialog returns null, so length() throws and the outer catch ends the action
      // silently.
      searchtxt = JOptionPane.showInputDialog("Find:");
      try {
        pos = 0;
        int l2 = searchtxt.length();
        message = msg.getText();
        int l3 = message.length();
        int ll;
        // Offsets are tried from 0 upward and the loop stops at the first equal substring. If the
        // search text is longer than the message, l3-l2 is negative, the loop never runs and ll
        // stays 0, which already counts as not found.
        for (ll = 0; ll <= (l3-l2); ll++) {
          readmsg = message.substring(ll, ll+l2);
          if (readmsg.equals(searchtxt)) break;
        }
        try {
          // Text after the match, searched by "Search again"; for "abcabc" and "bc" the match is at
          // 1 and restmsg is "abc".
          restmsg = message.substring(ll+l2);
        } catch (IndexOutOfBoundsException eobj) { restmsg = ""; }
        // ll past l3-l2 means no match.
        if (ll > (l3-l2)) {
          String moji = "Not found '" + searchtxt + "'.";
          JOptionPane.showMessageDialog(null, moji);
        } else {
          pos = ll;
          msg.select(ll, ll+l2);
        }
      } catch(java.lang.Exception except) {}
    } else if (obj == search2) {
      try {
        int lg3 = searchtxt.length();
        // Only the remainder is searched, so ll is relative to the end of the previous match. For
        // "abcabc" after a first match of "bc" at 1, the remainder "abc" gives ll 0 and pos
        // becomes 1+0+2, which is 3.
        message = restmsg;
        int ll;
        for (ll = 0; ll <= (message.length()-lg3); ll++) {
          readmsg = message.substring(ll, ll+lg3);
          if (readmsg.equals(searchtxt)) break;
        }
        try {
          restmsg = message.substring(ll+lg3);
        } catch (java.lang.IndexOutOfBoundsException ez) {
          restmsg = "";
        }
        // On a miss, ll+lg3 is one past the end, so restmsg becomes "" and pos is unchanged; later
        // Search again clicks keep reporting the end.
        if (ll > (message.length()-lg3)) {
          JOptionPane.showMessageDialog(null, "Reached the end of message.");
        } else {
          // Turns the remainder offset back into a text offset: previous start, plus match length,
          // plus ll.
          pos = pos + ll+lg3;
          msg.select(pos, pos+lg3);
        }
      } catch(java.lang.Exception e2) {}
    } else if (obj == selectall) {
      msg.selectAll();
    } else if (obj == deleteall) {
      msg.setText("");
    }
  }
// set message
  public void setMessage(String m) {
    msg.append(m);
    // The scroll bar's model clamps a value beyond its range to its maximum, so each append
    // scrolls the view to the bottom.
    scbar.setValue(999999);
  }
// get message
  public String getMessage() {
    // The text is also stored in the field that the search actions use.
    message = msg.getText();
    return message;
  }
  public static void main(String args[]) {
    NsLll f = new NsLll( 200, 200 );
    f.show();
  }
}
