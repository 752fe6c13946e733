/*
 * Runs a BASE task from its form: it checks the messages, the parameter echo in the LLL window,
 * and what a pick reports. It then steps to the next spectrum, draws a label, saves a PostScript
 * file and closes the TTT window. A second test checks that NsTaskBase calls return without a
 * server and that a pick arriving early does not block. A third test drives NsTaskSv against shell
 * scripts in a temporary rexe directory. TaskServiceTest reuses the static helpers waitMessage and
 * asksPick.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Running a task from its form: messages, LLL and TTT windows. */
class TaskTest {
  private File dir;

  @AfterEach
  void end() {
    Gui.cleanUp(dir);
  }

  static void waitMessage(NsWinMessage w, String text) {
    Gui.waitFor(() -> w.getMessage().contains(text), "message " + text + " in " + w.getMessage());
  }

  static boolean asksPick(NsTtt t) {
    // True only once the canvas exists and its curson value, read through Gui.get, is 1.
    return t.canvas != null && (Integer) Gui.get(t.canvas, "curson") == 1;
  }

  /** Waits until the TTT window waits for a pick. */
  static NsTtt waitCursor() {
    NsTtt ttt = Gui.waitWindow(NsTtt.class, t -> t.canvas != null);
    Gui.waitFor(() -> asksPick(ttt), "cursor request");
    return ttt;
  }

  static void mouse(NsTtt ttt, int id, int x, int y) {
    // The event has time 0, no modifiers, click count 1 and no popup trigger.
    ttt.canvas.dispatchEvent(new MouseEvent(ttt.canvas, id, 0, 0, x, y, 1, false));
  }

  static void pick(NsTtt ttt, int x, int y) {
    mouse(ttt, MouseEvent.MOUSE_PRESSED, x, y);
  }

  @Test
  void startRunsTheTaskWithItsLogAndGraphicsWindows() throws Exception {
    dir = Gui.dataDir("SPEC.CO.01.nsm", Gui.spectra());
    NswBASE form = new NswBASE(dir.getPath(), "user", null, null, null);
    form.fitFrame(100, 50);
    Gui.field(form, "sp_file_in").setText("SPEC");
    Gui.field(form, "spclass_in").setText("CO");
    Gui.menuItem(form, "Start").doClick();
    waitMessage(form, "BASE: task ");
    assertTrue(new File(dir, "BASELast.txt").exists());

    NsLll lll = Gui.waitWindow(NsLll.class, l -> true);
    waitMessage(form, "started");
    Gui.waitFor(() -> lll.getMessage().contains("spwindow(c,0)=*\nDir=" + dir.getPath() + "/\n"), "parameters in LLL");
    assertTrue(lll.getMessage().contains("sp_file_in(c8,1)=SPEC\n"), lll.getMessage());

    // a pick reports the channel and the value under it
    NsTtt ttt = waitCursor();
    // The title gives file and class, the position (0,0) and spectrum 1 of 5.
    assertTrue(ttt.getTitle().startsWith("SPEC.CO (0,0) 1/5"), ttt.getTitle());
    pick(ttt, ttt.canvas.getWidth() / 2, ttt.canvas.getHeight() / 2);
    waitMessage(form, "channel");
    Matcher m = Pattern.compile("\\(0,0\\) channel (\\d+) value (\\S+)").matcher(form.getMessage());
    assertTrue(m.find(), form.getMessage());
    String[] first = Gui.spectra().split("\n")[0].split(" ");
    // Each data line is "X Y T1 ... Tn" and channels count from 1, so channel c is field c+1; for
    // example channel 1 is field 2, the first T value.
    assertEquals(first[Integer.parseInt(m.group(1)) + 1], m.group(2));

    // NEXT shows the second spectrum
    waitCursor();
    Gui.menuItem(ttt, "Okay <Next>").doClick();
    // NEXT moves to spectrum 2 of 5, which lies at position (30,0).
    Gui.waitFor(() -> ttt.getTitle().startsWith("SPEC.CO (30,0) 2/5"), "second spectrum");

    // LABEL asks a text and draws it; Save PS file writes the drawing
    waitCursor();
    // The extra argument is the label text for the dialog that the menu item opens.
    Gui.click(Gui.menuItem(ttt, "Okay <Label>"), "my line");
    waitCursor();
    File ps = new File(dir, "plot.ps");
    Gui.click(Gui.menuItem(ttt, "Save PS file..."), ps);
    String text = Files.readString(ps.toPath());
    // The file must have the PostScript header, at least one vec line and the label as a
    // PostScript string.
    assertTrue(text.startsWith("%!\n") && text.contains(" vec\n") && text.contains("(my line)"), text);
    assertTrue(text.trim().endsWith("showpage"), text);

    // closing the window ends the task
    ttt.dispatchEvent(new WindowEvent(ttt, WindowEvent.WINDOW_CLOSING));
    waitMessage(form, "ended");
  }

