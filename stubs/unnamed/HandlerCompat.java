/*
 * Stand-in for androidx.core's HandlerCompat: a handler whose messages are not held back by sync
 * barriers where the platform offers one.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class HandlerCompat {
  public static Handler createAsync(Looper looper) {
    return Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(looper) : new Handler(looper);
  }
}
