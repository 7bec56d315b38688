/*
 * The menu popup MenuPopupHelper builds for a display narrower than
 * abc_cascading_menus_min_smallest_width; it is given its menu through addMenu.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class StandardMenuPopup extends MenuPopup {
  public StandardMenuPopup(Context context, View anchorView, int popupStyleAttr, boolean overflowOnly) {
    super(context, anchorView);
  }
}
