/*
 * Checks the position map that a form opens from the spectrum file named in its fields. Picks on
 * the map fill the form's spectrum window, SP. ALL lists every position, and a box dragged on the
 * map becomes MAP1's corners. Mouse events go through TaskTest helpers. Each step waits for the
 * map window's cursor before the next one.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Position maps: spectrum window picks, SP. ALL and the corner box. */
class PositionMapTest {
  private File dir;

  @AfterEach
  void end() {
    Gui.cleanUp(dir);
  }

  @Test
  void picksFillTheSpectrumWindowAndStartShowsOnlyThose() throws Exception {
    dir = Gui.dataDir("SPEC.CO.01.nsm", Gui.spectra());
    NswBASE form = new NswBASE(dir.getPath(), "user", null, null, null);
    form.fitFrame(100, 50);
    Gui.button((Container) form.PANEL, "POSITION MAP").doClick();
    // With no file named, only a message appears and no map opens.
    assertEquals("No specification of input file\n", form.getMessage());

    Gui.field(form, "sp_file_in").setText("SPEC");
    Gui.field(form, "spclass_in").setText("CO");
    Gui.button((Container) form.PANEL, "POSITION MAP").doClick();
    NsTtt ttt = TaskTest.waitCursor();
    // The five positions are those written by Gui.spectra().
    assertTrue(form.getMessage().contains("PMSET: 5 positions in SPEC.CO\n"), form.getMessage());
    // the nearest positions to the right edge and to the top
    TaskTest.pick(ttt, ttt.canvas.getWidth() - 1, ttt.canvas.getHeight() / 2);
    // The point at the right edge, halfway up, is nearest to (30,0).
    Gui.waitFor(() -> form.spwin.getText().equals("(30,0)"), "first pick in " + form.spwin.getText());
    TaskTest.waitCursor();
    TaskTest.pick(ttt, ttt.canvas.getWidth() / 2, 0);
    // Each pick is appended on its own line.
    Gui.waitFor(() -> form.spwin.getText().equals("(30,0)\n(0,30)"), "second pick in " + form.spwin.getText());
    TaskTest.waitCursor();
    Gui.menuItem(ttt, "Finish Procedure").doClick();
    // Once the map ends, its window keeps a single menu.
    Gui.waitFor(() -> Gui.all(ttt.getJMenuBar(), JMenu.class).size() == 1, "end of the position map");
    ttt.dispose();

    Gui.menuItem(form, "Start").doClick();
    NsTtt spectra = TaskTest.waitCursor();
    // Start runs only the two picked positions, hence 1/2 beginning with (30,0).
    Gui.waitFor(() -> spectra.getTitle().startsWith("SPEC.CO (30,0) 1/2"), "spectra of the spectrum window");
    Gui.menuItem(spectra, "Finish Procedure").doClick();
    TaskTest.waitMessage(form, "ended");
  }

  @Test
  void spAllListsEveryPosition() throws Exception {
    dir = Gui.dataDir("SPEC.CO.01.nsm", Gui.spectra());
    NswSMTHG form = new NswSMTHG(dir.getPath(), "user", null, null, null);
    Gui.field(form, "spname").setText("SPEC");
    Gui.field(form, "class").setText("CO");
    Gui.button((Container) form.PANEL, "SP. ALL").doClick();
    // The positions keep the order they have in the file.
    assertEquals("(0,0)\n(30,0)\n(0,30)\n(-30,0)\n(0,-30)\n", form.spwin.getText());
    assertEquals("SPALL: 5 positions in SPEC.CO\n", form.getMessage());

    Gui.field(form, "class").setText("NONE");
    Gui.button((Container) form.PANEL, "SP. ALL").doClick();
    // A missing file leaves the previous list in place and adds a message.
    assertEquals("(0,0)\n(30,0)\n(0,30)\n(-30,0)\n(0,-30)\n", form.spwin.getText());
    assertTrue(form.getMessage().endsWith("SPALL: no spectrum file SPEC.NONE\n"), form.getMessage());
  }

  @Test
  void boxOnTheMapFillsTheCornersOfMap1() throws Exception {
    dir = Gui.dataDir("SPEC.CO.01.nsm", Gui.spectra());
    NswMAP1 form = new NswMAP1(dir.getPath(), "user", null, null, null);
    form.fitFrame(100, 50);
    Gui.field(form, "spname").setText("SPEC");
    Gui.field(form, "class").setText("CO");
    Gui.button((Container) form.PANEL, "POSITION MAP").doClick();
    NsTtt ttt = TaskTest.waitCursor();
    int w = ttt.canvas.getWidth(), h = ttt.canvas.getHeight();
    // drag from the lower left to the upper right of the middle, then OK
    TaskTest.mouse(ttt, MouseEvent.MOUSE_PRESSED, w / 3, 2 * h / 3);
    TaskTest.waitCursor();
    // The drag moves in steps of w/12 and h/12, from the lower third toward the upper right,
    // ending where the release happens.
    for (int k = 0; k <= 4; k++) TaskTest.mouse(ttt, MouseEvent.MOUSE_DRAGGED, w / 3 + k * w / 12, 2 * h / 3 - k * h / 12);
    TaskTest.mouse(ttt, MouseEvent.MOUSE_RELEASED, 2 * w / 3, h / 3);
    TaskTest.waitCursor();
    Gui.menuItem(ttt, "Okay <Ok>").doClick();
    Gui.waitFor(() -> !Gui.field(form, "trcy").getText().isBlank(), "corners");
    double blcx = Double.parseDouble(Gui.field(form, "blcx").getText().trim());
    double blcy = Double.parseDouble(Gui.field(form, "blcy").getText().trim());
    double trcx = Double.parseDouble(Gui.field(form, "trcx").getText().trim());
    double trcy = Double.parseDouble(Gui.field(form, "trcy").getText().trim());
    // (RA,DEC): X in seconds of time, Y in arcsec
    assertTrue(blcx < 0 && blcx > -2 && trcx > 0 && trcx < 2, blcx + " " + trcx);
    assertTrue(blcy < 0 && blcy > -30 && trcy > 0 && trcy < 30, blcy + " " + trcy);

    // the grid count at 10" spacing is that of the box's size in arcsec
    Gui.menuItem(form, "Start").doClick();
    // For example, an X span of 1 second gives (int)(1 × 15 / 10 + 1.5) = 3 grids.
    TaskTest.waitMessage(form, "Number of grids => (" + (int) ((trcx - blcx) * 15 / 10 + 1.5) + "," + (int) ((trcy - blcy) / 10 + 1.5) + ")");
  }
}
