// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj.analysis;

import javax.swing.JFrame;

import lt.ktu.gmj.ResultRepository;

/**
 * A window that follows the results of a run.
 */
public abstract class ResultFrame extends JFrame {
  protected ResultRepository results;

  public ResultFrame(String title) {
    super(title);
    setSize(1000,700);
  }

  public void prepare(ResultRepository results) {
    this.results=results;
  }

  public abstract void newLog(ResultRepository results);

  public abstract void newResult(ResultRepository results);

  public abstract void newProgressResult(ResultRepository results);

  public abstract void finalResult(ResultRepository results);
}
