/*
 * Shows a message in a read-only, scrollable text area with an OK button below it; the dialog
 * listens to its own button and disposes itself when that button is pressed.
 */
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Langas su pranesimu: tekstas slenkamas, mygtukas OK uzdaro langa.
 */
public class ShowMessage extends JDialog implements ActionListener {

  public ShowMessage(Frame owner, String message, String title, boolean modal) {
    super(owner,title,modal);
    JTextArea txtArea=new JTextArea(message);
    txtArea.setEditable(false);
    getContentPane().add(new JScrollPane(txtArea),BorderLayout.CENTER);
    JButton b=new JButton("OK");
    b.addActionListener(this);
    getContentPane().add(b,BorderLayout.SOUTH);
    setSize(600,400);
    // The size is set first so centering over the owner uses the final size; the constructor never
    // shows the dialog, so the caller must.
    setLocationRelativeTo(owner);
  }

  public void actionPerformed(ActionEvent event) {
    dispose();
  }
}
