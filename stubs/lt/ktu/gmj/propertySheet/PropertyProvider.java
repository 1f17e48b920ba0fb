// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj.propertySheet;

/**
 * Holds a property's value; it reads, writes and notifies as PropertyReader, PropertyWriter and
 * PropertyNotifier.
 */
public interface PropertyProvider {
}
