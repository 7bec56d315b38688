/*
 * Writes a pending save's bytes to the document the user chose, through the content resolver,
 * then answers the pending call with the document's uri, or with save_failed when the write fails.
 */
package unnamed;

import android.net.Uri;

import com.chekaro.checkapp.MainActivity;

import java.io.OutputStream;

public final class SaveDocumentTask implements Runnable {
  public final MainActivity activity;
  public final Uri uri;
  public final PendingResult pending;

  public SaveDocumentTask(MainActivity activity, Uri uri, PendingResult pending) {
    this.activity = activity;
    this.uri = uri;
    this.pending = pending;
  }

  @Override
  public void run() {
    try (OutputStream stream = activity.getContentResolver().openOutputStream(uri, "wt")) {
      stream.write(pending.bytes);
    } catch (Exception e) {
      pending.result.error("save_failed", e.getMessage(), null);
      return;
    }
    pending.result.success(uri.toString());
  }
}
