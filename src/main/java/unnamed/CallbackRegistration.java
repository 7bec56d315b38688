/*
 * Tracks one back-press callback's registration with a dispatcher owner. The effective enabled
 * flag combines the caller's request with the callback data's own enabled state, and any change is
 * reported to the dispatcher through refresh. unregister removes the registration from the owner's
 * set and from both dispatcher lists, first resetting the dispatcher's active slot if this
 * registration holds it.
 */
package unnamed;

public final class CallbackRegistration {
   public boolean enabled;
   public final CallbackData callbackData;
   /**
    * Null while unregistered. unregister sets it back to null, so a second unregister does
    * nothing.
    */
   public CallbackOwner owner;
   public boolean requestedEnabled;
   public final OnBackPressedCallback callback;

   /**
    * Starts as requested-enabled, with the effective flag copied from the callback data at
    * construction.
    */
   public CallbackRegistration(CallbackData callbackData, OnBackPressedCallback callback) {
      boolean initiallyEnabled = callbackData.enabled;
      this.callback = callback;
      this.enabled = initiallyEnabled;
      this.callbackData = callbackData;
      this.requestedEnabled = true;
   }

   public final void setEnabled(boolean requested) {
      this.requestedEnabled = requested;
      // Effectively enabled only when both requested and enabled by the callback data
      boolean effective = requested && this.callbackData.enabled;
      // refresh only runs when the effective value actually changes, and only when an owner with a
      // dispatcher is attached.
      if (this.enabled != effective) {
         this.enabled = effective;
         CallbackOwner currentOwner = this.owner;
         if (currentOwner != null) {
            CallbackDispatcher dispatcher = currentOwner.dispatcher;
            if (dispatcher != null) {
               dispatcher.refresh();
            }
         }
      }
   }

   public final void unregister() {
      CallbackOwner currentOwner = this.owner;
      // If remove returns false, this registration was not in the owner's set and nothing else is
      // touched.
      if (currentOwner != null && currentOwner.registrations.remove(this)) {
         CallbackDispatcher dispatcher = currentOwner.dispatcher;
         if (this == dispatcher.activeRegistration) {
            // When the dispatcher's state is -1, cancel is called on the callback data before the
            // active slot is reset to state 0.
            if (dispatcher.state == -1) {
               this.callbackData.cancel();
            }

            dispatcher.activeRegistration = null;
            dispatcher.state = 0;
            dispatcher.activeData = null;
         }

         dispatcher.registrationData.remove(this);
         dispatcher.registrationList.remove(this);
         this.owner = null;
         // refresh runs last, after the registration has been removed from both dispatcher lists.
         dispatcher.refresh();
      }
   }
}
