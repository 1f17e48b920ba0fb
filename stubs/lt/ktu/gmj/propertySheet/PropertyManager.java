// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj.propertySheet;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The property sheet: each property's name beside its editor.
 */
public class PropertyManager extends JPanel {
  public PropertyManager() {
    super(new GridLayout(0,2,4,4));
  }

  public void add(Property property) {
    add(new JLabel(property.name));
    add(property.editor().component());
  }
}
