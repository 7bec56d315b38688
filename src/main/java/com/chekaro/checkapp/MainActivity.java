/*
 * The app's start, the Flutter side's host. onCreate registers the seven method channels, each
 * answered by a PluginMethodHandler of its kind through a MethodResultWrapper, makes the launcher
 * of the document picker, installs lifecycle reporting, and keeps the data the launching intent
 * carried until the Dart side takes it. Back presses, and from API 34 the system's back gesture,
 * go to the activity's CallbackDispatcher.
 */
package com.chekaro.checkapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.window.BackEvent;
import android.window.OnBackAnimationCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import unnamed.ActivityResultLauncher;
import unnamed.BackPressedOwner;
import unnamed.CallbackDispatcher;
import unnamed.LifecycleHelper;
import unnamed.LifecycleRegistry;
import unnamed.MethodChannels;
import unnamed.MethodResultWrapper;
import unnamed.NavigationEvent;
import unnamed.PendingResult;
import unnamed.PluginHolder;
import unnamed.PluginMethodHandler;

public class MainActivity extends Activity implements BackPressedOwner, LifecycleOwner {
  /**
   * Static, so every MainActivity instance reads the same channel names; channels[kind - 1] gives
   * the name for handler kind 1 to 7.
   */
  public static final PluginHolder pluginHolder = new PluginHolder();

  public final MethodChannels channels = new MethodChannels();
  public final CallbackDispatcher backDispatcher = new CallbackDispatcher();
  public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
  /**
   * Data string of the latest launching or new intent; it is null when the intent carries no data.
   */
  public String pendingValue;
  public PendingResult pendingSave;
  /**
   * Set only while kind 5 is handled in onCreate, so it exists before any activity result can
   * arrive.
   */
  public ActivityResultLauncher saveDocumentLauncher;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // kind goes from 1 to 7 and indexes channels from 0, so kind 1 answers channels[0] and kind 5
    // answers channels[4], the documents channel.
    for (int kind = 1; kind <= 7; kind++) {
      PluginMethodHandler handler = new PluginMethodHandler(this, kind);
      channels.setMethodCallHandler(pluginHolder.channels[kind - 1],
          (call, result) -> handler.onMethodCall(call, new MethodResultWrapper(result)));
      if (kind == 5) {
        // The launcher gets the documents handler, so picker results go back to the same handler
        // that asked for the document.
        saveDocumentLauncher = new ActivityResultLauncher(this, kind, handler);
      }
    }
    // The registry's state only moves through handleLifecycleEvent; without this reporting,
    // getLifecycle would stay INITIALIZED.
    LifecycleHelper.installReportFragment(this);
    pendingValue = getIntent().getDataString();
    // OnBackAnimationCallback exists only from API 34; older releases send back presses through
    // onBackPressed.
    if (Build.VERSION.SDK_INT >= 34) {
      getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
          OnBackInvokedDispatcher.PRIORITY_DEFAULT, new OnBackAnimationCallback() {
            @Override
            public void onBackStarted(BackEvent event) {
              backDispatcher.onBackStarted(navigationEvent(event));
            }

            @Override
            public void onBackProgressed(BackEvent event) {
              backDispatcher.onBackProgressed(navigationEvent(event));
            }

            @Override
            public void onBackInvoked() {
              // While this callback is registered the system does not finish the activity by
              // itself, so when no enabled callback takes the back, the activity must finish on
              // its own.
              if (!backDispatcher.onBackCompleted()) {
                finish();
              }
            }

            @Override
            public void onBackCancelled() {
              // cancel reaches a callback only if a gesture had started on one; either way the
              // dispatcher drops its active gesture.
              backDispatcher.onBackCancelled();
            }
          });
    }
  }

  /**
   * The timestamp is the uptime at conversion, when the callback runs, and not a time taken from
   * the BackEvent.
   */
  private static NavigationEvent navigationEvent(BackEvent event) {
    return new NavigationEvent(event.getProgress(), event.getTouchX(), event.getTouchY(),
        event.getSwipeEdge(), SystemClock.uptimeMillis());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces any value the Dart side has not read yet; that earlier value is lost.
    pendingValue = intent.getDataString();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every activity result goes to the launcher together with its request code; it is the only
    // receiver here.
    saveDocumentLauncher.deliver(requestCode, resultCode, data);
  }

  @Override
  public void onBackPressed() {
    // A false return means no callback is enabled, so the platform default runs and finishes the
    // activity.
    if (!backDispatcher.onBackPressed()) {
      super.onBackPressed();
    }
  }

  @Override
  public CallbackDispatcher getBackPressedDispatcher() {
    return backDispatcher;
  }

  @Override
  public Lifecycle getLifecycle() {
    return lifecycle;
  }
}
