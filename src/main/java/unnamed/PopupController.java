/*
 * A list shown in a popup window at an anchor view, with offsets, gravity and an epicenter for its
 * animation. While the list is touched, showPopupRunnable is posted with a delay; PopupScrollListener
 * runs it at once when the list is dragged.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

public class PopupController {
  public final Context context;
  public final ListView listView;
  public final PopupWindow popupWindow;
  /**
   * Tied to the main looper, so the delayed runnable runs on the UI thread.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public final ShowPopupRunnable showPopupRunnable = new ShowPopupRunnable(this);
  public View anchorView;
  public int horizontalOffset;
  public int verticalOffset;
  public int gravity;
  /**
   * Null unless a caller sets it directly; there is no setter.
   */
  public Rect epicenterBounds;

  public PopupController(Context context) {
    this.context = context;
    listView = new ListView(context);
    listView.setOnScrollListener(new PopupScrollListener(this));
    listView.setOnTouchListener((view, event) -> {
      // Posted only while the popup shows; an ACTION_UP within 250 ms removes it, so only a press
      // held longer changes the input method mode.
      if (event.getAction() == MotionEvent.ACTION_DOWN && isShowing()) {
        handler.postDelayed(showPopupRunnable, 250);
      } else if (event.getAction() == MotionEvent.ACTION_UP) {
        handler.removeCallbacks(showPopupRunnable);
      }
      // Returning false lets the list still handle the touch for clicks and scrolling.
      return false;
    });
    int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
    // Focusable (true), so the window takes key input such as back.
    popupWindow = new PopupWindow(listView, wrap, wrap, true);
  }

  public void setAnchorView(View anchorView) {
    this.anchorView = anchorView;
  }

  public void setHorizontalOffset(int offset) {
    horizontalOffset = offset;
  }

  public void setVerticalOffset(int offset) {
    verticalOffset = offset;
  }

  public void setGravity(int gravity) {
    this.gravity = gravity;
  }

  public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
    popupWindow.setOnDismissListener(listener);
  }

  public void show() {
    // Set again on every show, so a change to epicenterBounds takes effect on the next call.
    popupWindow.setEpicenterBounds(epicenterBounds);
    if (isShowing()) {
      // Width and height of -1 keep the window's current size; gravity is used only when the popup
      // is first shown.
      popupWindow.update(anchorView, horizontalOffset, verticalOffset, -1, -1);
    } else {
      popupWindow.showAsDropDown(anchorView, horizontalOffset, verticalOffset, gravity);
    }
  }

  public void dismiss() {
    popupWindow.dismiss();
  }

  public boolean isShowing() {
    return popupWindow.isShowing();
  }
}
