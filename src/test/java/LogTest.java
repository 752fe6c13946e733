/*
 * Checks text search in a message area. The search helper runs the same steps on any frame that
 * has these menu items, and it is used here for the LLL window and for a form.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Search in the LLL window and in a form's messages. */
class LogTest {
  private File dir;

  @AfterEach
  void end() {
    Gui.cleanUp(dir);
  }

  static void search(JFrame w, JTextArea text) {
    // "abcabc" gives two matches that touch, at 0–3 and 3–6.
    text.setText("abcabc");
    Gui.click(Gui.menuItem(w, "Search text"), "abc");
    assertEquals(0, text.getSelectionStart());
    assertEquals(3, text.getSelectionEnd());
    Gui.click(Gui.menuItem(w, "Search again"));
    assertEquals(3, text.getSelectionStart());
    assertEquals(6, text.getSelectionEnd());
    // A third search runs past the last match and reports it in a dialog answered with OK.
    assertTrue(Gui.click(Gui.menuItem(w, "Search again"), "OK").contains("Reached the end of message."));
    // An unknown text takes two answers: the text to search for, then OK on the not-found dialog.
    assertTrue(Gui.click(Gui.menuItem(w, "Search text"), "xyz", "OK").contains("Not found 'xyz'."));
  }

  @Test
  void lllSearchFindsAMatchAtTheStart() {
    NsLll lll = new NsLll(200, 200);
    lll.show();
    // msg is private, so it is read by reflection.
    search(lll, (JTextArea) Gui.get(lll, "msg"));
    Gui.click(Gui.menuItem(lll, "Delete all text"));
    assertEquals("", lll.getMessage());
  }

  @Test
  void formSearchFindsAdjacentMatches() throws Exception {
    dir = Gui.dataDir();
    NswBASE form = new NswBASE(dir.getPath(), "user", null, null, null);
    search(form, form.msg);
  }
}
