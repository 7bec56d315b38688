/*
 * Abstract receiver for the start and the progress of a back gesture, each given as a
 * NavigationEvent.
 */
package unnamed;

public abstract class CallbackBase {
   public abstract void onBackProgressed(NavigationEvent info);

   public abstract void onBackStarted(NavigationEvent info);
}
