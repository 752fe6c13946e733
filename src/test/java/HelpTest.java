/*
 * Checks the help window of a task form and the value that the task service's go returns for
 * unmatched requests.
 */
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Help > This procedure and the version check of the help file. */
class HelpTest {
  @AfterEach
  void end() {
    // There is no data directory here, so only windows are disposed.
    Gui.cleanUp(null);
  }

  @Test
  void thisProcedureShowsTheTaskHelp() {
    NswSMTHG form = new NswSMTHG("/tmp", "user", null, null, null);
    form.fitFrame(100, 50);
    Gui.menuItem(form, "This procedure").doClick();
    NsWinHLPFrame help = Gui.waitWindow(NsWinHLPFrame.class, f -> true);
    assertEquals("Help of SMTHG", help.getTitle());
    String text = Gui.all(help.getContentPane(), JTextArea.class).get(0).getText();
    assertTrue(text.startsWith("SMTHG : Smoothing\n"), text);
    // The help text shows no dashed separator lines.
    assertFalse(text.contains("------"), text);
  }

  @Test
  void goRefusesAWindowOfAnotherVersion() {
    NsTaskSv sv = new NsTaskSv();
    sv.check("/tmp/", "user", null, null);
    // Each of these three calls, varying the task name or the version string, returns -2.
    assertEquals(-2, sv.go("GBASE", "", "v001", null, null, "host"));
    assertEquals(-2, sv.go("BASE", "", "v002", null, null, "host"));
    assertEquals(-2, sv.go("NOSUCH", "", "v001", null, null, "host"));
  }
}
