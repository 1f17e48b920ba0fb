/*
 * Swing result window for the schedule task. The constructor takes the Tvarka registered through
 * Tvarka.getTvarka, and throws if there is none; it then lays out three status labels, a save-file
 * row, a Freeze box, a TvarkaPanel and a button row. prepare subscribes the window to the result
 * repository. After that, progress callbacks update the labels and, unless Freeze is ticked,
 * reload the panel from the current Tvarka. The buttons pick an output file, save the panel's
 * table, count gaps, refresh the layout, or show help and about text loaded from the code base.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import lt.ktu.gmj.Result;
import lt.ktu.gmj.ResultRepository;
import lt.ktu.gmj.analysis.ResultFrame;

/**
 * "Tvarkarasciu sudarymo" analizes langas.
 */

public class TvarkaAnalyser extends ResultFrame implements ActionListener {
  private static final String CMD_FILE="File";
  private static final String CMD_SAVE="Save";
  private static final String CMD_COUNT="Count";
  private static final String CMD_REFRESH="Refresh";
  private static final String CMD_HELP="Help...";
  private static final String CMD_ABOUT="About...";

  protected JLabel oLabel1= new JLabel("  ");
  protected JLabel oLabel2= new JLabel("  ");
  protected JLabel oLabel3= new JLabel("  ");
  protected JCheckBox oFreeze=new JCheckBox("Freeze",false);
  protected JTextField oFile; // failo vardas, kur saugoti tvarkarasti.
  protected TvarkaPanel fields;
  protected JLabel label;
  private Tvarka tvarka;

  public TvarkaAnalyser() throws Exception {
    super("TvarkaAnalyser");
    System.out.println("TvarkaAnalyser() begin");
    // getTvarka runs pending finalizers before it returns the static instance, so a discarded
    // Tvarka has already unregistered itself and is not picked up here.
    setTvarka(Tvarka.getTvarka());
    if (getTvarka()==null) {
      GlobalTools.showError("Error: You must create Tvarka object first.");
      throw new Exception("You must create Tvarka object first.");
    }
    getContentPane().setBackground(Color.lightGray);
    fields=new TvarkaPanel();
    // Fills the panel once at start-up, with the same call that progress results use later.
    fields.TvarkaModified(getTvarka());

    JPanel fpanel1_row=new JPanel(); // Visi 3 field_panel1 elementai.
    fpanel1_row.setLayout(new GridLayout(1,3));
    fpanel1_row.add(oLabel1);
    fpanel1_row.add(oLabel2);
    fpanel1_row.add(oLabel3);

    JPanel fpanel2_row=new JPanel(); // Visi mygtukai po zemutiniu lauku.
    fpanel2_row.setLayout(new GridLayout(1,4));

    AbstractButton b=new JButton(CMD_COUNT);
    b.addActionListener(this);
    fpanel2_row.add(b);

    b=new JButton(CMD_REFRESH);
    b.addActionListener(this);
    fpanel2_row.add(b);

    b=new JButton(CMD_HELP);
    b.addActionListener(this);
    fpanel2_row.add(b);

    b=new JButton(CMD_ABOUT);
    b.addActionListener(this);
    fpanel2_row.add(b);

    JPanel fpanel3_row=new JPanel(); // Failo zona.
    fpanel3_row.setLayout(new BorderLayout());
    b=new JButton(CMD_SAVE);
    b.addActionListener(this);
    fpanel3_row.add(b,"West");
    // The default output is the data address plus ".out", for example
    // codeBase+"mokytojai.txt.out".
    oFile=new JTextField(getTvarka().data_url+".out");
    fpanel3_row.add(oFile,"Center");
    b=new JButton(CMD_FILE);
    b.addActionListener(this);
    fpanel3_row.add(b,"East");

    JPanel fpanel4_row=new JPanel();
    fpanel4_row.setLayout(new BorderLayout());
    fpanel4_row.add(oFreeze,"Center");
    JPanel field_panel1=new JPanel(); // Virsutine panele.
    field_panel1.setLayout(new BorderLayout());
    field_panel1.add(fpanel1_row,"North");
    field_panel1.add(fpanel3_row,"Center");
    field_panel1.add(fpanel4_row,"West");


    // Sudedam langa
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(field_panel1,"North");
    getContentPane().add(fields,"Center");
    getContentPane().add(fpanel2_row,"South");
  }

