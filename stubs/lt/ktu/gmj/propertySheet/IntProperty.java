// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj.propertySheet;

/**
 * A whole number from min to max.
 */
public class IntProperty extends Property implements PropertyStringer {
  private final SimplePropertyProvider provider;
  private final int min;
  private final int max;

  public IntProperty(String name, SimplePropertyProvider provider, int min, int max) {
    super(name);
    this.provider=provider;
    this.min=min;
    this.max=max;
  }

  public StringablePropertyEditor editor() {
    StringablePropertyEditor editor=new StringablePropertyEditor();
    provider.addObserver(editor);
    editor.setStringer(this);
    return editor;
  }

  public String getAsString() {
    return provider.get().toString();
  }

  public void setAsString(String text) throws InvalidPropertyException {
    int value;
    try {
      value=Integer.parseInt(text.trim());
    } catch (NumberFormatException e) {
      throw new InvalidPropertyException(name.trim()+": \""+text+"\" is not a whole number");
    }
    if (value<min || value>max)
      throw new InvalidPropertyException(name.trim()+": "+value+" is not from "+min+" to "+max);
    provider.set(Integer.valueOf(value));
    provider.changed();
  }
}
