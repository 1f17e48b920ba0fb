// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj.propertySheet;

import java.util.ArrayList;
import java.util.List;

public abstract class SimplePropertyProvider
    implements PropertyProvider, PropertyReader, PropertyWriter, PropertyNotifier {
  private final List<StringablePropertyEditor> observers=new ArrayList<>();

  public void addObserver(StringablePropertyEditor observer) {
    observers.add(observer);
  }

  /** Shows the current value in every editor that observes it. */
  public void changed() {
    for (StringablePropertyEditor o : observers) o.update();
  }
}