  /**
   * Synchronized so that button commands run one at a time on this window.
   */
  public synchronized void actionPerformed(ActionEvent event) {
    String cmd=event.getActionCommand();
    System.out.println("actionPerformed: "+cmd);
    if (CMD_FILE.equals(cmd)) {// User clicked button to select file.
      FileDialog fd=new FileDialog(this,"Save shedule as file",FileDialog.SAVE);
      if (fd==null) {
        GlobalTools.showError("Cann't create FileDialog.");
        return;
      }
      fd.show(); // parodom failo pasirinkimo langa.
      String fileName = fd.getFile();
      // getFile returns null when the user cancels the dialog, and then the text field keeps its
      // old name.
      if (fileName==null) return; // nutraukiam darba jei vartotojas atsisake.
      String buff=fd.getDirectory();
      // The chosen directory and file name are joined into one path, which the Save command later
      // opens.
      buff+=fileName;
      oFile.setText(buff); // irasom pasirinkto failo varda.
    } else if (CMD_SAVE.equals(cmd)) { // User clicked button to save data into the file.
      // The panel has no table before its first load, so there is nothing to write.
      if (fields.f==null) {
        GlobalTools.showError("Save: No data");
        return;
      }
      String buff=fields.FieldsToString(fields.f,fields.H,fields.W,true,true);
      boolean result=false;
      // result turns true only after the whole string has been written; an IO or security
      // exception leaves it false, which triggers the error window below.
      try (FileWriter wr=new FileWriter(oFile.getText())) {
        if (wr!=null) {
          wr.write(buff);
          wr.close();
          result=true;
        }
      } catch (FileNotFoundException e) {
      } catch (IOException e1) {
      } catch (SecurityException e2) {
      }
      if (!result) GlobalTools.showError("Write failed "+oFile.getText());
    } else if (CMD_REFRESH.equals(cmd)) { // User clicked button to refresh panel.
      validate();
      repaint();
    } else if (CMD_HELP.equals(cmd)) { // User clicked button to get help.
      GlobalTools.showMsgFromUrl("Help",GlobalTools.getCodeBase()+"tvarka_help.txt");
    } else if (CMD_ABOUT.equals(cmd)) { // User clicked button to get about.
      GlobalTools.showMsgFromUrl("About",GlobalTools.getCodeBase()+"tvarka_about.txt");
    } else if (CMD_COUNT.equals(cmd)) { // User clicked button to count gaps.
      String res=fields.getText();
      // The panel text is split on the gap mark "X", and runs of adjacent marks count as one
      // delimiter; for example, "a X b X c" gives 3 tokens, so 2 gaps are reported.
      StringTokenizer st=new StringTokenizer(res,Tvarka.C_LANGAS);
      int count=st.countTokens();
      // The token count is one more than the number of separating gaps, so one is subtracted.
      count--;
      String cnt=Integer.toString(count);
      ShowMessage a=new ShowMessage(this,cnt,"Count of gaps",true);
      a.show();
    }
  }

  public void finalResult(ResultRepository result) {
  }

  protected void finalize() throws Throwable {
    setTvarka(null);
    label=null;

    super.finalize();
  }

  private Tvarka getTvarka() {
    return tvarka;
  }

  /**
   * Pranesam, kad pasikeite klase.
   */
  public void newLog(ResultRepository result) {
    // Tells the panel that the Tvarka object itself has changed.
    fields.TvarkaChanged(getTvarka());
  }

  public void newProgressResult(ResultRepository result) {
    // super.results is the repository stored by prepare, and lastResult supplies the iteration
    // number and value shown.
    Result r=super.results.lastResult();
    oLabel2.setText("Progress("+Integer.toString(r.iteration)+")="+Double.toString(r.value));
    // While Freeze is ticked, the panel and the Displayed label keep their old values, and only
    // the Progress label moves on.
    if (!oFreeze.isSelected()) {
      fields.TvarkaModified(getTvarka()); // Pranesam, kad minimumas pasikeite.
      oLabel3.setText("Displayed("+Integer.toString(r.iteration)+")="+Double.toString(r.value));
    }
  }

  public void newResult(ResultRepository result) {
    Result r=super.results.lastResult();
    // Updates only the Last label and leaves the panel as it is.
    oLabel1.setText("Last("+Integer.toString(r.iteration)+")="+Double.toString(r.value));
  }

  public void prepare(ResultRepository results) {
    // super.prepare has to run first, because it stores the repository that addObserver is then
    // called on.
    super.prepare(results);
    super.results.addObserver(this);
    show();
  }

  private void setTvarka(Tvarka a) {
    this.tvarka=a;
  }

} // TvarkaAnalyser
