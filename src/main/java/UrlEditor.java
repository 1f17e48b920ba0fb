/*
 * Edits a property that names a data source, accepting text only when it opens as a URL with a
 * positive content length or as a readable local file. When neither check passes, setAsString
 * shows a file chooser and runs the same two checks on the chosen path. An accepted path is
 * written to the provider and into the editor's text field; a path that fails both checks throws
 * InvalidPropertyException. The provider is cast to PropertyNotifier, PropertyReader and
 * PropertyWriter, so it must implement all three. The static bTryOpenFile flag is shared by every
 * instance, so once a file dialog cannot be created, file checks and dialogs stop for all of them.
 */
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JTextField;

import lt.ktu.gmj.propertySheet.InvalidPropertyException;
import lt.ktu.gmj.propertySheet.PropertyNotifier;
import lt.ktu.gmj.propertySheet.PropertyProvider;
import lt.ktu.gmj.propertySheet.PropertyReader;
import lt.ktu.gmj.propertySheet.PropertyStringer;
import lt.ktu.gmj.propertySheet.PropertyWriter;
import lt.ktu.gmj.propertySheet.StringablePropertyEditor;

public class UrlEditor extends StringablePropertyEditor implements PropertyStringer {

	private PropertyProvider		provider;
    /**
     * Because it is static, clearing it in OpenNewFile affects every UrlEditor, and nothing sets
     * it back to true.
     */
    private static boolean bTryOpenFile = true;

    public UrlEditor(PropertyProvider provider) {
		super();
		// Registers the editor as an observer of the same provider it later reads and writes.
		this.provider=provider;
		((PropertyNotifier)this.provider).addObserver(this);
		this.setStringer(this);
	}

    /**
     * Opening a stream and closing it at once is the whole test: any IOException or
     * SecurityException gives false. A cleared bTryOpenFile also gives false, even when the file
     * exists.
     */
    boolean CanOpenFile(String sPath) {

        if (!bTryOpenFile) return false;

        if (sPath == null) return false;

        boolean bCanOpen = false;

        try {
          FileInputStream F = new FileInputStream(sPath);
          if (F != null) {
             F.close();
             bCanOpen = true;
          }
        }catch(SecurityException e) {
          return false;
        }catch(IOException e) {
          return false;
        }

      return bCanOpen;
    }

    boolean CanOpenUrl(String strDataInputString) {

      try {

         URL inputUrl = new URL(strDataInputString);

         // These lines go to standard output on every check, including the re-checks in
         // setAsString.
         System.out.println("Will read data from: " +
              inputUrl.getHost() + inputUrl.getFile());

         URLConnection inputConnection = inputUrl.openConnection();

         System.out.println("Data type will be: " +
              inputConnection.getContentType() + " and size: " +
              inputConnection.getContentLength());

         // An unknown length is reported as -1, so such URLs are rejected just like empty ones.
         if ( inputConnection.getContentLength() > 0 ) return true;

      } catch(MalformedURLException e) {
      } catch(IOException e) {
      }

      return false;
    }

    synchronized String OpenNewFile(String sPref) {

        if (!bTryOpenFile) return null;

        FileDialog fdListChooser = null;
        Frame dummyframe = new Frame(); // FileDialog needs a parent Frame
        try {
          fdListChooser = new FileDialog
           (dummyframe, "Load shedule from file", FileDialog.LOAD);
        }catch(SecurityException e) {
        }catch(Exception e) {
        }

        // file dialogs unavailable: stop offering them
        if (fdListChooser == null) {
            bTryOpenFile = false;
            return null;
        }

       // Blocks until the modal dialog closes; getFile gives null on cancel.
       fdListChooser.show();
       String sFile = fdListChooser.getFile();
       dummyframe.dispose(); // disposes the dialog with it
       if (sFile == null) return null;
       sFile = fdListChooser.getDirectory()+sFile;

       return sFile;
    }

		public String getAsString() {

			return (
				((PropertyReader)provider).get().toString()
			);
		}

		public void setAsString(String text) throws InvalidPropertyException {

		  // The URL check runs first, so text that opens as a URL is never tested as a file path.
		  if (CanOpenUrl(text)) {
              ((PropertyWriter)provider).set(text);
		  }else if (CanOpenFile(text)) {
              ((PropertyWriter)provider).set(text);
		  }else{			
		      String sNewFile = OpenNewFile(text);
		      if (sNewFile == null) {
                  throw new InvalidPropertyException("Cann't open input file: "+text) ; 
              }

      		  if (CanOpenUrl(sNewFile)) {
                // The field still shows the rejected text, so it is replaced with the chosen path
                // before the value is stored.
                if (component() instanceof JTextField) ((JTextField)component()).setText(sNewFile);
                ((PropertyWriter)provider).set(sNewFile);
      		  }else if (CanOpenFile(sNewFile)) {
                if (component() instanceof JTextField) ((JTextField)component()).setText(sNewFile);
                ((PropertyWriter)provider).set(sNewFile);
              }else{
                  // The message names the text that was typed, not the path chosen in the dialog.
                  throw new InvalidPropertyException("Cann't open input file: "+text) ;
              }
		  }

		}

}
