/*
 * The menu popup MenuPopupHelper builds for a narrower display; it takes its menu when built.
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
