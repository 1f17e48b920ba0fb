/*
 * Tests the sheet that Tvarka.customize fills: property 0 edits K and property 1 edits data_url.
 * Each test types into a field and fires Enter on the Swing thread, while Dialogs.close records
 * and dismisses the dialogs this opens.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.concurrent.Future;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import lt.ktu.gmj.propertySheet.PropertyManager;

/**
 * Tvarka's properties, as customize puts them on the sheet, set by typing and Enter.
 */
class PropertySheetTest {

  Tvarka tvarka=new Tvarka();
  PropertyManager sheet=new PropertyManager();

  PropertySheetTest() {
    tvarka.customize(sheet);
  }

  /** Types text into the editor of the n-th property and presses Enter; returns the dialogs' texts. */
  List<String> type(int n, String text, int dialogs) throws Exception {
    JTextField field=field(n);
    // The closer must start before Enter. Dialogs opened by the action block the event thread
    // until the closer disposes them.
    Future<List<String>> shown=Dialogs.close(dialogs);
    field.setText(text);
    SwingUtilities.invokeAndWait(field::postActionEvent);
    // Waits until the closer has found the asked number of dialogs or has passed its 20-second
    // limit; with 0 it returns at once.
    return shown.get();
  }

  /** The sheet holds each property's name, then its editor. */
  JTextField field(int n) {
    // GridLayout takes the name and editor pairs in order, so property n's field is component
    // 2n+1; property 1's field is component 3.
    return (JTextField)sheet.getComponent(2*n+1);
  }

  @Test
  void kIsTakenWithinOneToHundredAndRefusedElse() throws Exception {
    assertEquals(0,type(0,"100",0).size());
    assertEquals(100,tvarka.K);
    // 0 and 101 lie just outside 1 to 100, and abc is no number. Each must bring one message
    // quoting the text and leave both K and the field at 100.
    for (String refused : new String[] {"0","101","abc"}) {
      List<String> messages=type(0,refused,1);
      assertTrue(messages.get(0).contains(refused),messages.toString());
      assertEquals(100,tvarka.K);
      assertEquals("100",field(0).getText());
    }
  }

  @Test
  void dataUrlTakesFileOrUrlAndRefusesMissingFileWhenLoadIsCancelled() throws Exception {
    File data=new File("mokytojai.txt").getAbsoluteFile();
    type(1,data.getPath(),0);
    assertEquals(data.getPath(),tvarka.data_url);
    String url=data.toURI().toString();
    type(1,url,0);
    assertEquals(url,tvarka.data_url);

    // A missing file brings two dialogs: a load prompt, then the open error once the prompt is
    // closed. The address and field keep the last accepted URL.
    List<String> dialogs=type(1,"nothere.txt",2);
    assertTrue(dialogs.get(0).startsWith("Load shedule from file"),dialogs.toString());
    assertTrue(dialogs.get(1).contains("Cann't open input file: nothere.txt"),dialogs.toString());
    assertEquals(url,tvarka.data_url);
    assertEquals(url,field(1).getText());
  }
}
