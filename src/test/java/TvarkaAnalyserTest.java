/*
 * Tests TvarkaAnalyser the way Main.run uses it: f is evaluated once at the default point, prepare
 * is called, then result 1 is added. Button commands go straight to actionPerformed on the event
 * thread, while Dialogs.close records and dismisses the dialogs they open.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import lt.ktu.gmj.Result;
import lt.ktu.gmj.ResultRepository;

/**
 * The analysis window, made as the host makes it after the first evaluation.
 */
class TvarkaAnalyserTest {

  Tvarka tvarka=new Tvarka();
  /**
   * Field initializers run before the constructor, so f has filled the timetable before the window
   * is prepared.
   */
  double first=tvarka.f(tvarka.domain().defaultPoint);
  ResultRepository results=new ResultRepository();
  TvarkaAnalyser window;

  TvarkaAnalyserTest() throws Exception {
    window=new TvarkaAnalyser();
    window.prepare(results);
    // With no earlier results, allMatch is true, so result 1 counts as progress and the window
    // gets both newResult and newProgressResult.
    results.add(new Result(1,first));
  }

  @AfterEach
  void close() {
    // Jupiter makes a new instance, and so a new window, for each test; disposing closes it.
    window.dispose();
  }

  List<String> press(String command, int dialogs) throws Exception {
    Future<List<String>> shown=Dialogs.close(dialogs);
    SwingUtilities.invokeAndWait(
        () -> window.actionPerformed(new ActionEvent(window,ActionEvent.ACTION_PERFORMED,command)));
    return shown.get();
  }

  @Test
  void showsTheBestTimetableAndFreezeKeepsItStill() {
    assertTrue(window.fields.getText().startsWith("Nr. Mokytojas"));
    assertTrue(window.fields.getText().contains("A.Jonaitis"));
    assertEquals("Displayed(1)="+first,window.oLabel3.getText());

    // While Freeze is set, labels 1 and 2 follow each result, but label 3 and the table stay on
    // result 1 even after Mokytojai0 changes.
    window.oFreeze.setSelected(true);
    tvarka.Mokytojai0[0][0]="Pakeistas";
    results.add(new Result(2,first-1));
    assertEquals("Last(2)="+(first-1),window.oLabel1.getText());
    assertEquals("Progress(2)="+(first-1),window.oLabel2.getText());
    assertEquals("Displayed(1)="+first,window.oLabel3.getText());
    assertFalse(window.fields.getText().contains("Pakeistas"));

    // Unfreezing alone redraws nothing; the next progress result, 3 at first-2, brings in the
    // changed table.
    window.oFreeze.setSelected(false);
    results.add(new Result(3,first-2));
    assertEquals("Displayed(3)="+(first-2),window.oLabel3.getText());
    assertTrue(window.fields.getText().contains("Pakeistas"));
  }

  @Test
  void saveWritesTheTableThatLoadsAgainAsTheNewFormat(@TempDir Path dir) throws Exception {
    // By default the output file is the data file's name with .out added.
    assertEquals("mokytojai.txt.out",window.oFile.getText());
    Path saved=dir.resolve("saved.out");
    window.oFile.setText(saved.toString());
    assertEquals(0,press("Save",0).size());
    assertEquals(window.fields.getText(),Files.readString(saved));

    Tvarka again=new Tvarka();
    again.data_url=saved.toString();
    // The saved text loads again as data, and its first evaluation is no higher than the
    // original's.
    assertTrue(again.f(again.domain().defaultPoint)<=first);
    assertEquals("A.Jonaitis",again.Mokytojai[0][0]);

    // Directories that do not exist make the write fail, with one dialog naming the path.
    window.oFile.setText(dir.resolve("no/such/dir").toString());
    String failed=press("Save",1).get(0);
    assertTrue(failed.contains("Write failed "+dir.resolve("no/such/dir")),failed);
  }

  @Test
  void countShowsTheGapsOfTheTable() throws Exception {
    // The Count dialog holds its title, then the gap count of Mokytojai0 as TvarkaTest.gaps counts
    // it.
    assertEquals("Count of gaps\n"+TvarkaTest.gaps(tvarka.Mokytojai0)+"\n",press("Count",1).get(0));
  }

  @Test
  void helpShowsTheHelpText() throws Exception {
    String help=Files.readString(Path.of("tvarka_help.txt"));
    assertEquals("Help\n"+help+"\n",press("Help...",1).get(0));
  }
}
