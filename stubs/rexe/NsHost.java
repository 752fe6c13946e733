// Stand-in for the reduction server's task and position map (pmset) programs: a plain
// replacement, run by the JDK's source launcher from task.sh and pmset.sh. It reads the
// parameter file and the text data files, draws on the client's TTT window over the graphics
// byte protocol and answers the picks made there; it does no data reduction.
//   task  ACCOUNT DIR TASK PARAMFILE ID INKEY INCLASSKEY CLIENT
//   pmset ACCOUNT DIR MODE ID FILE CLASS AXIS PJM [PRM]
// For the input name MULTIFIL both read the files named by the File1..FileN lines as one series.
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NsHost {
  // plot frame on the 1024 x 768 canvas (y up)
  static final int X0 = 120, X1 = 980, Y0 = 100, Y1 = 680;

  public static void main(String[] a) throws Exception {
    if (a[0].equals("task")) task(a);
    else pmset(a);
  }

  static void say(String s) {
    System.out.println(s);
    System.out.flush();
  }

  /** The value of the parameter line "key(type,item)=value", or null. */
  static String value(List<String> prm, String key) {
    for (String l : prm) {
      if (l.startsWith(key + "(") && l.indexOf('=') > 0) return l.substring(l.indexOf('=') + 1).trim();
    }
    return null;
  }

  /** The spectra of DIR/NAME.CLASS.SEQ.nsm (SEQ a glob; the first found), each "X Y T1 ... Tn", or null. */
  static List<String[]> read(String dir, String name, String cls, String seq) throws IOException {
    if (name == null || cls == null || name.isEmpty()) return null;
    Path file = null;
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(Paths.get(dir), name + "." + cls + "." + seq + ".nsm")) {
      for (Path p : ds) if (file == null || p.compareTo(file) < 0) file = p;
    }
    if (file == null) return null;
    List<String[]> sp = new ArrayList<>();
    for (String l : Files.readAllLines(file)) if (!l.isBlank()) sp.add(l.trim().split("\\s+"));
    return sp;
  }

  /**
   * The spectra of NAME.CLASS or, for MULTIFIL, those of the files of the File1..FileN lines of
   * PRM (NAME.CLASS.SEQ), in order, as one series; OF gets the NAME.CLASS of each spectrum. Says
   * "WHO: no spectrum file NAME.CLASS" and gives null when a file is missing.
   */
  static List<String[]> series(String who, String dir, String name, String cls, List<String> prm, Map<String[], String> of) throws IOException {
    List<String[]> files = new ArrayList<>();
    if (name.equals("MULTIFIL")) {
      for (String l : prm) {
        String[] f = l.split("[=.]");
        if (f.length == 4 && f[0].matches("File[0-9]+")) files.add(new String[] {f[1], f[2], String.format("%02d", Integer.parseInt(f[3]))});
      }
    }
    if (files.isEmpty()) files.add(new String[] {name, cls, "[0-9][0-9]"});
    List<String[]> sp = new ArrayList<>();
    for (String[] f : files) {
      List<String[]> one = read(dir, f[0], f[1], f[2]);
      if (one == null) {
        say(who + ": no spectrum file " + f[0] + "." + f[1]);
        return null;
      }
      for (String[] s : one) of.put(s, f[0] + "." + f[1]);
      sp.addAll(one);
    }
    return sp;
  }

  static double num(String s) {
    return Double.parseDouble(s);
  }

  static String fmt(double v) {
    return String.format("%.3f", v);
  }

  static void task(String[] a) throws Exception {
    String task = a[3], id = a[5];
    List<String> prm = Files.readAllLines(Paths.get(a[4]));
    say(task + ": task " + id + " started for " + a[1] + " on " + a[8]);
    say("++LLL");
    for (String l : prm) say("LLL:" + l);
    String name = value(prm, a[6]), cls = value(prm, a[7]);
    if (name == null || name.isEmpty()) return;
    Map<String[], String> of = new HashMap<>(); // the NAME.CLASS of each spectrum
    List<String[]> sp = series(task, a[2], name, cls, prm, of);
    if (sp == null) return;
    // only the spectra at the positions of the spectrum window, all for "*" or nothing
    String win = value(prm, "spwindow");
    if (win != null && !win.isEmpty() && !win.equals("*")) {
      List<String[]> sel = new ArrayList<>();
      Matcher m = Pattern.compile("\\(([^,()]+),([^,()]+)\\)").matcher(win);
      while (m.find()) {
        for (String[] s : sp) {
          if (num(s[0]) == num(m.group(1).trim()) && num(s[1]) == num(m.group(2).trim()) && !sel.contains(s)) sel.add(s);
        }
      }
      sp = sel;
    }
    if (sp.isEmpty()) {
      say(task + ": no spectrum at the positions of the spectrum window");
      return;
    }
    say("++TTT");
    Ttt t = new Ttt(Integer.parseInt(id));
    for (int n = 1; n <= 8; n++) t.menu(n, n == 1 ? "BEFORE" : n == 2 ? "NEXT" : n == 3 ? "LABEL" : "-", n <= 3 ? 0 : 15);
    int i = 0, px = (X0 + X1) / 2, py = (Y0 + Y1) / 2;
    spectrum(t, of.get(sp.get(i)), sp, i);
    while (true) {
      int[] c = t.cursor();
      if (c[0] == 90 || c[0] == 91) break;
      if (c[0] == 100) {
        px = c[1];
        py = c[2];
        String[] s = sp.get(i);
        int n = s.length - 2;
        if (px < X0 || px > X1) {
          say(task + ": the pick is outside the spectrum");
        } else {
          int ch = (int) Math.round((px - X0) * (n - 1) / (double) (X1 - X0)) + 1;
          say(task + ": (" + s[0] + "," + s[1] + ") channel " + ch + " value " + s[ch + 1]);
        }
      } else if (c[0] == 11 || c[0] == 21) {
        i = Math.max(0, Math.min(sp.size() - 1, i + (c[0] == 11 ? -1 : 1)));
        spectrum(t, of.get(sp.get(i)), sp, i);
      } else if (c[0] == 31) {
        String text = t.dialog("Label text");
        if (!text.isEmpty()) {
          t.color(1);
          t.text(px, py, text);
        }
      }
    }
    t.close();
  }

  /** Draws spectrum i: frame, axis labels and the channel values. */
  static void spectrum(Ttt t, String file, List<String[]> sp, int i) throws IOException {
    String[] s = sp.get(i);
    int n = s.length - 2;
    double lo = Double.MAX_VALUE, hi = -Double.MAX_VALUE;
    for (int k = 2; k < s.length; k++) {
      lo = Math.min(lo, num(s[k]));
      hi = Math.max(hi, num(s[k]));
    }
    if (hi <= lo) hi = lo + 1;
    t.clear(file + " (" + s[0] + "," + s[1] + ") " + (i + 1) + "/" + sp.size());
    t.frame("channel", "1", "" + n, "Ta*(K)", fmt(lo), fmt(hi));
    t.text(X0, Y1 + 30, file + "  position (" + s[0] + "," + s[1] + ")  spectrum " + (i + 1) + " of " + sp.size());
    t.color(3);
    int step = Math.max(1, n / 1000);
    int[] xy = new int[2 * ((n + step - 1) / step)];
    for (int k = 0, j = 0; k < n; k += step, j += 2) {
      xy[j] = X0 + (n > 1 ? k * (X1 - X0) / (n - 1) : 0);
      xy[j + 1] = Y0 + (int) Math.round((num(s[k + 2]) - lo) / (hi - lo) * (Y1 - Y0));
    }
    t.line(xy);
  }

  static void pmset(String[] a) throws Exception {
    int mode = Integer.parseInt(a[3]);
    // PRM: the parameter lines after Dir, joined by commas
    List<String> prm = List.of(String.join(",", Arrays.copyOfRange(a, Math.min(9, a.length), a.length)).split(","));
    Map<String[], String> of = new LinkedHashMap<>();
    List<String[]> sp = series("PMSET", a[2], a[5], a[6], prm, of);
    if (sp == null) return;
    String file = String.join(",", new LinkedHashSet<>(of.values()));
    if (sp.isEmpty()) {
      say("PMSET: no spectrum file " + a[5] + "." + a[6]);
      return;
    }
    double xlo = Double.MAX_VALUE, xhi = -Double.MAX_VALUE, ylo = Double.MAX_VALUE, yhi = -Double.MAX_VALUE;
    for (String[] s : sp) {
      xlo = Math.min(xlo, num(s[0]));
      xhi = Math.max(xhi, num(s[0]));
      ylo = Math.min(ylo, num(s[1]));
      yhi = Math.max(yhi, num(s[1]));
    }
    // a margin of a tenth of the range (or 10") on each side
    double mx = Math.max(10, (xhi - xlo) / 10), my = Math.max(10, (yhi - ylo) / 10);
    xlo -= mx; xhi += mx; ylo -= my; yhi += my;
    say("PMSET: " + sp.size() + " positions in " + file);
    say("++TTT");
    Ttt t = new Ttt(Integer.parseInt(a[4]));
    for (int n = 1; n <= 8; n++) t.menu(n, n == 1 && mode != 3 ? "OK" : "-", n == 1 && mode != 3 ? 0 : 15);
    t.clear("Position map of " + file);
    t.frame("X offset (arcsec)", fmt(xlo), fmt(xhi), "Y offset (arcsec)", fmt(ylo), fmt(yhi));
    int[][] at = new int[sp.size()][];
    for (int k = 0; k < sp.size(); k++) {
      at[k] = new int[] {X0 + (int) ((num(sp.get(k)[0]) - xlo) / (xhi - xlo) * (X1 - X0)),
          Y0 + (int) ((num(sp.get(k)[1]) - ylo) / (yhi - ylo) * (Y1 - Y0))};
      t.line(at[k][0] - 6, at[k][1], at[k][0] + 6, at[k][1]);
      t.line(at[k][0], at[k][1] - 6, at[k][0], at[k][1] + 6);
    }
    if (mode == 3) {
      // each pick adds the nearest position to the spectrum window
      List<String> picked = new ArrayList<>();
      while (true) {
        int[] c = t.cursor();
        if (c[0] == 90 || c[0] == 91) break;
        if (c[0] != 100) continue;
        int near = 0;
        for (int k = 1; k < at.length; k++) {
          if (Math.hypot(at[k][0] - c[1], at[k][1] - c[2]) < Math.hypot(at[near][0] - c[1], at[near][1] - c[2])) near = k;
        }
        String p = "(" + sp.get(near)[0] + "," + sp.get(near)[1] + ")";
        if (picked.contains(p)) continue;
        picked.add(p);
        t.color(1);
        t.line(at[near][0] - 8, at[near][1] - 8, at[near][0] + 8, at[near][1] - 8, at[near][0] + 8, at[near][1] + 8,
            at[near][0] - 8, at[near][1] + 8, at[near][0] - 8, at[near][1] - 8);
        say("TEXT BLOCK START");
        for (String q : picked) say(q);
        say("TEXT BLOCK END");
      }
    } else {
      // press, release, then OK (a pick there starts again), then the box corners
      int[] press = null, release = null;
      while (true) {
        int[] c = t.cursor();
        if (c[0] == 90 || c[0] == 91) {
          t.close();
          return;
        }
        if (c[0] == 100 && (press == null || release != null)) {
          press = c;
          release = null;
        } else if (c[0] == 100) {
          release = c;
        } else if (c[0] == 11 && release != null) {
          break;
        }
      }
      int[] bl = t.cursor(), tr = t.cursor();
      // (RA,DEC): X in seconds of time, as the form reads it
      double unit = a[7].equals("1") ? 15 : 1;
      if (bl[0] == 100 && tr[0] == 100) {
        for (int[] c : new int[][] {bl, tr}) {
          say(String.format("%-16.1f%.1f", (xlo + (c[1] - X0) * (xhi - xlo) / (X1 - X0)) / unit, ylo + (c[2] - Y0) * (yhi - ylo) / (Y1 - Y0)));
        }
      }
    }
    t.close();
  }

  /** One session with the client's TTT window, on 127.0.0.1 port 48557+ID. */
  static class Ttt {
    Socket s;
    OutputStream out;
    DataInputStream in;
    ByteArrayOutputStream b = new ByteArrayOutputStream();

    Ttt(int id) throws Exception {
      // the client listens only after reading "++TTT"
      for (int k = 0; s == null; k++) {
        try {
          s = new Socket("127.0.0.1", 48557 + id);
        } catch (IOException e) {
          if (k > 300) throw e;
          Thread.sleep(100);
        }
      }
      out = s.getOutputStream();
      in = new DataInputStream(s.getInputStream());
    }

    void esc(int... c) {
      for (int k : c) b.write(k);
    }

    /** Clears the screen, sets the window title and the default colour. */
    void clear(String title) {
      b.write(31);
      b.writeBytes(("\1" + title).getBytes());
      esc(27, 12);
      color(2);
    }

    void color(int c) {
      esc(27, 0x43, c);
    }

    /** A polyline through the points x1, y1, x2, y2, ... */
    void line(int... xy) throws IOException {
      if (b.size() > 16000) send();
      b.write(29);
      for (int k = 0; k < xy.length; k += 2) {
        int x = Math.max(0, Math.min(1023, xy[k])), y = Math.max(0, Math.min(767, xy[k + 1]));
        esc(0x20 | y >> 5, 0x60 | y & 31, 0x20 | x >> 5, 0x40 | x & 31);
      }
    }

    void text(int x, int y, String text) throws IOException {
      line(x, y);
      b.write(31);
      b.writeBytes(text.getBytes());
    }

    /** The plot frame with its axis labels and the ends of both axes. */
    void frame(String xlabel, String xlo, String xhi, String ylabel, String ylo, String yhi) throws IOException {
      line(X0, Y0, X1, Y0, X1, Y1, X0, Y1, X0, Y0);
      text(X0, Y0 - 30, xlo);
      text(X1 - 8 * xhi.length(), Y0 - 30, xhi);
      text((X0 + X1) / 2 - 40, Y0 - 60, xlabel);
      text(10, Y0, ylo);
      text(10, Y1, yhi);
      text(10, (Y0 + Y1) / 2, ylabel);
    }

    /** One menu of the bar: its label and CNT 0 (a button) or 15 (hidden). */
    void menu(int n, String label, int cnt) {
      esc(27, 0x47, n, cnt);
      b.writeBytes(String.format("%-16s", label).getBytes());
    }

    byte[] ask(int code, int len) throws IOException {
      esc(27, code);
      send();
      byte[] r = new byte[len];
      in.readFully(r);
      return r;
    }

    /** A cursor request: the answer code, then x and y on the canvas. */
    int[] cursor() throws IOException {
      byte[] r = ask(26, 5);
      return new int[] {r[0], r[1] * 32 + r[2], r[3] * 32 + r[4]};
    }

    String dialog(String prompt) throws IOException {
      b.write(31);
      b.writeBytes(("\3" + prompt).getBytes());
      return new String(ask(1, 50)).trim();
    }

    void send() throws IOException {
      out.write(b.toByteArray());
      out.flush();
      b.reset();
    }

    void close() throws IOException {
      send();
      s.close();
    }
  }
}
