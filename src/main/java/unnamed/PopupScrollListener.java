/*
 * Scroll listener that runs the controller's show runnable at once when the user starts dragging
 * the list, instead of waiting for its posted copy.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
   public final PopupController controller;

   public PopupScrollListener(PopupController controller) {
      this.controller = controller;
   }

   @Override
   public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }

   @Override
   public final void onScrollStateChanged(AbsListView view, int scrollState) {
      PopupController popupController = controller;
      ShowPopupRunnable showRunnable = popupController.showPopupRunnable;
      PopupWindow window = popupController.popupWindow;
      if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
         if (window.getInputMethodMode() != PopupWindow.INPUT_METHOD_NOT_NEEDED && window.getContentView() != null) {
            popupController.handler.removeCallbacks(showRunnable);
            showRunnable.run();
         }
      }
   }
}
