/*
 * Exercises the rules a task form applies before running: value ranges, parameter files, a raw
 * data form with an empty first field, and the corner checks of map forms. Tests type into fields
 * found by parameter name and trigger Start or another menu item. They then read the form's
 * message and the "<TASK>Last.txt" file that appears in the data directory once a task starts. The
 * last test calls the coordinate text conversion directly.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules of a task form: range check, parameter files, the empty first field, MAP1's corners. */
class FormTest {
  private File dir;

  @AfterEach
  void end() {
    Gui.cleanUp(dir);
  }

  @Test
  void outOfRangeValueStartsNothing() throws Exception {
    dir = Gui.dataDir();
    NswBASE form = new NswBASE(dir.getPath(), "user", null, null, null);
    Gui.field(form, "order1").setText("0");
    Gui.click(Gui.menuItem(form, "Start"));
    // order1 is below its lower bound of 0.5, and the message gives the name, the value as a
    // double, and the bound.
    assertTrue(form.getMessage().startsWith("Invalid parameter(s) !! order1(0.0) <0.5\n"), form.getMessage());
    // No Last file means nothing was started.
    assertFalse(new File(dir, "BASELast.txt").exists());
    Gui.button((java.awt.Container) form.PANEL, "File List").doClick();
    // The File List button runs the same check, appends the same message and opens no dialog.
    assertTrue(form.getMessage().endsWith("\nInvalid parameter(s) !! order1(0.0) <0.5\n"), form.getMessage());
    assertNull(Gui.window(NsWinFLDialog.class, d -> true));
  }

  @Test
  void parametersSaveGetAndInit() throws Exception {
    dir = Gui.dataDir();
    NswBASE form = new NswBASE(dir.getPath(), "user", null, null, null);
    File saved = new File(dir, "base.prm");
    Gui.field(form, "sp_file_in").setText("SPEC");
    Gui.field(form, "order1").setText("3");
    Gui.click(Gui.menuItem(form, "Save to file ..."), saved);
    // A saved file starts with the task name and then a date line.
    assertTrue(Files.readString(saved.toPath()).startsWith("TASK=BASE\nDATE="));

    Gui.field(form, "sp_file_in").setText("OTHER");
    Gui.field(form, "order1").setText("4");
    Gui.click(Gui.menuItem(form, "Get from file ..."), saved);
    assertEquals("SPEC", Gui.field(form, "sp_file_in").getText());
    assertEquals("3", Gui.field(form, "order1").getText());

    // Init puts back the defaults: an empty file name and order 1.
    Gui.click(Gui.menuItem(form, "Init"));
    assertEquals("", Gui.field(form, "sp_file_in").getText());
    assertEquals("1", Gui.field(form, "order1").getText());

    // short lines load
    Files.writeString(saved.toPath(), "TASK=BASE\nDir=/\nsp_file_in(c8,1)=X\n");
    // A file holding only some lines still sets the parameters it names.
    Gui.click(Gui.menuItem(form, "Get from file ..."), saved);
    assertEquals("X", Gui.field(form, "sp_file_in").getText());

    // a file of another task is refused
    Files.writeString(saved.toPath(), "TASK=SMTHG\nsp_file_in(c8,1)=Y\n");
    Gui.click(Gui.menuItem(form, "Get from file ..."), saved);
    assertTrue(form.getMessage().contains("Wrong parameter file."), form.getMessage());
    // The refused file leaves the field at its previous value.
    assertEquals("X", Gui.field(form, "sp_file_in").getText());
  }

