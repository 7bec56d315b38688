/*
 * Immutable value holding one back-navigation sample (progress, touch position, swipe edge and
 * frame time), with field-by-field equality, hashing and a readable text form.
 */
package unnamed;

public final class NavigationEvent {
   public final int swipeEdge;
   public final float touchX;
   public final float touchY;
   public final long frameTimeMillis;
   public final float progress;

   /**
    * The parameter order differs from the field order: progress comes first, and swipeEdge and
    * frameTimeMillis come last, so callers must pass the arguments in this order.
    */
   public NavigationEvent(float progress, float touchX, float touchY, int swipeEdge, long frameTimeMillis) {
      this.swipeEdge = swipeEdge;
      this.touchX = touchX;
      this.touchY = touchY;
      this.progress = progress;
      this.frameTimeMillis = frameTimeMillis;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && NavigationEvent.class == other.getClass()) {
         NavigationEvent event = (NavigationEvent)other;
         if (this.touchX != event.touchX) {
            return false;
         } else if (this.touchY != event.touchY) {
            return false;
         } else if (this.progress != event.progress) {
            return false;
         } else if (this.swipeEdge != event.swipeEdge) {
            return false;
         } else {
            return this.frameTimeMillis == event.frameTimeMillis;
         }
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      int touchXHash;
      int touchYHash;
      int progressHash;
      int swipeEdgeHash;
      int frameTimeHash;
      touchXHash = Float.hashCode(this.touchX);
      touchYHash = Float.hashCode(this.touchY);
      progressHash = Float.hashCode(this.progress);
      swipeEdgeHash = Integer.hashCode(this.swipeEdge);
      frameTimeHash = Long.hashCode(this.frameTimeMillis);
      return (((touchXHash * 31 + touchYHash) * 31 + progressHash) * 31 + swipeEdgeHash) * 31 + frameTimeHash;
   }

   @Override
   public final String toString() {
      return "NavigationEvent(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ", frameTimeMillis=" + this.frameTimeMillis + ")";
   }
}
