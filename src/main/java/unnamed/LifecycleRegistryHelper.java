/*
 * Registers the shared LifecycleCallbacks on an activity (API 29 and above).
 */
package unnamed;

import android.app.Activity;

public final class LifecycleRegistryHelper {
  public static void register(Activity activity) {
    activity.registerActivityLifecycleCallbacks(LifecycleReportFragment.LifecycleCallbacks.Companion);
  }
}
