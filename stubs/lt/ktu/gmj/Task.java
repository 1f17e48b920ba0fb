// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj;

import lt.ktu.gmj.propertySheet.PropertyManager;

/**
 * A task the host minimizes: it adds its properties to the sheet and evaluates points of its domain.
 */
public interface Task {
  void customize(PropertyManager pm);

  Domain domain();

  double f(Point x);
}
