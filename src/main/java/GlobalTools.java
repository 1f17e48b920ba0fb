/*
 * Static helpers shared by the applet code: it caches the applet's code base and document base as
 * strings, lazily creates one shared Frame and FileDialog, opens text sources first as a URL and
 * then as a local file, and shows errors or loaded text in modal ShowMessage windows owned by that
 * shared frame. setApplet has to be called before the first getCodeBase or getDocumentBase call,
 * because a null applet at that moment caches "" and later calls return it unchanged.
 */
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JApplet;

/**
 * Visi naudingi dalykai.
 */

public class GlobalTools {
  static JApplet gApplet=null;
  static String gCodeBase=null;
  static String gDocumentBase=null;

  private static GlobalTools gSelf=null;
  static FileDialog filedialog=null;
  static Frame frame=null;

  /**
   * Private so that instances come only from getInstance.
   */
  private GlobalTools() {
  }

  public void deleteInstance() {
    // Clears the cached instance, so the next getInstance call builds a new one.
    gSelf=null;
  }

  protected void finalize() throws Throwable {
    deleteInstance();
    super.finalize();
  }

  public static JApplet getApplet() {
    return gApplet;
  }

  public static String getCodeBase() {
    // The first call fixes the value; with no applet set yet it becomes "", and prefixes such as
    // codeBase+"tvarka_help.txt" then resolve as a relative name.
    if (gCodeBase==null) {
      gCodeBase="";
      if (getApplet()!=null)
        gCodeBase=getApplet().getCodeBase().toString();
    }
    System.out.println("CodeBase="+gCodeBase);
    return gCodeBase;
  }

  public static String getDocumentBase() {
    if (gDocumentBase==null) {
      gDocumentBase="";
      if (getApplet()!=null)
        gDocumentBase=getApplet().getDocumentBase().toString();
    }
    System.out.println("DocumentBase="+gDocumentBase);
    return gDocumentBase;
  }

  public static FileDialog getFileDialog() {
    // Created once, owned by the shared frame from getFrame, and reused afterwards.
    if (filedialog==null)
      filedialog=new FileDialog(getFrame());
    return filedialog;
  }

  static Frame getFrame() {
    if (frame==null)
      frame=new Frame();
    return frame;
  }

  /**
   * atidaryti tekstini faila (pirma kaip URL, po to kaip vietini faila)
   */
  static InputStreamReader getInputStreamReader(String uri) throws IOException {
    InputStreamReader irs=null;
    // A plain path such as "mokytojai.txt" is not a valid URL, so the MalformedURLException is
    // swallowed and the file attempt below gets its turn.
    try {
      if (irs==null)
        irs=new InputStreamReader(new URL(uri).openStream());
    } catch (MalformedURLException e) {
    } catch (IOException e) {
    }
    try {
      if (irs==null)
        irs=new FileReader(uri);
    } catch (IOException e) {
    }
    // Reached only when both the URL and the file attempt failed.
    if (irs==null)
      throw new IOException("Cann't open input stream "+uri);
    return irs;
  }

  public static GlobalTools getInstance() {
    // Lazy singleton; it is recreated after deleteInstance or finalize clears gSelf.
    if (gSelf==null)
      gSelf=new GlobalTools();
    return gSelf;
  }

  // set applet
  public static void setApplet(JApplet applet) {
    gApplet=applet;
  }

  // Methods show window with message "msg" ant title "title".

  public synchronized static void showError(String msg) {
    new ShowMessage(GlobalTools.getFrame(),msg,"Error",true).show();
  }

  public synchronized static void showError(Throwable e) {
    e.printStackTrace();
    ByteArrayOutputStream os=new ByteArrayOutputStream();
    // The writer autoflushes on each println that printStackTrace makes, so the bytes are in os
    // before toByteArray reads them.
    e.printStackTrace(new PrintWriter(os,true));
    byte[] buf=os.toByteArray();
    String msg=new String(buf);
    new ShowMessage(GlobalTools.getFrame(),msg,e.toString(),true).show();
  }

  /**
   * Sukuriamas naujas langas, kuriame rodomas tekstas, paimtas is URI.
   */
  public static void showMsgFromUrl(String title,String uri) {
    String msg="";
    String line;
    try {
      BufferedReader is = new BufferedReader(getInputStreamReader(uri));
      // readLine drops line terminators, so each line gets "\n" added back to keep the original
      // layout in the window.
      while ((line=is.readLine())!=null)
        msg=msg+line+"\n";
      is.close();
    } catch (IOException e) { }
    // The window opens even when reading failed; the text is then empty or holds only the lines
    // read before the error.
    new ShowMessage(GlobalTools.getFrame(),msg,title,true).show();
  }

}
