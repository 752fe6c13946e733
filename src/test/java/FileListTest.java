/*
 * Drives the File List dialog that a form opens, and checks what a pick writes back into that
 * form. Each test builds a temporary data directory of sample files and creates a form on it. It
 * then opens the dialog through the form's own button and selects rows on the event thread.
 * Finally it reads the form's text fields, its message area and its parameter lines. The tests
 * cover a single pick, several picks in "temp" mode, a pick sent to a second set of fields, a run
 * over several files, and the sorting and channel options of raw data.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** A form's File List dialog fills its file parameters. */
class FileListTest {
  /**
   * Data directory of the running test; the method after each test deletes it along with every
   * window and any process that names it.
   */
  private File dir;

  @AfterEach
  void end() {
    Gui.cleanUp(dir);
  }

  /**
   * Any showing dialog of this class is accepted, so a test must open only one File List dialog at
   * a time.
   */
  static NsWinFLDialog open(NsWinParameters form) {
    Gui.button((java.awt.Container) form.PANEL, "File List").doClick();
    return Gui.waitWindow(NsWinFLDialog.class, d -> true);
  }

  @Test
  void pickFillsFileAndClassAndTempSelectsSeveralFiles() throws Exception {
    dir = Gui.dataDir("SPEC.CO.01.nsm", Gui.spectra(), "SPEC.CO.02.nsm", Gui.spectra(), "LINE.HCN.02.nsm", Gui.spectra(),
        "MAP.M.01.nmm", "0 0 1\n");
    NswBASE form = new NswBASE(dir.getPath(), "user", null, null, null);
    NsWinFLDialog d = open(form);
    JList<?> list = d.flist;
    // The dialog holds a heading row plus the three .nsm files; the .nmm map file is not listed
    // for this form.
    assertEquals(4, list.getModel().getSize());
    assertEquals("******** Spectrum data ********", list.getModel().getElementAt(0));
    // Row 1 is LINE.HCN, ahead of both SPEC.CO files, so the rows run by name and index 2 is
    // SPEC.CO.01.
    assertTrue(list.getModel().getElementAt(1).toString().startsWith("LINE     HCN          02 nsm "));
    Gui.onEdt(() -> list.setSelectedIndex(2));
    assertEquals("SPEC", Gui.field(form, "sp_file_in").getText());
    assertEquals("CO", Gui.field(form, "spclass_in").getText());

    // "temp": several files, shown as the selected files and passed as Nfile/File lines
    Gui.onEdt(() -> d.temp.doClick());
    Gui.onEdt(() -> list.setSelectedIndices(new int[] {1, 2}));
    assertEquals("MULTIFIL", Gui.field(form, "sp_file_in").getText());
    // The sequence number loses its leading zero: LINE.HCN.02.nsm is shown as LINE.HCN.2.
    assertTrue(form.getMessage().startsWith("<Selected files> : LINE.HCN.2 / SPEC.CO.1 / "), form.getMessage());
    // Null entries of the parameter array are dropped before the lines are joined with newlines.
    String params = String.join("\n", Arrays.stream(form.getParameters()).filter(p -> p != null).toList());
    assertTrue(params.endsWith("\nDir=" + dir.getPath() + "/\nNfile=2\nFile1=LINE.HCN.2\nFile2=SPEC.CO.1"), params);
    // sorting again keeps the files picked, not the other sequence of the same name and class
    Gui.button(d.getContentPane(), "Name").doClick();
    // The indices are still {1, 2}, so the selection stays on SPEC.CO.01 rather than moving to
    // SPEC.CO.02.
    assertArrayEquals(new int[] {1, 2}, list.getSelectedIndices());
  }

