/*
 * Receives a back press.
 */
package unnamed;

public interface OnBackPressedCallback {
  void handleOnBackPressed();
}
