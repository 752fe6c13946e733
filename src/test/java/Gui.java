import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helpers: finds components and windows, answers modal dialogs, makes data directories and
 * ends what a test started.
 */
class Gui {
  static <T extends Component> List<T> all(Container c, Class<T> type) {
    List<T> found = new ArrayList<>();
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) found.add(type.cast(k));
      // The items of a JMenu live in its popup menu, not among its components, so they are
      // searched there too.
      if (k instanceof JMenu) found.addAll(all(((JMenu) k).getPopupMenu(), type));
      if (k instanceof Container) found.addAll(all((Container) k, type));
    }
    return found;
  }

  static AbstractButton button(Container c, String text) {
    for (AbstractButton b : all(c, AbstractButton.class)) if (text.equals(b.getText())) return b;
    throw new AssertionError("no button " + text);
  }

  static JMenuItem menuItem(JFrame f, String text) {
    JMenuBar bar = f.getJMenuBar();
    // A JMenu is also a JMenuItem; submenus are skipped so only a leaf item can match.
    for (JMenuItem m : all(bar, JMenuItem.class)) if (!(m instanceof JMenu) && text.equals(m.getText())) return m;
    throw new AssertionError("no menu item " + text);
  }

  /** The text field of the form's parameter of that name. */
  static JTextField field(NsWinParameters form, String name) {
    // The bound is inclusive: entries 0 to nparam are all searched.
    for (int i = 0; i <= form.nparam; i++) {
      if (name.equals(form.pname[i])) return (JTextField) form.object[i];
    }
    throw new AssertionError("no parameter " + name);
  }

  static <T extends Window> T window(Class<T> type, Predicate<T> p) {
    for (Window w : Window.getWindows()) {
      // getWindows also returns hidden and disposed windows, so only showing ones count; the first
      // match in that order is returned.
      if (type.isInstance(w) && w.isShowing() && p.test(type.cast(w))) return type.cast(w);
    }
    return null;
  }

  static <T extends Window> T waitWindow(Class<T> type, Predicate<T> p) {
    waitFor(() -> window(type, p) != null, "window " + type.getName());
    // Looked up again, so this returns null if the window closed after the wait.
    return window(type, p);
  }

  static void waitFor(BooleanSupplier ok, String what) {
    // Gives up after 30 s and polls every 100 ms.
    long end = System.currentTimeMillis() + 30000;
    while (!ok.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      sleep(100);
    }
  }

  static void sleep(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Clicks b in another thread and answers the modal dialogs it opens, in turn: a File is picked in
   * a file chooser; a String is typed into the dialog's text field and OK pressed or, in a dialog
   * without one, names the button to press. Fails on a dialog that no answer was given for.
   * Returns the labels of the dialogs answered.
   */
  static String click(AbstractButton b, Object... answers) {
    // The click runs off the test thread because a modal dialog blocks it until answered; the
    // answers are given from this thread.
    Thread t = new Thread(b::doClick);
    t.start();
    StringBuilder labels = new StringBuilder();
    for (Object a : answers) {
      // Takes any showing dialog, so the answers assume one dialog open at a time.
      JDialog d = waitWindow(JDialog.class, x -> true);
      for (JLabel l : all(d.getContentPane(), JLabel.class)) labels.append(l.getText()).append('\n');
      onEdt(() -> {
        List<JFileChooser> fc = all(d.getContentPane(), JFileChooser.class);
        List<JTextField> tf = all(d.getContentPane(), JTextField.class);
        if (a instanceof File) {
          fc.get(0).setSelectedFile((File) a);
          fc.get(0).approveSelection();
        } else if (!tf.isEmpty()) {
          tf.get(0).setText((String) a);
          button(d.getContentPane(), "OK").doClick();
        } else {
          button(d.getContentPane(), (String) a).doClick();
        }
      });
      // Waits for the close, or the next answer would find the same dialog again.
      waitFor(() -> !d.isShowing(), "dialog closed");
    }
    try {
      t.join(10000);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
    // A dialog still showing after the click means it got no answer; it is disposed so that it
    // cannot block later tests.
    JDialog d = window(JDialog.class, x -> true);
    if (d != null) {
      for (JLabel l : all(d.getContentPane(), JLabel.class)) labels.append(l.getText()).append('\n');
      d.dispose();
      throw new AssertionError("unexpected dialog: " + labels);
    }
    return labels.toString();
  }

  static void onEdt(Runnable r) {
    try {
      SwingUtilities.invokeAndWait(r);
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  /** The value of a field of o that the program keeps private. */
  static Object get(Object o, String field) {
    // getDeclaredField sees only the class's own fields, so each superclass is tried in turn.
    for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
      try {
        java.lang.reflect.Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(o);
      } catch (NoSuchFieldException e) {
        continue;
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }
    throw new AssertionError("no field " + field);
  }

  /** A new data directory holding the given files (name, then text). */
  static File dataDir(String... files) throws IOException {
    File dir = Files.createTempDirectory("nsdata").toFile();
    // Names and texts come in pairs; an odd count throws on the missing text.
    for (int i = 0; i < files.length; i += 2) {
      Files.writeString(new File(dir, files[i]).toPath(), files[i + 1]);
    }
    return dir;
  }

  /** Five spectra of 16 channels, a line at channel 8 whose height is the spectrum's number. */
  static String spectra() {
    StringBuilder s = new StringBuilder();
    int[][] pos = {{0, 0}, {30, 0}, {0, 30}, {-30, 0}, {0, -30}};
    for (int n = 0; n < pos.length; n++) {
      s.append(pos[n][0]).append(' ').append(pos[n][1]);
      // The baseline is 0, 0.1 or 0.2 from c % 3; channel 8 holds n + 1, from 1 to 5.
      for (int c = 1; c <= 16; c++) s.append(' ').append(c == 8 ? n + 1 : 0.1 * (c % 3));
      s.append('\n');
    }
    return s.toString();
  }

  /** Disposes every window and ends the processes whose command line names the directory. */
  static void cleanUp(File dir) {
    for (Window w : Window.getWindows()) w.dispose();
    if (dir == null) return;
    // Processes are ended before the files are deleted; destroy only asks them to end.
    ProcessHandle.allProcesses()
        .filter(p -> p.info().commandLine().orElse("").contains(dir.getPath()))
        .forEach(ProcessHandle::destroy);
    // dir must still exist: listFiles returns null otherwise.
    for (File f : dir.listFiles()) f.delete();
    dir.delete();
  }
}