  @Test
  void rawDataFormWithAnEmptyFirstFieldRunsAndKeepsItsLastParameters() throws Exception {
    dir = Gui.dataDir();
    NswFLAG3 form = new NswFLAG3(dir.getPath(), "user", null, null, null);
    form.fitFrame(100, 50);
    // The run goes ahead with schedule left empty, and no cursor window appears.
    Gui.menuItem(form, "Start").doClick();
    TaskTest.waitMessage(form, "FLAG3: task ");
    TaskTest.waitMessage(form, "ended");
    assertNull(Gui.window(NsTtt.class, t -> true));
    String last = Files.readString(new File(dir, "FLAG3Last.txt").toPath());
    // The empty schedule is stored as six spaces, and seq keeps its default of 1.
    assertTrue(last.contains("\nschedule(c20,1)=      \nseq(int,2)=1\n"), last);
    // Takes the task number out of the "FLAG3: task N ended" message.
    String id = form.getMessage().replaceAll("(?s).*FLAG3: task (\\d+) ended.*", "$1");
    // Removes the /tmp file named prm plus that task number.
    new File("/tmp/prm" + id).delete();

    Gui.field(form, "seq").setText("7");
    Gui.click(Gui.menuItem(form, "Last"));
    // "Last" reloads seq from FLAG3Last.txt, replacing the typed 7 with 1.
    assertEquals("1", Gui.field(form, "seq").getText());
  }

  @Test
  void mapCornersPassTheCoordinateCheck() throws Exception {
    dir = Gui.dataDir();
    NswMAP1 form = new NswMAP1(dir.getPath(), "user", null, null, null);
    Gui.field(form, "blcx").setText("-30.0");
    Gui.field(form, "blcy").setText("-30.0");
    Gui.field(form, "trcx").setText("-30.0");
    Gui.field(form, "trcy").setText("30.0");
    Gui.click(Gui.menuItem(form, "Start"));
    // With trcx equal to blcx the corners are refused, and no Last file is written.
    assertEquals("Coordinate parameters are invalid.\n", form.getMessage());
    assertFalse(new File(dir, "MAP1Last.txt").exists());

    Gui.field(form, "trcx").setText("30.0");
    Gui.click(Gui.menuItem(form, "Start"));
    TaskTest.waitMessage(form, "MAP1: task ");
    // The box spans 60 in each axis: 60 × 15 / 10 + 1 = 91 grids in X and 60 / 10 + 1 = 7 grids in
    // Y.
    assertEquals("BLC =>(+0h0m30.0s,-0d0m30.0s)\nTRC =>(+23h59m29.9s,+0d0m30.0s)\nNumber of grids => (91,7)\n",
        form.getMessage().substring(0, form.getMessage().indexOf("MAP1")));
    TaskTest.waitMessage(form, "ended");
    assertTrue(new File(dir, "MAP1Last.txt").exists());

    // a PV map by number of points needs two at least
    NswPVMAP pv = new NswPVMAP(dir.getPath(), "user", null, null, null);
    Gui.field(pv, "blcx").setText("-30.0");
    Gui.field(pv, "blcy").setText("-30.0");
    Gui.field(pv, "trcx").setText("30.0");
    Gui.field(pv, "trcy").setText("30.0");
    // "Number" switches the PV map to a count of points, and the form's default count is refused.
    Gui.button((java.awt.Container) pv.PANEL, "Number").doClick();
    Gui.click(Gui.menuItem(pv, "Start"));
    assertEquals("Number parameter is invalid.\n", pv.getMessage());
    assertFalse(new File(dir, "PVMAPLast.txt").exists());
  }

  @Test
  void coordinateTextAndRadians() {
    // Runs of spaces and a colon as separators give the same radians as single spaces.
    assertEquals(new NsWinCoord("-12 34 56.7", 0.).c2r(2), new NsWinCoord("-12  34 : 56.7", 0.).c2r(2), 1e-12);
    // Blank text converts to 0.
    assertEquals(0., new NsWinCoord("   ", 0.).c2r(1));
    NsWinCoord c = new NsWinCoord("", -Math.PI / 2);
    assertEquals("-90d0m0.0s", c.r2c(2));
    // Repeating the call gives the same text, so r2c leaves the object unchanged.
    assertEquals("-90d0m0.0s", c.r2c(2));
  }
}
