/*
 * Stand-in for androidx activity-result's callback: receives an ActivityResult.
 */
package unnamed;

public interface ActivityResultListener {
  void onActivityResult(Object result);
}
