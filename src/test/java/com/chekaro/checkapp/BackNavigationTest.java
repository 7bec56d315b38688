/*
 * Robolectric tests of back handling on MainActivity's dispatcher: registering a callback through
 * LifecycleHelper, plain presses reaching the newest enabled callback, when
 * CallbackRegistration.setEnabled refreshes, and the API 34 system gesture passing through the
 * activity's OnBackAnimationCallback. Recorder writes every call it gets into seen as a short
 * string. Each test then checks the exact order of calls with one list comparison.
 */
package com.chekaro.checkapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CallbackData;
import unnamed.CallbackDispatcher;
import unnamed.CallbackRegistration;
import unnamed.LifecycleHelper;
import unnamed.NavigationEvent;

@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {
  /**
   * JUnit makes a new test instance for each test method, so every test starts with an empty list.
   */
  private final List<String> seen = new ArrayList<>();

  private final class Recorder extends CallbackData {
    final String name;

    Recorder(String name, boolean enabled) {
      super(enabled);
      this.name = name;
    }

    @Override
    public void handleOnBackPressed() {
      seen.add(name + " pressed");
    }

    @Override
    public void onBackStarted(NavigationEvent info) {
      // The float progress is appended as Java prints it, so 0.25f becomes "started 0.25".
      seen.add(name + " started " + info.progress);
    }

    @Override
    public void onBackProgressed(NavigationEvent info) {
      seen.add(name + " progressed " + info.progress);
    }

    @Override
    public void cancel() {
      seen.add(name + " cancelled");
    }
  }

  @Test
  public void addCallbackRegistersWithTheActivitysDispatcher() {
    // setup() drives the activity through create, start and resume, so onCreate has already built
    // the dispatcher and channels.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    Recorder callback = new Recorder("a", true);
    LifecycleHelper.addCallback(activity, callback);
    assertSame(callback, activity.getBackPressedDispatcher().registrationList.get(0).callback);
    // Registering on a plain Activity, which is not a BackPressedOwner, must leave MainActivity's
    // dispatcher alone, so its list still holds one registration.
    LifecycleHelper.addCallback(Robolectric.buildActivity(Activity.class).setup().get(), callback);
    assertEquals(1, activity.getBackPressedDispatcher().registrationList.size());
  }

  @Test
  public void backPressGoesToTheNewestEnabledCallback() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    CallbackDispatcher dispatcher = activity.getBackPressedDispatcher();
    CallbackRegistration first = dispatcher.addListener(new Recorder("first", true));
    CallbackRegistration second = dispatcher.addListener(new Recorder("second", true));
    // With both enabled the newest gets the press ("second pressed"); with second disabled the
    // press falls to first. Calling unregister twice must be harmless, and re-enabling an
    // unregistered callback must not bring it back.
    activity.onBackPressed();
    second.setEnabled(false);
    activity.onBackPressed();
    second.setEnabled(true);
    second.unregister();
    second.unregister();
    activity.onBackPressed();
    first.unregister();
    assertFalse(activity.isFinishing());
    // With no registration left, onBackPressed returns false, so Activity.onBackPressed runs and
    // finishes the activity.
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
    assertEquals(Arrays.asList("second pressed", "first pressed", "first pressed"), seen);
  }

  @Test
  public void setEnabledNeedsTheCallbacksFlagAndRefreshesOnlyOnChange() {
    // A one-element array lets the anonymous subclass change the count from inside refresh.
    int[] refreshes = {0};
    CallbackDispatcher dispatcher = new CallbackDispatcher() {
      @Override
      public void refresh() {
        refreshes[0]++;
        super.refresh();
      }
    };
    // The count reaches 3: addListener(off) makes 1 and addListener(on) makes 2. Turning on off
    // while its Recorder flag is false adds nothing. The first on.setEnabled(false) makes 3, and
    // the repeated call is no change, so it does not refresh.
    CallbackRegistration off = dispatcher.addListener(new Recorder("off", false));
    off.setEnabled(true);
    // The registration stays disabled because the callback's own flag is false, so no callback
    // takes the press.
    assertFalse(dispatcher.onBackPressed());
    CallbackRegistration on = dispatcher.addListener(new Recorder("on", true));
    on.setEnabled(false);
    on.setEnabled(false);
    assertFalse(dispatcher.onBackPressed());
    assertEquals(3, refreshes[0]);
  }

  @Test
  public void systemBackGestureRunsOnTheNewestEnabledCallback() {
    // What android:enableOnBackInvokedCallback="true" sets; Debian's aapt (API 29) cannot write it.
    RuntimeEnvironment.getApplication().getApplicationInfo().setEnableOnBackInvokedCallback(true);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Takes the topmost callback from the window's dispatcher, which is the one MainActivity
    // registered in onCreate; the cast holds because that one is an OnBackAnimationCallback.
    OnBackAnimationCallback system = (OnBackAnimationCallback) activity.getWindow().getDecorView()
        .getViewRootImpl().getOnBackInvokedDispatcher().getTopCallback();
    CallbackDispatcher dispatcher = activity.getBackPressedDispatcher();
    dispatcher.addListener(new Recorder("first", true));
    CallbackRegistration second = dispatcher.addListener(new Recorder("second", true));

    // The BackEvent arguments are touch x 1, touch y 2, progress 0.25 and the left edge; only the
    // progress shows up in seen.
    system.onBackStarted(new BackEvent(1, 2, 0.25f, BackEvent.EDGE_LEFT));
    system.onBackProgressed(new BackEvent(1, 2, 0.5f, BackEvent.EDGE_LEFT));
    system.onBackInvoked();
    system.onBackStarted(new BackEvent(1, 2, 0.25f, BackEvent.EDGE_LEFT));
    system.onBackCancelled();
    system.onBackStarted(new BackEvent(1, 2, 0.75f, BackEvent.EDGE_LEFT));
    // Unregistering the registration a gesture started on must cancel it and end the gesture, so
    // the recorder logs "second cancelled" and state goes back to 0.
    second.unregister();
    assertEquals(0, dispatcher.state);
    // No gesture is active any more, so onBackCompleted treats this as a plain press and first,
    // now the only one left, gets it.
    system.onBackInvoked();
    assertEquals(Arrays.asList("second started 0.25", "second progressed 0.5", "second pressed",
        "second started 0.25", "second cancelled", "second started 0.75", "second cancelled",
        "first pressed"), seen);
  }
}
