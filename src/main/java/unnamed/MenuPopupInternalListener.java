/*
 * A menu popup's dismiss listener: hands the dismissal to the MenuPopupHelper that built it.
 */
package unnamed;

import android.widget.PopupWindow;

public final class MenuPopupInternalListener implements PopupWindow.OnDismissListener {
  public final MenuPopupHelper helper;

  public MenuPopupInternalListener(MenuPopupHelper helper) {
    this.helper = helper;
  }

  @Override
  public void onDismiss() {
    helper.onDismiss();
  }
}
