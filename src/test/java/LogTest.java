import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Search in the LLL window and in a form's messages. */
class LogTest {
  @AfterEach
  void end() {
    Gui.cleanUp(null);
  }

  static void search(JFrame w, JTextArea text) {
    text.setText("abc abc");
    Gui.click(Gui.menuItem(w, "Search text"), "abc");
    assertEquals(0, text.getSelectionStart());
    assertEquals(3, text.getSelectionEnd());
    Gui.click(Gui.menuItem(w, "Search again"));
    assertEquals(4, text.getSelectionStart());
    assertEquals(7, text.getSelectionEnd());
    assertTrue(Gui.click(Gui.menuItem(w, "Search text"), "xyz", "OK").contains("Not found 'xyz'."));
  }

  @Test
  void lllSearchFindsAMatchAtTheStart() {
    NsLll lll = new NsLll(200, 200);
    lll.show();
    search(lll, (JTextArea) Gui.get(lll, "msg"));
    Gui.click(Gui.menuItem(lll, "Delete all text"));
    assertEquals("", lll.getMessage());
  }
}
