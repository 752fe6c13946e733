/*
 * Checks the login window, the login service's directory check and the main menu buttons. A
 * missing directory brings a dialog and leaves the login showing; an existing one opens the main
 * menu. The last test follows a menu button into a separate Java process.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Login window and main menu. */
class StartTest {
  private File dir;

  @AfterEach
  void end() {
    Gui.cleanUp(dir);
  }

  @Test
  void startChecksTheDirectoryAndOpensTheMainMenu() throws Exception {
    dir = Gui.dataDir();
    NsLogin login = new NsLogin(200, 200);
    login.show();
    JTextField field = Gui.all(login.getContentPane(), JTextField.class).get(0);

    field.setText(dir.getPath() + "/missing");
    String dialog = Gui.click(Gui.button(login.getContentPane(), "START"), "OK");
    // The dialog names the missing path in full.
    assertTrue(dialog.contains(dir.getPath() + "/missing isn't found."), dialog);
    assertTrue(login.isShowing());

    field.setText(dir.getPath());
    Gui.button(login.getContentPane(), "START").doClick();
    NsMmm menu = Gui.waitWindow(NsMmm.class, m -> true);
    assertFalse(login.isShowing());
    // The main menu shows 34 buttons.
    assertEquals(34, Gui.all(menu.getContentPane(), JButton.class).size());
  }

  @Test
  void loginServiceAsksTheCheckScriptForAMissingDirectory() {
    NsLoginSv sv = new NsLoginSv();
    // The answer is a status prefix followed by the path: -1 for a missing directory, 00 for one
    // that exists.
    assertEquals("-1/no/such/dir", sv.check("user", "/no/such/dir"));
    assertEquals("00/tmp", sv.check("user", "/tmp"));
  }

  @Test
  void menuButtonsOpenTheirTaskForms() throws Exception {
    dir = Gui.dataDir();
    NsMmm menu = new NsMmm(dir.getPath(), "user", null, null, null);
    menu.fitFrame(10, 50);
    Gui.button(menu.getContentPane(), "BASE").doClick();
    NswBASE base = Gui.waitWindow(NswBASE.class, f -> true);
    assertEquals("BASE:Base Line Subtraction", base.getTitle());

    // TEST opens in a JVM of its own through the java Nsw<NAME> fallback.
    Gui.button(menu.getContentPane(), "TEST").doClick();
    // Waits for a child process whose command line holds NswTEST followed by the data directory.
    Gui.waitFor(() -> ProcessHandle.current().children()
        .anyMatch(p -> p.info().commandLine().orElse("").contains("NswTEST " + dir.getPath())), "java NswTEST");
    // Only children naming NswTEST are ended here; cleanUp also ends processes that name the
    // directory.
    ProcessHandle.current().children()
        .filter(p -> p.info().commandLine().orElse("").contains("NswTEST"))
        .forEach(ProcessHandle::destroy);
  }
}
