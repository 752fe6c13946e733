/*
 * Starts two BASE tasks under an account made from this process id and waits until each one's TTT
 * window asks for a pick. It then opens the task list as another account and as the owner. The
 * other account sees a well-formed row but cannot select it. The owner selects both rows, kills
 * them, waits for both forms to report the end, and after Update no row of that account is left.
 * The dir field is set by the test and removed after each test.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.io.File;
import java.util.Arrays;

import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The task service: running tasks, refresh, kill of the own tasks only. */
class TaskServiceTest {
  private File dir;

  @AfterEach
  void end() {
    Gui.cleanUp(dir);
  }

  /**
   * Gives the index of the first entry containing the account between spaces, or -1; the spaces
   * keep "u12" from matching a row of "u123".
   */
  static int row(JList<?> list, String account) {
    for (int i = 0; i < list.getModel().getSize(); i++) {
      if (list.getModel().getElementAt(i).toString().contains(" " + account + " ")) return i;
    }
    return -1;
  }

  @Test
  void runningTaskIsListedAndKilledByItsOwnAccountOnly() throws Exception {
    dir = Gui.dataDir("SPEC.CO.01.nsm", Gui.spectra());
    // The pid makes the account differ from that of any other running test process, so row() finds
    // only these tasks.
    String account = "u" + ProcessHandle.current().pid();
    // two tasks, so that another account sees two rows it may not pick
    NswBASE[] forms = new NswBASE[2];
    for (int n = 0; n < 2; n++) {
      forms[n] = new NswBASE(dir.getPath(), account, null, null, null);
      Gui.field(forms[n], "sp_file_in").setText("SPEC");
      Gui.field(forms[n], "spclass_in").setText("CO");
      Gui.menuItem(forms[n], "Start").doClick();
      // The lambda needs an effectively final copy of the count; after the second start it waits
      // for two pick requests, not one.
      int running = n + 1;
      // each task waits for a pick before the next one starts
      Gui.waitFor(() -> Arrays.stream(Window.getWindows())
          .filter(w -> w instanceof NsTtt && w.isShowing() && TaskTest.asksPick((NsTtt) w)).count() == running,
          "cursor request of task " + running);
    }

    NswTask other = new NswTask("other", null, null, null, 200, 200);
    JList<?> list = Gui.all(other.getContentPane(), JList.class).get(0);
    int i = row(list, account);
    assertTrue(i >= 0);
    // A row is a time hh:mm, a time hh:mm:ss, the task name BASE, two spaces, the account, then at
    // least one space and one more field.
    assertTrue(list.getModel().getElementAt(i).toString().matches("\\d\\d:\\d\\d \\d\\d:\\d\\d:\\d\\d BASE  " + account + " +\\S+"),
        list.getModel().getElementAt(i).toString());
    list.setSelectedIndex(i);
    // Selecting another account's task is refused, so the selection stays empty.
    assertTrue(list.isSelectionEmpty());

    NswTask own = new NswTask(account, null, null, null, 200, 200);
    JList<?> ownList = Gui.all(own.getContentPane(), JList.class).get(0);
    for (int k = 0; k < ownList.getModel().getSize(); k++) {
      if (ownList.getModel().getElementAt(k).toString().contains(" " + account + " ")) ownList.addSelectionInterval(k, k);
    }
    // Both of the account's tasks are selected before Kill.
    assertEquals(2, ownList.getSelectedIndices().length);
    Gui.menuItem(own, "Kill").doClick();
    for (NswBASE form : forms) TaskTest.waitMessage(form, "ended (exit status ");
    Gui.click(Gui.menuItem(own, "Update"));
    // After the kill and Update the list has no row of the account.
    assertEquals(-1, row(ownList, account));
  }
}
