// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj;

import java.awt.BorderLayout;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JFrame;

import lt.ktu.gmj.analysis.ResultFrame;
import lt.ktu.gmj.propertySheet.PropertyManager;

/**
 * The host's start: java lt.ktu.gmj.Main TaskClass AnalyserClass. Shows the task's property sheet;
 * Start runs a few evaluations and opens the analysis window after the first one.
 */
public class Main {
  static final int EVALUATIONS=10;
  static final long STACK=64L<<20; // the task may recurse deeply

  static ResultFrame analyser;

  public static void main(String[] args) throws Exception {
    Task task=(Task)Class.forName(args[0]).getDeclaredConstructor().newInstance();
    PropertyManager pm=new PropertyManager();
    task.customize(pm);
    ResultRepository results=new ResultRepository();
    JButton start=new JButton("Start");
    start.addActionListener(e -> {
      start.setEnabled(false);
      new Thread(null,() -> {
        try {
          run(task,args[1],results);
        } catch (Exception ex) {
          ex.printStackTrace();
        } finally {
          start.setEnabled(true);
        }
      },"run",STACK).start();
    });
    JFrame frame=new JFrame(args[0]);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.add(pm,BorderLayout.CENTER);
    frame.add(start,BorderLayout.SOUTH);
    frame.pack();
    frame.setVisible(true);
  }

  static void run(Task task, String analyserClass, ResultRepository results) throws Exception {
    Domain domain=task.domain();
    Random rnd=new Random();
    results.begin();
    for (int i=1;i<=EVALUATIONS;i++) {
      Point x=domain.defaultPoint;
      if (i>1) {
        x=new Point(domain.min.length);
        for (int j=0;j<x.x.length;j++)
          x.x[j]=domain.min[j]+rnd.nextDouble()*(domain.max[j]-domain.min[j]);
      }
      double value=task.f(x);
      if (value==-1) break; // the task could not read its data and has said so
      if (analyser==null) {
        analyser=(ResultFrame)Class.forName(analyserClass).getDeclaredConstructor().newInstance();
        analyser.prepare(results);
      }
      results.add(new Result(i,value));
    }
    results.end();
  }
}
