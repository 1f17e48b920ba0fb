// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj;

/**
 * The value of the task's function at one iteration of a run.
 */
public class Result {
  public int iteration;
  public double value;

  public Result(int iteration, double value) {
    this.iteration=iteration;
    this.value=value;
  }
}
