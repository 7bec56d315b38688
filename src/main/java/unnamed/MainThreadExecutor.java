/*
 * Runs each task asynchronously on the main thread by posting it to a handler bound to the main
 * looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor implements Executor {
  public final Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());

  @Override
  public final void execute(MainThreadTask command) {
    handler.post(command);
  }
}
