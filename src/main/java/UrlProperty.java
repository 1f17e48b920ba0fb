/*
 * A sheet property for the data file's address; each call to editor builds a new UrlEditor on the
 * one provider given here.
 */
import lt.ktu.gmj.propertySheet.Property;
import lt.ktu.gmj.propertySheet.StringablePropertyEditor;

/**
 * Duomenu failo adresas, redaguojamas su UrlEditor.
 */
class UrlProperty extends Property {
  private TvarkaDataUrlProvider provider;

  public UrlProperty(String name, TvarkaDataUrlProvider provider) {
    super(name);
    this.provider=provider;
  }

  public StringablePropertyEditor editor() {
    return new UrlEditor(provider);
  }
}
