/*
 * Hands back presses and back gestures to the newest enabled callback registered with it.
 * registrationList keeps every registration in the order it was added, and refresh recomputes
 * registrationData, the enabled ones. During a gesture state is -1 and activeRegistration and
 * activeData hold the callback it started on; otherwise state is 0.
 */
package unnamed;

import java.util.ArrayList;

public class CallbackDispatcher {
  public final CallbackOwner owner = new CallbackOwner(this);
  public final ArrayList<CallbackRegistration> registrationList = new ArrayList<>();
  public final ArrayList<CallbackRegistration> registrationData = new ArrayList<>();
  public CallbackRegistration activeRegistration;
  public CallbackData activeData;
  public int state;

  public CallbackRegistration addListener(CallbackData callback) {
    CallbackRegistration registration = new CallbackRegistration(callback, callback);
    registration.owner = owner;
    owner.registrations.add(registration);
    registrationList.add(registration);
    refresh();
    return registration;
  }

  public void refresh() {
    registrationData.clear();
    for (CallbackRegistration registration : registrationList) {
      if (registration.enabled) {
        registrationData.add(registration);
      }
    }
  }

  /** Returns false when no callback is enabled, so the caller takes the press itself. */
  public boolean onBackPressed() {
    if (registrationData.isEmpty()) {
      return false;
    }
    registrationData.get(registrationData.size() - 1).callback.handleOnBackPressed();
    return true;
  }

  public void onBackStarted(NavigationEvent event) {
    if (!registrationData.isEmpty()) {
      activeRegistration = registrationData.get(registrationData.size() - 1);
      activeData = activeRegistration.callbackData;
      state = -1;
      activeData.onBackStarted(event);
    }
  }

  public void onBackProgressed(NavigationEvent event) {
    if (activeData != null) {
      activeData.onBackProgressed(event);
    }
  }

  /** A completion without a started gesture is a plain press. */
  public boolean onBackCompleted() {
    CallbackRegistration registration = activeRegistration;
    end();
    if (registration == null) {
      return onBackPressed();
    }
    registration.callback.handleOnBackPressed();
    return true;
  }

  public void onBackCancelled() {
    if (state == -1) {
      activeData.cancel();
    }
    end();
  }

  private void end() {
    activeRegistration = null;
    activeData = null;
    state = 0;
  }
}
