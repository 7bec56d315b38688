/*
 * State kept beside views; the weak keys let a view be collected.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewRegistry {
  public static final WeakHashMap<View, Object> viewMap = new WeakHashMap<>();
}
