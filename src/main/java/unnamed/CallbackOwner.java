/*
 * The registrations made through one dispatcher, and that dispatcher.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class CallbackOwner {
  public final LinkedHashSet<CallbackRegistration> registrations = new LinkedHashSet<>();
  public final CallbackDispatcher dispatcher;

  public CallbackOwner(CallbackDispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }
}
