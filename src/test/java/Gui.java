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
    for (JMenuItem m : all(bar, JMenuItem.class)) if (text.equals(m.getText())) return m;
    throw new AssertionError("no menu item " + text);
  }

  /** The text field on the same row panel as the label that starts with the given text. */
  static JTextField field(Container c, String label) {
    for (JLabel l : all(c, JLabel.class)) {
      if (l.getText() != null && l.getText().startsWith(label)) {
        return all(l.getParent(), JTextField.class).get(0);
      }
    }
    throw new AssertionError("no field " + label);
  }

  static <T extends Window> T window(Class<T> type, Predicate<T> p) {
    for (Window w : Window.getWindows()) {
      if (type.isInstance(w) && w.isShowing() && p.test(type.cast(w))) return type.cast(w);
    }
    return null;
  }

  static <T extends Window> T waitWindow(Class<T> type, Predicate<T> p) {
    waitFor(() -> window(type, p) != null, "window " + type.getName());
    return window(type, p);
  }

  static void waitFor(BooleanSupplier ok, String what) {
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
   * Answers the next modal dialog from another thread: types the text (when not null) into its
   * text field, or picks the file in its file chooser, then presses the button. Returns the thread;
   * its name is set to the dialog's labels.
   */
  static Thread answer(String text, File file, String button) {
    Thread t = new Thread(() -> {
      JDialog d = waitWindow(JDialog.class, x -> true);
      StringBuilder labels = new StringBuilder();
      for (JLabel l : all(d.getContentPane(), JLabel.class)) labels.append(l.getText()).append('\n');
      Thread.currentThread().setName(labels.toString());
      List<JFileChooser> fc = all(d.getContentPane(), JFileChooser.class);
      if (!fc.isEmpty()) {
        fc.get(0).setSelectedFile(file);
        fc.get(0).approveSelection();
        return;
      }
      if (text != null) all(d.getContentPane(), JTextComponent.class).get(0).setText(text);
      button(d.getContentPane(), button).doClick();
    });
    t.start();
    return t;
  }

  static void join(Thread t) {
    try {
      t.join(30000);
    } catch (InterruptedException e) {
      throw new AssertionError(e);
    }
  }

  /** A new data directory holding the given files (name, then text). */
  static File dataDir(String... files) throws IOException {
    File dir = Files.createTempDirectory("nsdata").toFile();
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
      for (int c = 1; c <= 16; c++) s.append(' ').append(c == 8 ? n + 1 : 0.1 * (c % 3));
      s.append('\n');
    }
    return s.toString();
  }

  /** Disposes every window and ends the processes whose command line names the directory. */
  static void cleanUp(File dir) {
    for (Window w : Window.getWindows()) w.dispose();
    if (dir == null) return;
    ProcessHandle.allProcesses()
        .filter(p -> p.info().commandLine().orElse("").contains(dir.getPath()))
        .forEach(ProcessHandle::destroy);
    for (File f : dir.listFiles()) f.delete();
    dir.delete();
  }
}
