/*
 * Runs one task through the server object tasksv inherited from NsTaskBase and reports its
 * progress in the NsWinParameters window. go packs the parameters and starts an NsTaskIo thread.
 * The thread asks tasksv to start the task, then relays each message until the stream ends.
 * Afterwards it compares the server's final parameters with those sent and pushes any change back
 * to the window. The remaining methods forward file reads and writes to tasksv, returning -1 or
 * null when it is absent.
 */
import java.io.DataInputStream;
import java.io.IOException;

public class NsTask extends NsTaskBase {
  private NsTaskIo taskio;
  private NsWinParameters winp;
  private int id;
  private String account, project, passwd, url;
// task param
  private String name, param, tparam[], ver;

// start

  public NsTask(int id, NsWinParameters winp, String dir, String account, String project, String passwd, String url) {
  super(id, winp, dir, account, project, passwd, url);
  this.id = id;
  this.winp = winp;
  this.account = account;
  this.project = project;
  this.passwd = passwd;
  this.url = url;
  }
  /**
   * Null entries are skipped, so {"A=1", null, "B=2"} becomes "A=1\nB=2\n". The started thread is
   * returned so the caller can follow or wait for it.
   */
  public Thread go(String name, String params[], String ver) {
    this.name = name;
    param = "";
    for(int i=0; i < params.length; i++) {
      if(params[i] != null) {
        param = param + params[i] + "\n";
      }
    }
    this.ver = ver;
// Connect to server
    taskio = new NsTaskIo();
    taskio.start();
    return taskio;
  }
// thread
  class NsTaskIo extends Thread {
    public void run() {
      String message = "", hostname;
 // get host name
      try {
        // The first output line of /bin/hostname is passed to the server with the task; failing to
        // obtain it ends the thread after a message.
        Process pc = Runtime.getRuntime().exec("/bin/hostname");
        DataInputStream brc = new DataInputStream(pc.getInputStream());
        try {
          hostname = brc.readLine();
        } catch (java.io.IOException eio3) {
          winp.setMessage("Error to get machine name.\n");
          return;
        }
      } catch (java.io.IOException ec) {
        winp.setMessage("Error to get machine name.\n");
        return;
      }
// start task
      int status;
      if(tasksv != null) {
        status = tasksv.go(name, param,ver, winp.fname, winp.fclass, hostname);
      } else {
        status = -1;
      }
      // A status of -2 means a version mismatch. Every negative status, including -1 for no server
      // object, stops the thread before messages are read.
      if(status == -2) {
        winp.setMessage("The version of window is not match with program on the server.\n");
      }
      if(status < 0) {
        return;
      }
// read messages
      while(message != null) {
        if(tasksv != null) {
          message = tasksv.getMessage();
        }
        if(message == null) continue;
        // Padding lets short messages be tested without substring throwing; "ok" becomes "ok   ".
        if((message+"     ").substring(0, 5).compareTo("++TTT") == 0) {
          winp.activateTtt(id);
          // The status returned by tasksv.go is handed to tttIoInit.
          tttIoInit(status);         // initialize application of TTT server and start receiving task (super class)
          continue;
        } else if((message+"     ").substring(0, 5).compareTo("++LLL") == 0) {
          winp.activateLll(id);      // activate LLL showLll
          continue;
        } else if(winp != null) {
          // Text after the "LLL:" prefix goes to this task's LLL view; other lines go to the main
          // message area.
          if((message+"    ").substring(0, 4).compareTo("LLL:") == 0) {
            winp.setMessageToLll(id, message.substring(4)+"\n");
          } else {
            winp.setMessage(message + "\n");
          }
        }
      }
// do not update parameters for some tasks
      if(name.compareTo("FLAG3") == 0) return;
      if(name.compareTo("LING2") == 0) return;
      if(name.compareTo("INTG2") == 0) return;
// get parameters
    if(tasksv != null) {
      tparam = tasksv.getParameters();
    }
    int l = tparam.length;
    int i = 0;
    int j = 0;
    int k;
    // Walks param's name=value lines in order alongside the non-null tparam entries, comparing
    // each value with the text after '=' in tparam. Any mismatch or malformed entry breaks early.
    // For "A=1\nB=2\n" against {"A=1","B=3"} it breaks at i 1, and the window receives the new
    // parameters. If every value matches, i reaches l and nothing is sent.
    while(i < l) {
      if(tparam[i] != null) {
        j = param.indexOf('=', j);
        if(j < 0) break;
        k = param.indexOf('\n', j);
        if(k < 0) break;
        j = j + 1;
        int m = tparam[i].indexOf('=');
        if(m < 0) break;
        String ch = param.substring(j, k);
        j = k;
        String ch2 = tparam[i].substring(m+1);
        if(ch.compareTo(ch2) != 0) break;
      }
      i++;
    }
    if(i < l) winp.setParameters(tparam);
    }
  }
  /**
   * This and the methods below pass straight to tasksv. Without a server object, they return null
   * or -1, or do nothing.
   */
  public String[][] getTaskTable() {
    String[][] tasktable;
    if(tasksv != null) {
      tasktable = tasksv.getTaskTable();
    } else {
      tasktable = null;
    }
    return tasktable;
  }
  public int openFile(String filename, String fileclass, String seq, String type) {
    if(tasksv != null) {
      return tasksv.openFile(filename, fileclass, seq, type);
    } else {
      return -1;
    }
  }
  public byte[] getFileRecord(int len) {
    if(tasksv != null) {
      return tasksv.getFileRecord(len);
    } else {
      return null;
    }
  }
  public int openFile2(String filename) {
    if(tasksv != null) {
      return tasksv.openFile2(filename);
    } else {
      return -1;
    }
  }
  public int putFileRecord(byte[] doc) {
    if(tasksv != null) {
      return tasksv.putFileRecord(doc);
    } else {
      return -1;
    }
  }
  public void closeFile() {
    if(tasksv != null) {
      tasksv.closeFile();
    }
  }
}
