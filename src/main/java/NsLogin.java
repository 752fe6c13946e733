/*
 * A start-up window that asks for the data directory and then opens the NsMmm menu. The default
 * directory is NSDATADIR, or else "data" beside the working directory. A value saved in
 * .jnlogin.txt overrides the default, and that file sits in NSDATADIR or the user's home. START
 * saves the field back to that file and has NsLoginSv check the directory. On a "-" status it
 * shows an error; otherwise it closes and opens the menu with the directory taken from the result.
 */
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NsLogin extends JFrame implements ActionListener {
  private String nshome, home, envfile;
  private JPanel panel;
  private JTextField dir;
  private JButton login, cancel;

  public NsLogin(int lx, int ly) {
    String sep = System.getProperty("file.separator");
// get default data directory
    nshome = System.getProperty("user.dir", ".");
    String defdir = System.getenv("NSDATADIR");
    if(defdir == null) {
      // A working directory of "/home/u/app" gives "/home/u/data". If the last separator is at
      // index 0 or absent, defdir stays null.
      int ln = nshome.lastIndexOf(sep);
      if(ln > 0) {
        defdir = nshome.substring(0, ln) + sep + "data";
      }
    }
    // The same variable also decides where the remembered-directory file lives, falling back to
    // the user's home.
    home = System.getenv("NSDATADIR");
    if(home == null) {
      home = System.getProperty("user.home", ".");
    }
    envfile = home + sep + ".jnlogin.txt";
    String mydir;
    try {
      FileReader frd = new FileReader(envfile);
      BufferedReader brd = new BufferedReader(frd);
      // Only the first line of the file counts. A missing file raises IOException, and the
      // computed default is used.
      mydir = brd.readLine().trim();
      frd.close();
    } catch (IOException e) {
      mydir = null;
    }
    if(mydir == null) mydir = defdir;
// window title
    setTitle("Welcome to Newstar");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    Container pane = getContentPane();
// panel 
    panel = new JPanel();
    panel.setLayout(new GridLayout(2, 1));
    pane.add(panel);
 // data directory 
    JPanel panel0 = new JPanel();
    panel0.add(new JLabel("Data directory :"));
    dir = new JTextField(40);
      dir.setText(mydir);
    panel0.add(dir);
    panel.add(panel0);
 // login button
    JPanel panel1 = new JPanel();
    login = new JButton("START");
    panel1.add(login);
     login.addActionListener(this);
    cancel = new JButton("CANCEL");
    panel1.add(cancel);
     cancel.addActionListener(this);
    panel.add(panel1);
 // open new window
    setBounds(lx, ly, 640, 100);
  }
// button event
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    String mydir = null;
    String message = null;
    NsLoginSv loginsv = null;
 // start
    if (obj == login) {
      try {
        // The raw field text is written with a newline, and the trim on the next read strips it.
        // Write failures are ignored, so login still goes on.
        FileOutputStream fout = new FileOutputStream(envfile);
        String nctext = dir.getText() + "\n";
        byte dat[] = nctext.getBytes();
        fout.write(dat, 0, dat.length);
        fout.close();
      } catch (IOException eio) {}
      mydir = dir.getText().trim();
      String username = System.getProperty("user.name");
// check directory
      loginsv = new NsLoginSv();
      String results = loginsv.check(username, mydir);
      // check returns a two-character status followed by the directory, e.g. "00/home/u/data".
      // Only the first character is tested for "-", and the rest is used as the directory.
      message = results.substring(2);
      if(results.substring(0,1).compareTo("-") == 0) {
        JOptionPane.showMessageDialog(this, message+" isn't found.", "No directory", JOptionPane.ERROR_MESSAGE);
        return;
      }
      dispose();
      // project, password and url are passed as null, which NsMmm treats as having no url: it
      // titles itself NEWSTAR and disables the PASSWD and FILE2 buttons.
      NsMmm mmm = new NsMmm(message, username, null, null, null);
      mmm.fitFrame(10, 50);
      mmm.show();
    } else {
      // Any other source, which here can only be CANCEL, ends the whole program.
      System.exit(0);
    }
  }
// main
  public static void main(String args[]) {
    NsLogin f = new NsLogin( 200, 200 );
    f.show();
  }
}
