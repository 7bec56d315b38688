/*
 * A popup listing a menu's items, headed by the menu's title when showTitle is set. Choosing an
 * item tells the callback which one and dismisses the popup.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public abstract class MenuPopup extends PopupController {
  /**
   * show reads headerTitle and items from this menu, so addMenu must come before show.
   */
  public MenuBuilder menu;
  public MenuPresenterCallback callback;
  public boolean showTitle;

  protected MenuPopup(Context context, View anchorView) {
    super(context);
    setAnchorView(anchorView);
    listView.setOnItemClickListener((parent, view, position, id) -> {
      if (callback != null) {
        // position counts the header view, so with a title shown, tapping the first item gives
        // position 1 and index 0.
        callback.onItemSelected(menu, position - listView.getHeaderViewsCount());
      }
      // Dismisses even when no callback is set.
      dismiss();
    });
  }

  public void addMenu(MenuBuilder menu) {
    this.menu = menu;
  }

  public void setShowTitle(boolean showTitle) {
    this.showTitle = showTitle;
  }

  public void setCallback(MenuPresenterCallback callback) {
    this.callback = callback;
  }

  public void setOverlapAnchor(boolean overlapAnchor) {
    popupWindow.setOverlapAnchor(overlapAnchor);
  }

  @Override
  public void show() {
    // While the popup is already showing, the header and adapter are not built again; super.show
    // only repositions the popup.
    if (!isShowing()) {
      if (showTitle && menu.headerTitle != null) {
        TextView title = new TextView(context);
        title.setText(menu.headerTitle);
        // Not selectable, so tapping the title does not reach the item listener.
        listView.addHeaderView(title, null, false);
      }
      listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, menu.items));
    }
    super.show();
  }
}
