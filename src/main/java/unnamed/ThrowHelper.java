/*
 * Static helpers that each build a message by joining their arguments and throw it as an
 * IllegalArgumentException, ConfigParseException, RuntimeException or FileNotFoundException, so a
 * caller can fail in a single call. The class also casts an object to SurfaceControl.Transaction,
 * hands out WindowInsets.CONSUMED, and as a PlatformFactory creates a DefaultPlatform.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceControl;
import android.view.WindowInsets;

import java.io.FileNotFoundException;

public final class ThrowHelper implements PlatformFactory {
   /**
    * Every throw helper is declared void but never returns normally, so a caller that needs a
    * value afterwards must still return or throw on its own.
    */
   public static void throwIllegalArgument(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void throwIllegalArgumentFormatted(String message, int index, Object detail) {
      throw new IllegalArgumentException(message + index + detail);
   }

   /**
    * The message comes from value.toString(), so a null value raises NullPointerException here.
    */
   public static void throwIllegalArgumentValue(Object value) {
      throw new IllegalArgumentException(value.toString());
   }

   public static void throwIllegalArgumentIndexed(String message, int index, Object detail) {
      throw new IllegalArgumentException(message + index + detail);
   }

   public static void throwConfigParse(String message, Object first, Object second, Object third) {
      throw new ConfigParseException(message + first + second + third);
   }

   public static void throwConfigParseIndexed(String message, int index, Object first, Object second) {
      throw new ConfigParseException(message + index + first + second);
   }

   /**
    * The cause is passed on, so the parse failure keeps the stack trace of the underlying error.
    */
   public static void throwParseFailure(Object first, Object second, Object third, Throwable cause) {
      throw new ConfigParseException("Failed parsing '" + first + second + third, cause);
   }

   public static void throwRuntime(String message, Object detail, Throwable cause) {
      throw new RuntimeException(message + detail, cause);
   }

   public static void throwFileNotFound(Object detail, String message) throws FileNotFoundException {
      throw new FileNotFoundException(message + detail);
   }

   /**
    * This is an unchecked cast: any object that is not a SurfaceControl.Transaction fails here
    * with ClassCastException.
    */
   public static SurfaceControl.Transaction asTransaction(Object transaction) {
      return (SurfaceControl.Transaction)transaction;
   }

   public static WindowInsets consumedInsets() {
      WindowInsets insets = WindowInsets.CONSUMED;
      return insets;
   }

   @Override
   public PlatformInterface create(Context context, PlatformConfig config) throws Exception {
      return new DefaultPlatform(context, config);
   }
}
