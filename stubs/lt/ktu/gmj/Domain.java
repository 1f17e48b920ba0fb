// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj;

/**
 * The bounds of a task's variables and the point to start from, one entry for each of dimensions().
 */
public abstract class Domain {
  public double[] min;
  public double[] max;
  public Point defaultPoint;

  protected Domain() {
    int n=dimensions().length;
    min=new double[n];
    max=new double[n];
    defaultPoint=new Point(n);
  }

  public abstract String[] dimensions();
}
