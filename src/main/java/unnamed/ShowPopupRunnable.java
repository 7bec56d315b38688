/*
 * Switches a PopupController's window to INPUT_METHOD_NOT_NEEDED and shows it again, so that a
 * list the input method covered comes out in full.
 */
package unnamed;

import android.widget.PopupWindow;

public final class ShowPopupRunnable implements Runnable {
  public final PopupController controller;

  public ShowPopupRunnable(PopupController controller) {
    this.controller = controller;
  }

  @Override
  public void run() {
    controller.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
    controller.show();
  }
}
