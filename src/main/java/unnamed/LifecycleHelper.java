/*
 * Static helpers that connect an activity to back-press listeners and to lifecycle reporting
 * through a tagged fragment.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import java.util.Objects;

public abstract class LifecycleHelper {
   /**
    * Does nothing when the activity is not a BackPressedOwner or has no dispatcher. A null
    * listener fails with NullPointerException.
    */
   public static void addCallback(Activity activity, final CallbackData listener) {
      Objects.requireNonNull(listener);
      if (activity instanceof BackPressedOwner) {
         CallbackDispatcher dispatcher = ((BackPressedOwner)activity).getBackPressedDispatcher();
         if (dispatcher != null) {
            dispatcher.addListener(listener);
         }
      }

   }

   /**
    * On API 29 and above the activity is also registered through LifecycleRegistryHelper. The
    * report fragment is added on every version.
    */
   public static void installReportFragment(Activity activity) {
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt >= 29) {
         LifecycleRegistryHelper.register(activity);
      }

      FragmentManager fragmentManager = activity.getFragmentManager();
      // Looking up the tag first keeps the fragment from being added twice.
      // executePendingTransactions attaches it before this method returns.
      if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
         fragmentManager.beginTransaction().add(new LifecycleReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
         fragmentManager.executePendingTransactions();
      }

   }
}
