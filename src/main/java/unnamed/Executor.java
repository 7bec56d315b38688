/*
 * Runs a MainThreadTask.
 */
package unnamed;

public interface Executor {
  void execute(MainThreadTask command);
}
