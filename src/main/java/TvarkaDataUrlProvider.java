/*
 * Property-sheet adapter for a Tvarka's data_url: get returns the current string, and set stores
 * value.toString(), which NewInput then opens on its first load.
 */
import lt.ktu.gmj.propertySheet.InvalidPropertyException;
import lt.ktu.gmj.propertySheet.SimplePropertyProvider;

class TvarkaDataUrlProvider extends SimplePropertyProvider {
  public Tvarka obj;

  public TvarkaDataUrlProvider(Tvarka object) {
    obj=object;
  }

  protected void finalize() throws Throwable {
    obj=null;
    super.finalize();
  }

  public Object get() {
    return obj.data_url;
  }

  public void set(Object value) throws InvalidPropertyException {
    obj.data_url=value.toString();
  }
}
