import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Closes the next modal dialogs in a thread of its own, so that no test waits for a person, and
 * gives the text of each: its title and the text it shows.
 */
class Dialogs {

  static Future<List<String>> close(int count) {
    CompletableFuture<List<String>> texts=new CompletableFuture<>();
    Thread closer=new Thread(() -> {
      List<String> found=new ArrayList<>();
      long end=System.currentTimeMillis()+20000;
      while (found.size()<count && System.currentTimeMillis()<end) {
        for (Window w : Window.getWindows()) {
          if (w instanceof Dialog && w.isShowing() && found.size()<count) {
            StringBuilder text=new StringBuilder(((Dialog)w).getTitle()+"\n");
            collect(w,text);
            found.add(text.toString());
            w.dispose();
          }
        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          break;
        }
      }
      texts.complete(found);
    });
    closer.start();
    return texts;
  }

  private static void collect(Container c, StringBuilder text) {
    for (Component child : c.getComponents()) {
      if (child instanceof JLabel) text.append(((JLabel)child).getText()).append("\n");
      if (child instanceof JTextComponent) text.append(((JTextComponent)child).getText()).append("\n");
      if (child instanceof Container) collect((Container)child,text);
    }
  }
}
