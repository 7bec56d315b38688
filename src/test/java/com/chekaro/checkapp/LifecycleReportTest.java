/*
 * Checks under Robolectric that MainActivity ends up with exactly one LifecycleReportFragment
 * under the lifecycle dispatcher's tag. It still has one after
 * LifecycleHelper.installReportFragment is called again on an activity that setup() has already
 * created. It also checks that an observer added before creation sees each lifecycle event exactly
 * once, in order, from ON_CREATE to ON_DESTROY, and that the final state is DESTROYED.
 */
package com.chekaro.checkapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.FragmentManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.LifecycleHelper;
import unnamed.LifecycleReportFragment;

@RunWith(RobolectricTestRunner.class)
public class LifecycleReportTest {
  @Test
  public void reportFragmentIsInstalledOnce() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // setup() has already taken the activity through create, so this extra install must not add a
    // second fragment; the size of one below proves that.
    LifecycleHelper.installReportFragment(activity);
    FragmentManager fragments = activity.getFragmentManager();
    assertEquals(1, fragments.getFragments().size());
    assertTrue(fragments.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag")
        instanceof LifecycleReportFragment);
  }

  @Test
  public void lifecycleEventsReachObserversOnce() {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    Lifecycle lifecycle = controller.get().getLifecycle();
    List<Lifecycle.Event> events = new ArrayList<>();
    // The observer is registered before create() so that ON_CREATE is recorded too, and the list
    // comparison fails if any event is delivered twice.
    lifecycle.addObserver((LifecycleEventObserver) (owner, event) -> events.add(event));
    controller.create().start().resume();
    assertEquals(Lifecycle.State.RESUMED, lifecycle.getCurrentState());
    controller.pause().stop().destroy();
    assertEquals(Lifecycle.State.DESTROYED, lifecycle.getCurrentState());
    assertEquals(Arrays.asList(Lifecycle.Event.ON_CREATE, Lifecycle.Event.ON_START, Lifecycle.Event.ON_RESUME,
        Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP, Lifecycle.Event.ON_DESTROY), events);
  }
}
