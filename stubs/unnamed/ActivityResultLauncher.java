/*
 * Stand-in for androidx activity-result's launcher: launch starts the activity for a result, and
 * the activity hands the result it receives back through deliver to the listener.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityResultLauncher {
  public final Activity activity;
  public final int requestCode;
  public final ActivityResultListener listener;

  public ActivityResultLauncher(Activity activity, int requestCode, ActivityResultListener listener) {
    this.activity = activity;
    this.requestCode = requestCode;
    this.listener = listener;
  }

  public void launch(Intent intent) {
    activity.startActivityForResult(intent, requestCode);
  }

  public void deliver(int requestCode, int resultCode, Intent data) {
    if (requestCode == this.requestCode) {
      listener.onActivityResult(new ActivityResult(resultCode, data));
    }
  }
}
