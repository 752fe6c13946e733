import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The task service: running tasks, refresh, kill of the own tasks only (job 7). */
class TaskServiceTest {
  private File dir;

  @AfterEach
  void end() {
    Gui.cleanUp(dir);
  }

  static int row(JList<?> list, String account) {
    for (int i = 0; i < list.getModel().getSize(); i++) {
      if (list.getModel().getElementAt(i).toString().contains(" " + account + " ")) return i;
    }
    return -1;
  }

  @Test
  void runningTaskIsListedAndKilledByItsOwnAccountOnly() throws Exception {
    dir = Gui.dataDir("SPEC.CO.01.nsm", Gui.spectra());
    String account = "u" + ProcessHandle.current().pid();
    NswBASE form = new NswBASE(dir.getPath(), account, null, null, null);
    Gui.field(form, "sp_file_in").setText("SPEC");
    Gui.field(form, "spclass_in").setText("CO");
    Gui.menuItem(form, "Start").doClick();
    TaskTest.waitCursor();

    NswTask other = new NswTask("other", null, null, null, 200, 200);
    JList<?> list = Gui.all(other.getContentPane(), JList.class).get(0);
    int i = row(list, account);
    assertTrue(i >= 0);
    assertTrue(list.getModel().getElementAt(i).toString().matches("\\d\\d:\\d\\d \\d\\d:\\d\\d:\\d\\d BASE  " + account + " +\\S+"),
        list.getModel().getElementAt(i).toString());
    list.setSelectedIndex(i);
    assertTrue(list.isSelectionEmpty());

    NswTask own = new NswTask(account, null, null, null, 200, 200);
    JList<?> ownList = Gui.all(own.getContentPane(), JList.class).get(0);
    ownList.setSelectedIndex(row(ownList, account));
    assertFalse(ownList.isSelectionEmpty());
    Gui.menuItem(own, "Kill").doClick();
    TaskTest.waitMessage(form, "ended (exit status ");
    Gui.click(Gui.menuItem(own, "Update"));
    assertEquals(-1, row(ownList, account));
  }
}
