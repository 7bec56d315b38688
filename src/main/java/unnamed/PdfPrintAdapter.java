/*
 * Hands one PDF file to the print framework: layout reports a single document named by the job's
 * title, write copies the file to the destination. Cancellation and failures are reported back.
 */
package unnamed;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class PdfPrintAdapter extends PrintDocumentAdapter {
  /**
   * The whole file is read again on every onWrite call.
   */
  public final File file;
  public final String title;

  public PdfPrintAdapter(File file, String title) {
    this.file = file;
    this.title = title;
  }

  @Override
  public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
      CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
    // A layout cancelled before it starts is reported as cancelled and gives no document info.
    if (cancellationSignal.isCanceled()) {
      callback.onLayoutCancelled();
      return;
    }
    // No page count is set, so the framework treats it as unknown; true tells the framework the
    // content changed, so it asks for a new write.
    callback.onLayoutFinished(new PrintDocumentInfo.Builder(title)
        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
  }

  @Override
  public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
      CancellationSignal cancellationSignal, WriteResultCallback callback) {
    // try-with-resources closes both streams on every exit, including the cancel return and an
    // IOException.
    try (FileInputStream in = new FileInputStream(file);
        FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
      // Copies 8192 bytes at a time, so cancellation is checked between chunks.
      byte[] buffer = new byte[8192];
      int count;
      // The loop stops when read returns -1 at the end of the file.
      while ((count = in.read(buffer)) > 0) {
        // A chunk that was read when cancellation is seen is not written.
        if (cancellationSignal.isCanceled()) {
          callback.onWriteCancelled();
          return;
        }
        out.write(buffer, 0, count);
      }
    } catch (IOException e) {
      // The IOException message may be null; it is passed on as it is.
      callback.onWriteFailed(e.getMessage());
      return;
    }
    // Reports ALL_PAGES whatever pages were asked for, because the whole file was copied.
    callback.onWriteFinished(new PageRange[] {PageRange.ALL_PAGES});
  }
}
