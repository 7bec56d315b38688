/*
 * Builds and shows a menu popup for a MenuBuilder anchored to a view. getPopup creates the popup
 * lazily, copies the helper's anchor, callback, overlap and gravity into it, and caches it. showAt
 * then positions the cached popup and shows it. onDismiss drops the cached popup, so the next
 * getPopup builds a new one from the current settings, and it forwards the dismissal to the
 * optional listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chekaro.checkapp.R;

public class MenuPopupHelper {
   public final Context context;
   public final MenuBuilder menu;
   public final boolean overflowOnly;
   public final int popupStyleAttr;
   public final MenuPopupInternalListener internalListener = new MenuPopupInternalListener(this);
   public View anchorView;
   /**
    * Defaults to Gravity.START; showAt resolves it against the anchor's layout
    * direction.
    */
   public int gravity = Gravity.START;
   public PopupWindow.OnDismissListener dismissListener;
   public boolean overlapAnchor;
   public MenuPopup popup;
   public MenuPresenterCallback callback;

   /**
    * Clearing popup first means settings changed on the helper after a dismissal take effect on
    * the next show.
    */
   public void onDismiss() {
      this.popup = null;
      PopupWindow.OnDismissListener listener = this.dismissListener;
      if (listener != null) {
         listener.onDismiss();
      }

   }

   public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
      this.context = context;
      this.menu = menu;
      this.anchorView = anchorView;
      this.overflowOnly = overflowOnly;
      this.popupStyleAttr = popupStyleAttr;
   }

   /**
    * With useOffsets false, the popup keeps its default position. Otherwise x and y are offsets
    * from the anchor, with x adjusted for right alignment.
    */
   public final void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
      MenuPopup menuPopup = this.getPopup();
      menuPopup.setShowTitle(showTitle);
      if (useOffsets) {
         // Right-aligned popups are offset by the anchor width
         if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            x -= this.anchorView.getWidth();
         }

         menuPopup.setHorizontalOffset(x);
         menuPopup.setVerticalOffset(y);
         // The epicenter is a 48dp square centred on the final offset point. For example, at
         // density 2.0 halfSize is 48 px, so x=100 and y=20 give the bounds (52, -28, 148, 68).
         float density = this.context.getResources().getDisplayMetrics().density;
         int halfSize = (int)(48.0F * density / 2.0F);
         menuPopup.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
      }

      menuPopup.show();
   }

   /**
    * Settings changed on the helper after the popup exists are not pushed into it. They only apply
    * once onDismiss has cleared the cached popup.
    */
   public final MenuPopup getPopup() {
      MenuPopup menuPopup;
      if (this.popup == null) {
         // The smaller side of the real display size is compared with the
         // abc_cascading_menus_min_smallest_width dimension to choose between the two popup types.
         Display display = ((WindowManager)this.context.getSystemService("window")).getDefaultDisplay();
         Point size = new Point();
         display.getRealSize(size);
         if (Math.min(size.x, size.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
            menuPopup = new CascadingMenuPopup(this.context, this.menu, this.anchorView, this.popupStyleAttr, this.overflowOnly);
         } else {
            menuPopup = new StandardMenuPopup(this.context, this.anchorView, this.popupStyleAttr, this.overflowOnly);
         }

         menuPopup.addMenu(this.menu);
         menuPopup.setOnDismissListener(this.internalListener);
         menuPopup.setAnchorView(this.anchorView);
         menuPopup.setCallback(this.callback);
         menuPopup.setOverlapAnchor(this.overlapAnchor);
         menuPopup.setGravity(this.gravity);
         this.popup = menuPopup;
      }

      menuPopup = this.popup;
      return menuPopup;
   }

   /**
    * Reports false when no popup has been built yet, so checking never forces one to be created.
    */
   public final boolean isShowing() {
      MenuPopup menuPopup = this.popup;
      boolean showing;
      if (menuPopup != null && menuPopup.isShowing()) {
         showing = true;
      } else {
         showing = false;
      }

      return showing;
   }
}
