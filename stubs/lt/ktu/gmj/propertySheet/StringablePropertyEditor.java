// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj.propertySheet;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A text field: on Enter its text goes to the stringer; text that is refused is reported and the
 * current value put back.
 */
public class StringablePropertyEditor {
  private final JTextField field=new JTextField(30);
  private PropertyStringer stringer;

  public StringablePropertyEditor() {
    field.addActionListener(e -> {
      try {
        stringer.setAsString(field.getText());
      } catch (InvalidPropertyException ex) {
        JOptionPane.showMessageDialog(field,ex.getMessage());
        update();
      }
    });
  }

  public void setStringer(PropertyStringer stringer) {
    this.stringer=stringer;
    update();
  }

  public void update() {
    field.setText(stringer.getAsString());
  }

  public Component component() {
    return field;
  }
}
