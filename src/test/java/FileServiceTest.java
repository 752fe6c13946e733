/*
 * Checks the file service window against a temporary directory: listing and sorting, delete,
 * rename, duplicate, header display, the per-spectrum list, and saving to a second directory. Two
 * helpers read the window's first JList. rows cuts each row to its first 28 characters, and select
 * picks rows by the start of their name. Menu items that open dialogs go through Gui.click, which
 * answers those dialogs in order. Saving runs in the background, so those steps wait for a message
 * and for the menu item to be enabled again.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The file service: list, sort, delete, rename, duplicate, header, save, SP list. */
class FileServiceTest {
  /**
   * local is the target directory for "Save data to local disk".
   */
  private File dir, local;

  @AfterEach
  void end() {
    Gui.cleanUp(dir);
    Gui.cleanUp(local);
  }

  static List<String> rows(NswFile f) {
    JList<?> list = Gui.all(f.getContentPane(), JList.class).get(0);
    List<String> rows = new ArrayList<>();
    // The 28 characters hold the name padded to 9, the class padded to 13, then the sequence and
    // the extension, as in "A        Y            02 nmm".
    for (int i = 0; i < list.getModel().getSize(); i++) rows.add(((String) list.getModel().getElementAt(i)).substring(0, 28));
    return rows;
  }

  static void select(NswFile f, String name) {
    JList<?> list = Gui.all(f.getContentPane(), JList.class).get(0);
    List<String> rows = rows(f);
    // When several rows match, each match is selected in turn, so the last one stays selected.
    for (int i = 0; i < rows.size(); i++) if (rows.get(i).startsWith(name)) list.setSelectedIndex(i);
  }

  @Test
  void filesAreListedAndSorted() throws Exception {
    // notes.txt has no name.class.seq form, and the expected list below leaves it out.
    dir = Gui.dataDir("B.X.01.nsm", "0 0 1\n", "A.Y.02.nmm", "0 0 1 2\n", "C.A.01.nsm", "0 0 1 2 3\n", "notes.txt", "");
    // A gets the oldest fixed time and C a later one; B keeps its creation time and so is the
    // newest.
    new File(dir, "A.Y.02.nmm").setLastModified(1000000000000L);
    new File(dir, "C.A.01.nsm").setLastModified(1100000000000L);
    NswFile f = new NswFile(dir.getPath(), "user", null, null, null, 200, 200);
    // The default order is by name.
    assertEquals(List.of("A        Y            02 nmm", "B        X            01 nsm", "C        A            01 nsm"), rows(f));
    // The row ends with the file size: "0 0 1 2\n" is 8 bytes.
    assertTrue(Gui.all(f.getContentPane(), JList.class).get(0).getModel().getElementAt(0).toString().endsWith(" 8"));
    Gui.menuItem(f, "by class").doClick();
    // By class, C's class A comes before X and Y, giving C, B, A.
    assertEquals(List.of("C", "B", "A"), rows(f).stream().map(r -> r.substring(0, 1)).toList());
    Gui.menuItem(f, "by time").doClick();
    // "by time" lists the oldest first: A, then C, then B.
    assertEquals(List.of("A", "C", "B"), rows(f).stream().map(r -> r.substring(0, 1)).toList());
    Gui.menuItem(f, "by time(reverse)").doClick();
    assertEquals(List.of("B", "C", "A"), rows(f).stream().map(r -> r.substring(0, 1)).toList());
    Gui.menuItem(f, "by type").doClick();
    // By type, the .nmm file comes before the two .nsm files, which then keep their name order.
    assertEquals(List.of("A", "B", "C"), rows(f).stream().map(r -> r.substring(0, 1)).toList());
    assertTrue(f.getTitle().endsWith(":sort by type"), f.getTitle());
  }

