/*
 * Checks and prepares data directories, using shell scripts in a "rexe" directory beside the
 * working directory. Creating an instance starts clear.sh. check answers without a script when the
 * directory exists; otherwise it returns the first output line of chkdir0.sh. copydata collects
 * all output of copydata.sh as one string.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

public class NsLoginSv {
// constructor
  public NsLoginSv() {
     String doc = System.getProperty("user.dir", ".");
     String sep = System.getProperty("file.separator");
     int ln = doc.lastIndexOf(sep);
     // "/home/u/app" becomes "/home/u/rexe/clear.sh". With no separator past index 0, the script
     // is looked for directly under the working directory.
     if(ln > 0) {
      doc = doc.substring(0, ln) + sep + "rexe";
     }
   // sh
     doc = doc + sep + "clear.sh";
     try {
        // The process is started but not waited for, and any failure to start it is ignored.
        Runtime.getRuntime().exec(new String[] {"/bin/sh", doc});
     } catch (java.lang.Exception ec) {}
  }

// check data directory
  public String check(String username, String dir) {
    boolean exdir;
    exdir = (new File(dir)).exists();
    if(exdir) {
      // An existing path gets status "00" at once, so no script runs.
      return "00"+dir;
    }
   // otherwise ask the check script in the rexe directory
     String doc = System.getProperty("user.dir", ".");
     String sep = System.getProperty("file.separator");
     int ln = doc.lastIndexOf(sep);
     if(ln > 0) {
      doc = doc.substring(0, ln) + sep + "rexe";
     }
      doc = doc + sep + "chkdir0.sh";
      try {
        Process pc = Runtime.getRuntime().exec(new String[] {"/bin/sh", doc, username, dir});
        DataInputStream brc = new DataInputStream(pc.getInputStream());
        String text;
        try {
          text = brc.readLine();
          if(text == null) return "-3"+dir;
          text = text.trim();
        } catch (java.io.IOException eio3) {
          return "-3"+dir;
        }
        // The script's line is returned unchanged, so it must use the same two-character status
        // plus directory form that NsLogin splits. "-3" means no output or a read error, and "-4"
        // means the script could not start.
        return text;
      } catch (java.io.IOException ec) {
        return "-4"+dir;
      }
  }
// copy data file

  public String copydata(String username, String dir) {
    String sep = System.getProperty("file.separator");
    String doc = System.getProperty("user.dir", ".");
    int ln = doc.lastIndexOf(sep);
    if(ln > 0) {
      doc = doc.substring(0, ln) + sep + "rexe";
    }
    doc = doc + sep + "copydata.sh";
    String data = "";
    try {
      Process pc = Runtime.getRuntime().exec(new String[] {"/bin/sh", doc, username, dir});
      DataInputStream brc = new DataInputStream(pc.getInputStream());
      String text;
      try {
        // Reading goes on until the process closes its output, and each line is prefixed with a
        // newline; lines "a" and "b" give "\na\nb". No output or any failure gives "".
        while((text = brc.readLine()) != null) {
          data = data +"\n" + text;
        }
      } catch (java.io.IOException eiodata) {
      }
    } catch (java.io.IOException ec) {
    }
    return data;
  }
}
