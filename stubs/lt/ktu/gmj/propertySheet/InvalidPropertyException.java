// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj.propertySheet;

public class InvalidPropertyException extends Exception {
  public InvalidPropertyException(String message) {
    super(message);
  }
}
