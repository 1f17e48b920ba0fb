/*
 * Tests Tvarka.f, which reads a timetable from data_url, rearranges rows and returns the number of
 * gap cells left. data_url points at the shipped mokytojai.txt, at short files written to a
 * temporary folder, or at a missing file, and f runs at the default point or at everyRow.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lt.ktu.gmj.Point;

/**
 * Tvarka.f on the shipped timetable, on shorter ones, and on one it can't read.
 */
class TvarkaTest {

  /**
   * Counts cells equal to Tvarka.C_LANGAS, skipping the first three columns of each row.
   */
  static int gaps(String[][] table) {
    int gaps=0;
    for (String[] row : table)
      for (int j=3;j<row.length;j++)
        if (row[j].equals(Tvarka.C_LANGAS)) gaps++;
    return gaps;
  }

  static Point everyRow() {
    Point x=new Point(1);
    x.x[0]=1.0; // every row is rearranged
    return x;
  }

  @Test
  void fLoadsTheOldFormatAndReturnsFewerGaps() throws Exception {
    String data=Files.readString(Path.of("mokytojai.txt"));
    // Counts gap tokens in the raw file, which is the count before any rearranging.
    long fileGaps=Arrays.stream(data.split("\\s+")).filter(Tvarka.C_LANGAS::equals).count();
    Tvarka tvarka=new Tvarka();
    double first=tvarka.f(tvarka.domain().defaultPoint);
    assertEquals("A.Jonaitis",tvarka.Mokytojai[0][0]);
    assertTrue(first<fileGaps,first+" of "+fileGaps);
    // f's result equals the gaps left in Mokytojai0, fewer than the file had.
    assertEquals(gaps(tvarka.Mokytojai0),(int)first);
    assertTrue(tvarka.f(tvarka.domain().defaultPoint)<=first);
  }

  @Test
  void fUndoesAClashingMoveAndMovesTheOtherLessonOnce(@TempDir Path dir) throws Exception {
    // Eight teachers. Row 0's P21c, moved into its gap, becomes P121c, which rows 1 to 7 hold: the
    // move is undone, and row 1's P121c moves once, into a free cell.
    String free=" W".repeat(28);
    String first="T0 S c W X P21c W W W W"+free;
    String other="T S c P01x W W P121c W W W"+free;
    // One first row and seven copies of the other row, eight rows in all, as eMo must show.
    Path data=Files.writeString(dir.resolve("short.txt"),first+("\n"+other).repeat(7));
    Tvarka tvarka=new Tvarka();
    tvarka.data_url=data.toString();
    tvarka.K=1;
    tvarka.f(everyRow());
    assertEquals(8,tvarka.eMo);
    assertEquals(first,String.join(" ",tvarka.Mokytojai[0]));
    // Row 1 had 5+28 W cells and ends with one fewer: the free cell its P121c moved into.
    assertEquals(28+5-1,Arrays.stream(tvarka.Mokytojai[1]).filter("W"::equals).count());
    TvarkaPanel panel=new TvarkaPanel();
    panel.TvarkaModified(tvarka);
    // The panel shows one header line and then one line per teacher.
    assertEquals(1+8,panel.getText().lines().count());
  }

  @Test
  void fMovesALessonIntoAGapInTheLastColumn(@TempDir Path dir) throws Exception {
    // Thirty-three W cells, then X in the last column. A result of 0 means no gap remains.
    Path data=Files.writeString(dir.resolve("end.txt"),"T S c P01a"+" W".repeat(33)+" X");
    Tvarka tvarka=new Tvarka();
    tvarka.data_url=data.toString();
    assertEquals(0,tvarka.f(everyRow()));
  }

  @Test
  void fShowsTheTraceOfDataItCannotRead() throws Exception {
    Tvarka tvarka=new Tvarka();
    tvarka.data_url="nothere.txt";
    Future<List<String>> shown=Dialogs.close(1);
    // Unreadable data makes f return -1, which Main.run takes as the sign to stop, and f shows one
    // dialog with the stack trace.
    assertEquals(-1,tvarka.f(tvarka.domain().defaultPoint));
    String trace=shown.get().get(0);
    assertTrue(trace.contains("Cann't open input stream nothere.txt"),trace);
    assertTrue(trace.contains("at Tvarka.NewInput"),trace);
  }
}
