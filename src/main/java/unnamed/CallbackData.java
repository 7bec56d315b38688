/*
 * The back callback a caller extends: its own enabled flag, the press itself, and the start,
 * progress and cancellation of a back gesture, which do nothing unless overridden.
 */
package unnamed;

public abstract class CallbackData extends CallbackBase implements OnBackPressedCallback {
  public boolean enabled;

  public CallbackData(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void onBackStarted(NavigationEvent info) {
  }

  @Override
  public void onBackProgressed(NavigationEvent info) {
  }

  public void cancel() {
  }
}
