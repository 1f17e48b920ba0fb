// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj.propertySheet;

/**
 * A named entry of the property sheet.
 */
public abstract class Property {
  public final String name;

  protected Property(String name) {
    this.name=name;
  }

  public abstract StringablePropertyEditor editor();
}
