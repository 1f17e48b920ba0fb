// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj;

public class Point {
  public double[] x;

  public Point(int dimensions) {
    x=new double[dimensions];
  }
}
