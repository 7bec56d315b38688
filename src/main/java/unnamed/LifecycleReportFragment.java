/*
 * Headless fragment that reports its activity's lifecycle events to the activity's
 * LifecycleRegistry. Below API 29 its own callbacks report them; from API 29 LifecycleCallbacks,
 * registered on the activity, report them and the fragment stays quiet.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class LifecycleReportFragment extends Fragment {
  /**
   * Only an activity that is a LifecycleOwner with this LifecycleRegistry gets events; other
   * activities, and a null activity, are skipped.
   */
  public static void dispatch(Activity activity, Lifecycle.Event event) {
    if (activity instanceof LifecycleOwner) {
      Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
      if (lifecycle instanceof LifecycleRegistry) {
        ((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
      }
    }
  }

  private void dispatch(Lifecycle.Event event) {
    // From API 29 LifecycleCallbacks reports the same events, and without this check each event
    // would arrive twice.
    if (Build.VERSION.SDK_INT < 29) {
      // getActivity() is null once the fragment is detached; the instanceof test then fails, so
      // nothing is sent.
      dispatch(getActivity(), event);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Sent from onActivityCreated, which runs after the activity's onCreate has run.
    dispatch(Lifecycle.Event.ON_CREATE);
  }

  @Override
  public void onStart() {
    super.onStart();
    dispatch(Lifecycle.Event.ON_START);
  }

  @Override
  public void onResume() {
    super.onResume();
    dispatch(Lifecycle.Event.ON_RESUME);
  }

  @Override
  public void onPause() {
    super.onPause();
    dispatch(Lifecycle.Event.ON_PAUSE);
  }

  @Override
  public void onStop() {
    super.onStop();
    dispatch(Lifecycle.Event.ON_STOP);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    dispatch(Lifecycle.Event.ON_DESTROY);
  }

  /** Reports an activity's lifecycle events from API 29; Companion is the one shared instance. */
  public static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds no state, so one instance serves every activity it is registered on.
     */
    public static final LifecycleCallbacks Companion = new LifecycleCallbacks();

    @Override
    public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
      // Events that move the lifecycle up are sent after the activity's own callback (Post), so
      // observers see ON_START after onStart has run.
      dispatch(activity, Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
      dispatch(activity, Lifecycle.Event.ON_START);
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
      dispatch(activity, Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onActivityPrePaused(Activity activity) {
      // Events that move it down are sent before the activity's own callback (Pre), so observers
      // see ON_PAUSE before onPause runs.
      dispatch(activity, Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onActivityPreStopped(Activity activity) {
      dispatch(activity, Lifecycle.Event.ON_STOP);
    }

    @Override
    public void onActivityPreDestroyed(Activity activity) {
      dispatch(activity, Lifecycle.Event.ON_DESTROY);
    }

    /**
     * The plain callbacks are left empty because the Pre and Post variants do the reporting.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
  }
}
