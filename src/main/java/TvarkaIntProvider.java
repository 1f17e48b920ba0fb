import lt.ktu.gmj.propertySheet.InvalidPropertyException;
import lt.ktu.gmj.propertySheet.SimplePropertyProvider;

/**
 * Exposes Tvarka.K to the property sheet. set stores value as the new K.
 */
class TvarkaIntProvider extends SimplePropertyProvider {
  public Tvarka obj;

  public TvarkaIntProvider(Tvarka object) {
    obj=object;
  }

  public Object get() {
    return Integer.valueOf(obj.K);
  }

  public void set(Object value) throws InvalidPropertyException {
    obj.K=((Integer)value).intValue();
  }
}
