/*
 * Drives MainActivity's method-channel handlers through activity.channels.send, with the activity
 * launched from a VIEW intent for a link. The send helper builds the argument map from alternating
 * keys and values, picks the channel by a 1-based kind from MainActivity.pluginHolder.channels,
 * and idles the main looper so that answers posted there land before the Answer is read. The
 * channels, in order, handle the window's secure flag, opening links, the pending link, PDF
 * printing, saving a document through a picker, and the biometric and notification settings
 * screens. RecordingPrintManager replaces PrintManager.print, and noAppsResolve makes starts with
 * no matching activity fail, which gives the false and save_failed answers.
 */
package com.chekaro.checkapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.WindowManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import unnamed.MethodCall;
import unnamed.MethodResult;

/** Sends each channel's calls as the Dart side would, to a launched MainActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PluginChannelsTest.RecordingPrintManager.class)
public class PluginChannelsTest {
  /**
   * Built at field initialisation with a VIEW intent whose data the pending-link channel hands
   * over; setUp then runs the controller through setup().
   */
  private final ActivityController<MainActivity> controller = Robolectric.buildActivity(
      MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://chekaro.com/check/7")));
  private MainActivity activity;
  private ShadowActivity shadow;

  /** The print framework as far as the app sees it: it takes the job's title and adapter. */
  @Implements(PrintManager.class)
  public static class RecordingPrintManager {
    static String title;
    static PrintDocumentAdapter adapter;

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
      title = name;
      adapter = documentAdapter;
      return null;
    }
  }

  /** The answer as the Flutter side gets it, and whether it came on the main thread. */
  static final class Answer implements MethodResult {
    /**
     * "none" marks that no success has arrived yet. This tells a success with null apart from no
     * answer at all, and lets the save test poll until its answer arrives.
     */
    Object value = "none";
    String code;
    boolean onMainThread;

    @Override
    public void success(Object result) {
      value = result;
      // Recorded so the save test can check that its success was delivered on the main thread,
      // although the answer arrives only while the test is polling.
      onMainThread = Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
      code = errorCode;
    }

    @Override
    public void notImplemented() {
      code = "notImplemented";
    }
  }

  @Before
  public void setUp() {
    activity = controller.setup().get();
    shadow = shadowOf(activity);
  }

  /**
   * keysAndValues alternate key and value, so an odd count reads past the end of the array; kind
   * is 1-based, so kind 1 uses channels[0].
   */
  private Answer send(int kind, String method, Object... keysAndValues) throws IOException {
    Map<String, Object> arguments = new HashMap<>();
    for (int i = 0; i < keysAndValues.length; i += 2) {
      arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
    }
    Answer answer = new Answer();
    activity.channels.send(MainActivity.pluginHolder.channels[kind - 1], new MethodCall(method, arguments), answer);
    // Runs whatever the handler posted to the main looper. An answer that waits for a picker
    // result is not yet here, which is why the save tests deliver the result and idle again.
    shadowOf(Looper.getMainLooper()).idle();
    return answer;
  }

  private void noAppsResolve() {
    shadowOf(activity.getApplication()).checkActivities(true);
  }

  @Test
  public void setBlockedTogglesTheSecureFlag() throws IOException {
    // FLAG_SECURE is set and cleared by the blocked argument, and clearing answers null. A missing
    // argument answers invalid_argument, and an unknown method answers notImplemented.
    send(1, "setBlocked", "blocked", true);
    assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    assertNull(send(1, "setBlocked", "blocked", false).value);
    assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    assertEquals("invalid_argument", send(1, "setBlocked").code);
    assertEquals("notImplemented", send(1, "toggle").code);
  }

  @Test
  public void openStartsOnlyHttpsLinks() throws IOException {
    // Only an https link starts an activity, with the URL as its data. An http link, a missing
    // url, or an https link that no app can open all answer false.
    assertEquals(true, send(2, "open", "url", "https://chekaro.com/a").value);
    assertEquals(Uri.parse("https://chekaro.com/a"), shadow.getNextStartedActivity().getData());
    assertEquals(false, send(2, "open", "url", "http://chekaro.com/a").value);
    assertEquals(false, send(2, "open").value);
    noAppsResolve();
    assertEquals(false, send(2, "open", "url", "https://chekaro.com/a").value);
  }

  @Test
  public void takePendingHandsTheIntentDataOverOnce() throws IOException {
    // The launch intent's link is given out once and then null, until a new intent brings another
    // link.
    assertEquals("https://chekaro.com/check/7", send(3, "takePending").value);
    assertNull(send(3, "takePending").value);
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://chekaro.com/check/8")));
    assertEquals("https://chekaro.com/check/8", send(3, "takePending").value);
  }

  @Test
  public void printPdfHandsAPrivatePdfToThePrintService() throws Exception {
    File pdf = new File(activity.getCacheDir(), "report.pdf");
    Files.write(pdf.toPath(), "%PDF-1.7 body".getBytes());
    // All whitespace is removed from the job name, so "  Monthly\tList  " becomes "MonthlyList",
    // and a name made only of whitespace falls back to "sample-report".
    assertEquals(true, send(4, "printPdf", "path", pdf.getPath(), "jobName", "  Monthly\tList  ").value);
    assertEquals("MonthlyList", RecordingPrintManager.title);
    send(4, "printPdf", "path", pdf.getPath(), "jobName", "\t ");
    assertEquals("sample-report", RecordingPrintManager.title);

    // The adapter from the last print reports the fallback name at layout. onWrite then copies the
    // PDF byte for byte into the destination and reports ALL_PAGES.
    PrintDocumentInfo[] laidOut = new PrintDocumentInfo[1];
    RecordingPrintManager.adapter.onLayout(null, null, new CancellationSignal(),
        new PrintDocumentAdapter.LayoutResultCallback() {
          @Override
          public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
            laidOut[0] = info;
          }
        }, null);
    assertEquals("sample-report", laidOut[0].getName());
    File printed = new File(activity.getCacheDir(), "printed");
    PageRange[][] written = new PageRange[1][];
    // try-with-resources closes the descriptor before the printed bytes are read back.
    try (ParcelFileDescriptor destination = ParcelFileDescriptor.open(printed,
        ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_CREATE)) {
      RecordingPrintManager.adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, destination,
          new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
              written[0] = pages;
            }
          });
    }
    assertArrayEquals(new PageRange[] {PageRange.ALL_PAGES}, written[0]);
    assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(printed.toPath()));
  }

  @Test
  public void printPdfRejectsAllButReadablePrivatePdfs() throws Exception {
    File files = activity.getFilesDir();
    File notPdf = new File(files, "report.txt");
    File badSignature = new File(files, "fake.pdf");
    File empty = new File(files, "empty.pdf");
    // The sibling directory's path begins with the files directory's path, so it is rejected even
    // though it shares that prefix.
    File sibling = new File(files.getPath() + "2", "report.pdf");
    sibling.getParentFile().mkdirs();
    Files.write(notPdf.toPath(), "%PDF-1.7".getBytes());
    Files.write(badSignature.toPath(), "%PDX-1.7".getBytes());
    Files.write(empty.toPath(), new byte[0]);
    Files.write(sibling.toPath(), "%PDF-1.7".getBytes());
    // Rejected in turn: a wrong extension, a bad header, an empty file, a file in the sibling
    // directory, a path that climbs out and back in to a missing file, and a blank path.
    for (String path : new String[] {notPdf.getPath(), badSignature.getPath(), empty.getPath(),
        sibling.getPath(), files + "/../files/missing.pdf", " "}) {
      assertEquals(path, "file_rejected", send(4, "printPdf", "path", path).code);
    }
  }

  @Test
  public void saveDocumentWritesThePickedDocument() throws Exception {
    byte[] bytes = {1, 2, 3};
    // The call gives no answer yet because it waits on the picker. The file name loses its
    // directory part, the colon, the question mark and the trailing space: "../a/My:Report?.pdf "
    // becomes "MyReport.pdf".
    assertEquals("none", send(5, "saveDocument", "fileName", "../a/My:Report?.pdf ",
        "mimeType", "application/pdf", "bytes", bytes).value);
    Intent picker = shadow.getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
    assertEquals("MyReport.pdf", picker.getStringExtra(Intent.EXTRA_TITLE));
    // While one save is pending, a second save answers busy at once.
    assertEquals("busy", send(5, "saveDocument", "fileName", "b.pdf", "mimeType", "application/pdf",
        "bytes", bytes).code);

    // pendingSave holds the test's Answer inside a MethodResultWrapper, and reading it here lets
    // the test poll for the result.
    Answer saved = (Answer) ((unnamed.MethodResultWrapper) activity.pendingSave.result).result;
    File target = new File(activity.getCacheDir(), "MyReport.pdf");
    shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
    // Polls up to 500 times at 10 ms each, about five seconds, idling the main looper on each pass
    // so a posted success can run.
    for (int i = 0; i < 500 && "none".equals(saved.value); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Success is the picked URI as a string, delivered on the main thread, with the bytes written
    // to that file.
    assertEquals(Uri.fromFile(target).toString(), saved.value);
    assertTrue(saved.onMainThread);
    assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
  }

  @Test
  public void saveDocumentAnswersCancelledFailedAndInvalid() throws Exception {
    byte[] bytes = {1};
    Answer cancelled = send(5, "saveDocument", "fileName", "a.pdf", "mimeType", "application/pdf", "bytes", bytes);
    // A cancelled picker answers success "cancelled"; a RESULT_OK intent carrying no URI answers
    // save_failed.
    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("cancelled", cancelled.value);

    Answer noUri = send(5, "saveDocument", "fileName", "a.pdf", "mimeType", "application/pdf", "bytes", bytes);
    shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("save_failed", noUri.code);

    // A name of only "..", a MIME type without a slash and empty bytes each answer
    // invalid_argument. When the picker cannot start, the answer is save_failed and pendingSave is
    // cleared.
    assertEquals("invalid_argument", send(5, "saveDocument", "fileName", "..", "mimeType", "text/plain", "bytes", bytes).code);
    assertEquals("invalid_argument", send(5, "saveDocument", "fileName", "a", "mimeType", "text", "bytes", bytes).code);
    assertEquals("invalid_argument", send(5, "saveDocument", "fileName", "a", "mimeType", "text/plain", "bytes", new byte[0]).code);
    noAppsResolve();
    assertEquals("save_failed", send(5, "saveDocument", "fileName", "a", "mimeType", "text/plain", "bytes", bytes).code);
    assertNull(activity.pendingSave);
  }

  @Test
  public void biometricSettingsOpenTheFirstScreenThatStarts() throws IOException {
    // The first screen started is BIOMETRIC_ENROLL; when no activity resolves, the answer is
    // false.
    assertEquals(true, send(6, "open").value);
    assertEquals("android.settings.BIOMETRIC_ENROLL", shadow.getNextStartedActivity().getAction());
    noAppsResolve();
    assertEquals(false, send(6, "open").value);
  }

  @Test
  public void notificationSettingsOpenTheirScreens() throws IOException {
    // open starts the app notification screen with the package as an extra; openAppSettings starts
    // a screen whose data is a package: URI. Both answer false once nothing resolves.
    assertEquals(true, send(7, "open").value);
    Intent notifications = shadow.getNextStartedActivity();
    assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notifications.getAction());
    assertEquals(activity.getPackageName(), notifications.getStringExtra("android.provider.extra.APP_PACKAGE"));
    assertEquals(true, send(7, "openAppSettings").value);
    assertEquals("package:" + activity.getPackageName(), shadow.getNextStartedActivity().getDataString());
    noAppsResolve();
    assertEquals(false, send(7, "open").value);
    assertEquals(false, send(7, "openAppSettings").value);
  }
}
