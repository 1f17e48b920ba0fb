import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import org.junit.jupiter.api.Test;

/**
 * J4 and J10: Tvarka.f on the shipped timetable, and on one it can't read.
 */
class TvarkaTest {

  static int gaps(String[][] table) {
    int gaps=0;
    for (String[] row : table)
      for (int j=3;j<row.length;j++)
        if (row[j].equals(Tvarka.C_LANGAS)) gaps++;
    return gaps;
  }

  @Test
  void fLoadsTheOldFormatAndReturnsFewerGaps() throws Exception {
    String data=Files.readString(Path.of("mokytojai.txt"));
    long fileGaps=Arrays.stream(data.split("\\s+")).filter(Tvarka.C_LANGAS::equals).count();
    Tvarka tvarka=new Tvarka();
    double first=tvarka.f(tvarka.domain().defaultPoint);
    assertEquals("A.Jonaitis",tvarka.Mokytojai[0][0]);
    assertTrue(first<fileGaps,first+" of "+fileGaps);
    assertEquals(gaps(tvarka.Mokytojai0),(int)first);
    assertTrue(tvarka.f(tvarka.domain().defaultPoint)<=first);
  }

  @Test
  void fShowsTheTraceOfDataItCannotRead() throws Exception {
    Tvarka tvarka=new Tvarka();
    tvarka.data_url="nothere.txt";
    Future<List<String>> shown=Dialogs.close(1);
    assertEquals(-1,tvarka.f(tvarka.domain().defaultPoint));
    String trace=shown.get().get(0);
    assertTrue(trace.contains("Cann't open input stream nothere.txt"),trace);
    assertTrue(trace.contains("at Tvarka.NewInput"),trace);
  }
}
