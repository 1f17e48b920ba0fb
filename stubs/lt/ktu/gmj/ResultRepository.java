// Stands in for the host framework (package lt.ktu.gmj) and is no part of it.
package lt.ktu.gmj;

import java.util.ArrayList;
import java.util.List;

import lt.ktu.gmj.analysis.ResultFrame;

/**
 * Keeps the results of the runs and tells its observers of each.
 */
public class ResultRepository {
  private final List<Result> results=new ArrayList<>();
  private final List<ResultFrame> observers=new ArrayList<>();

  public void addObserver(ResultFrame observer) {
    observers.add(observer);
  }

  public Result lastResult() {
    return results.get(results.size()-1);
  }

  /** A run begins. */
  public void begin() {
    for (ResultFrame o : observers) o.newLog(this);
  }

  /** Keeps the result; one lower than all before it is progress. */
  public void add(Result result) {
    boolean progress=results.stream().allMatch(r -> result.value<r.value);
    results.add(result);
    for (ResultFrame o : observers) {
      o.newResult(this);
      if (progress) o.newProgressResult(this);
    }
  }

  /** The run has ended. */
  public void end() {
    for (ResultFrame o : observers) o.finalResult(this);
  }
}