  @Test
  void deleteRenameDuplicateHeaderAndSpectrumList() throws Exception {
    dir = Gui.dataDir("SPEC.CO.01.nsm", Gui.spectra(), "OLD.A.01.nsm", "0 0 1\n");
    NswFile f = new NswFile(dir.getPath(), "user", null, null, null, 200, 200);
    select(f, "OLD");
    // "Yes" answers the confirmation dialog; the file is then gone from both the disk and the
    // list.
    Gui.click(Gui.menuItem(f, "Delete ..."), "Yes");
    assertFalse(new File(dir, "OLD.A.01.nsm").exists());
    assertEquals(1, rows(f).size());

    select(f, "SPEC");
    // Only the name and class are typed; the sequence 01 and the .nsm extension carry over.
    Gui.click(Gui.menuItem(f, "Rename ..."), "NEW.LINE");
    assertTrue(new File(dir, "NEW.LINE.01.nsm").exists());
    assertEquals(List.of("NEW      LINE         01 nsm"), rows(f));
    select(f, "NEW");
    Gui.click(Gui.menuItem(f, "Duplicate ..."), "COPY.LINE");
    assertEquals(Gui.spectra(), Files.readString(new File(dir, "COPY.LINE.01.nsm").toPath()));
    select(f, "NEW");
    // A second duplicate to the same name is refused with a DUPFIL message instead of overwriting
    // the file.
    Gui.click(Gui.menuItem(f, "Duplicate ..."), "COPY.LINE");
    assertTrue(f.getMessage().contains("DUPFIL: COPY.LINE.01.nsm already exists\n"), f.getMessage());

    select(f, "COPY");
    Gui.click(Gui.menuItem(f, "Display header to message window"));
    // The reported size equals the byte length of the spectra text written by Gui.spectra().
    assertTrue(f.getMessage().contains("File name : COPY.LINE.01\nData type : spectra (nsm)\nSize      : "
        + Gui.spectra().length() + " bytes\n"), f.getMessage());
    assertTrue(f.getMessage().contains("Spectra   : 5\nChannels  : 16\n"), f.getMessage());
    select(f, "COPY");
    Gui.click(Gui.menuItem(f, "Display header to new window"));
    NsLll header = Gui.waitWindow(NsLll.class, w -> w.getTitle().equals("COPY.LINE.01.nsm"));
    assertTrue(header.getMessage().contains("Spectra   : 5\n"), header.getMessage());

    select(f, "NEW");
    Gui.click(Gui.menuItem(f, "Obj/dA/dD/Freq/rms/Date/Ary"));
    // The window is found by its text containing "rms", not by its title.
    NsLll list = Gui.waitWindow(NsLll.class, w -> w.getMessage().contains("rms"));
    String[] lines = list.getMessage().split("\n");
    // Six lines for a file of five spectra.
    assertEquals(6, lines.length, list.getMessage());
    // The third line belongs to the second spectrum, the one at offset (30,0).
    assertTrue(lines[2].matches(" +2 +30 +0 +16 +0\\.4675"), lines[2]);

    // Runs the shared search checks on the file window's message area.
    LogTest.search(f, f.msg);
  }

  @Test
  void saveCopiesRawDataWithItsFlagFileAndRefusesAnExistingFile() throws Exception {
    dir = Gui.dataDir();
    local = Gui.dataDir();
    // Raw data of 23040 bytes plus three records of 10240 bytes, 53760 bytes in all.
    byte[] raw = new byte[23040 + 3 * 10240];
    // Each byte differs from its neighbours, so a shifted or truncated copy fails the comparison.
    for (int i = 0; i < raw.length; i++) raw[i] = (byte) (i * 7);
    Files.write(new File(dir, "RAW.SCAN.03.nqm").toPath(), raw);
    // The flag file has five bytes even though the data has only three records.
    Files.write(new File(dir, "RAW.SCAN.03.nqf").toPath(), new byte[] {1, 0, 1, 9, 9});
    NswFile f = new NswFile(dir.getPath(), "user", null, null, null, 200, 200);
    select(f, "RAW");
    Gui.click(Gui.menuItem(f, "Save data to local disk ..."), local);
    TaskTest.waitMessage(f, " saved\n");
    assertArrayEquals(raw, Files.readAllBytes(new File(local, "RAW.SCAN.03.nqm").toPath()));
    // the flag file holds one byte per 10240 bytes of data after the first 23040
    Gui.waitFor(() -> new File(local, "RAW.SCAN.03.nqf").length() == 3, "flag file");
    // (53760 − 23040) / 10240 = 3, so only the first three flag bytes are copied and the trailing
    // 9, 9 are dropped.
    assertArrayEquals(new byte[] {1, 0, 1}, Files.readAllBytes(new File(local, "RAW.SCAN.03.nqf").toPath()));

    // The menu item stays disabled while a save runs, so the next save waits for it.
    Gui.waitFor(() -> Gui.menuItem(f, "Save data to local disk ...").isEnabled(), "save done");
    select(f, "RAW");
    Gui.click(Gui.menuItem(f, "Save data to local disk ..."), local);
    // A file already present in the local directory is not copied over.
    TaskTest.waitMessage(f, "RAW.SCAN.03.nqm: Already exists on the local disk\n");

    // an empty file has no records
    Files.write(new File(dir, "EMPTY.X.01.nsm").toPath(), new byte[0]);
    Gui.waitFor(() -> Gui.menuItem(f, "Save data to local disk ...").isEnabled(), "save done");
    // The list is read again only on request, so the new empty file appears only after this
    // update.
    Gui.click(Gui.menuItem(f, "Update the list"));
    select(f, "EMPTY");
    Gui.click(Gui.menuItem(f, "Save data to local disk ..."), local);
    TaskTest.waitMessage(f, "EMPTY.X.01.nsm: Unknown file or Permission denied\n");
    Gui.waitFor(() -> Gui.menuItem(f, "Save data to local disk ...").isEnabled(), "save done");
  }
}
