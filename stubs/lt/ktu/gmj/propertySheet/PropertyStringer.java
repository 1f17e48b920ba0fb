// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj.propertySheet;

/**
 * Turns a property's value into the text an editor shows, and typed text back into the value.
 */
public interface PropertyStringer {
  String getAsString();

  void setAsString(String text) throws InvalidPropertyException;
}
