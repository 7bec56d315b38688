/*
 * The menu popup MenuPopupHelper builds for a display at least abc_cascading_menus_min_smallest_width
 * wide; it takes its menu when built.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class CascadingMenuPopup extends MenuPopup {
  public CascadingMenuPopup(Context context, MenuBuilder menu, View anchorView, int popupStyleAttr, boolean overflowOnly) {
    super(context, anchorView);
    addMenu(menu);
  }
}
