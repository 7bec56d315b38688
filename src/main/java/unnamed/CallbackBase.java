/*
 * Abstract receiver for the start and the progress of a back gesture, each given as a
 * BackEventInfo.
 */
package unnamed;

public abstract class CallbackBase {
   public abstract void onBackProgressed(BackEventInfo info);

   public abstract void onBackStarted(BackEventInfo info);
}