  @Test
  void waitsOfATaskEnd() {
    // no server stub: the util calls end at once
    NsTaskBase task = new NsTaskBase(0, null, null, "user", null, null, "http://server");
    // The preemptive timeout makes a hang fail after five seconds instead of blocking the run.
    assertTimeoutPreemptively(Duration.ofSeconds(5), () -> {
      // Without a server, util answers an empty string and util2 answers null.
      assertEquals("", task.util("SPALL", ""));
      assertNull(task.util2("NSLS", ""));
    });
    // a pick that comes before the TTT thread waits is kept
    task.setData(5, new byte[5]);
    // setData stored the pick beforehand, so tttIoWait must return at once.
    assertTimeoutPreemptively(Duration.ofSeconds(5), () -> task.tttIoWait());
  }

  @Test
  void scriptsGetTheWholeParameterTextAndAnswerMinusOneWhenSilent(@TempDir File tmp) throws Exception {
    File rexe = new File(tmp, "rexe");
    rexe.mkdir();
    Files.writeString(new File(rexe, "BASE.HLP").toPath(), "BASE\n");
    // The task id is 9 followed by the shell's pid.
    Files.writeString(new File(rexe, "ntask.sh").toPath(), "echo 9$$\n");
    // The script prints the byte count of its fourth argument, the parameter file, and then
    // deletes that file.
    Files.writeString(new File(rexe, "task.sh").toPath(), "wc -c < \"$4\"; rm -f \"$4\"\n");
    Files.writeString(new File(rexe, "util.sh").toPath(), "exit 0\n");
    String cwd = System.getProperty("user.dir");
    // Changes the working directory for NsTaskSv; the finally block restores it for the other
    // tests.
    System.setProperty("user.dir", new File(tmp, "work").getPath());
    try {
      NsTaskSv sv = new NsTaskSv();
      sv.check(tmp.getPath(), "user", null, null);
      assertTrue(sv.go("BASE", "a=" + "x".repeat(12000) + "\n", "v001", "", "", "host") > 0);
      // "a=" plus 12000 characters plus a newline is 2 + 12000 + 1 = 12003 bytes, so the whole
      // parameter text reached the file.
      assertEquals("12003", sv.getMessage().trim());
      // no free task id, no attribute line
      Files.writeString(new File(rexe, "ntask.sh").toPath(), "exit 1\n");
      // With ntask.sh exiting 1 there is no task id, so go answers -1.
      assertEquals(-1, sv.go("BASE", "a=1\n", "v001", "", "", "host"));
      // util.sh prints nothing, so pmset and openFile answer -1.
      assertEquals(-1, sv.pmset(1, "SPEC", "CO", 1, 0, ""));
      assertEquals(-1, sv.openFile("SPEC", "CO", "1", "1"));
    } finally {
      System.setProperty("user.dir", cwd);
    }
  }
}