  @Test
  void spectrumOutOfAMapFormFillsItsOwnFields() throws Exception {
    dir = Gui.dataDir("SPEC.CO.01.nsm", Gui.spectra());
    NswTEST form = new NswTEST(dir.getPath(), "user", null, null, null);
    NsWinFLDialog d = open(form);
    // The second target entry sends the pick to spname2 and class2 instead of the form's first
    // file fields.
    Gui.onEdt(() -> d.target.setSelectedIndex(1));
    Gui.onEdt(() -> d.flist.setSelectedIndex(1));
    assertEquals("SPEC", Gui.field(form, "spname2").getText());
    assertEquals("CO", Gui.field(form, "class2").getText());
  }

  @Test
  void spAllAndStartWithSeveralFilesTakeTheSpectraOfAll() throws Exception {
    dir = Gui.dataDir("LINE.HCN.02.nsm", "10 20 1 2 3\n", "SPEC.CO.01.nsm", Gui.spectra());
    NswGBASE form = new NswGBASE(dir.getPath(), "user", null, null, null);
    form.fitFrame(100, 50);
    NsWinFLDialog d = open(form);
    Gui.onEdt(() -> d.temp.doClick());
    Gui.onEdt(() -> d.flist.setSelectedIndices(new int[] {1, 2}));
    Gui.button((java.awt.Container) form.PANEL, "SP. ALL").doClick();
    // LINE.HCN holds one spectrum at (10,20) and SPEC.CO holds five, giving six positions with the
    // first file's position first.
    assertEquals("(10,20)\n(0,0)\n(30,0)\n(0,30)\n(-30,0)\n(0,-30)\n", form.spwin.getText());
    assertTrue(form.getMessage().endsWith("SPALL: 6 positions in LINE.HCN,SPEC.CO\n"), form.getMessage());
    Gui.menuItem(form, "Start").doClick();
    NsTtt ttt = TaskTest.waitCursor();
    // The title carries the file, the position and the count, here 1 of 6.
    assertTrue(ttt.getTitle().startsWith("LINE.HCN (10,20) 1/6"), ttt.getTitle());
    Gui.menuItem(ttt, "Okay <Next>").doClick();
    // "Okay <Next>" moves on to the second file, at its first position (0,0).
    Gui.waitFor(() -> ttt.getTitle().startsWith("SPEC.CO (0,0) 2/6"), "spectrum of the second file");
    TaskTest.waitCursor();
    Gui.menuItem(ttt, "Finish Procedure").doClick();
    TaskTest.waitMessage(form, "ended");
  }

  @Test
  void rawDataListSortsAndFillsScheduleAndSequence() throws Exception {
    dir = Gui.dataDir("RUNB.ORI.02.nqm", "x", "RUNA.TAU.05.nqm", "x", "SPEC.CO.01.nsm", "0 0 1\n");
    NswFLAG3 form = new NswFLAG3(dir.getPath(), "user", null, null, null);
    NsWinFLDialog d = open(form);
    // A raw data form offers no temp choice, so this button is null.
    assertNull(d.temp);
    Gui.button(d.getContentPane(), "Class").doClick();
    // Sorting by class puts ORI before TAU, so RUNB moves ahead of RUNA into row 1.
    assertTrue(d.flist.getModel().getElementAt(1).toString().startsWith("RUNB     ORI"));
    Gui.onEdt(() -> d.flist.setSelectedIndex(2));
    // Row 2 is RUNA.TAU.05: its name and class fill schedule, and its sequence 05 is written to
    // seq as 5.
    assertEquals("RUNA    TAU", Gui.field(form, "schedule").getText());
    assertEquals("5", Gui.field(form, "seq").getText());
    assertTrue(Gui.all(d.getContentPane(), JRadioButton.class).stream().anyMatch(b -> b.getText().equals("2ch bind") && b.isSelected()));
    // each channel choice replaces the one before
    AbstractButton half = Gui.button(d.getContentPane(), "1-2048");
    // After 600 clicks, the assertion below finds exactly one R4kto2k=0 line among the parameters.
    for (int i = 0; i < 600; i++) half.doClick(0);
    assertEquals(1, Arrays.stream(form.getParameters()).filter(p -> p != null && p.startsWith("R4kto2k=0")).count());
  }
}
