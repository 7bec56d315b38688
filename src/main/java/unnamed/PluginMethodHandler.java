/*
 * Answers platform method calls for one channel per instance, chosen by kind. The channels toggle
 * the window's secure flag, open https links, hand over a pending value, print a private PDF, save
 * a document through the system picker, and open biometric, security or notification settings.
 * Every branch answers through a MethodResultWrapper with success, error or notImplemented. Saving
 * takes two steps: onMethodCall stores a PendingResult on the activity and launches the picker,
 * then onActivityResult takes that entry back and starts a SaveDocumentTask on a new thread. The
 * activity holds a single pendingSave slot, so only one save can be pending at a time.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.WindowManager;

import com.chekaro.checkapp.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class PluginMethodHandler implements ActivityResultListener, MethodCallHandler {
  /**
   * Selects which channel's methods this instance answers. Values 1 to 6 each have a case, and any
   * other value falls through to the notification and app-settings branch.
   */
  public final int kind;
  /**
   * Shared by all branches: its window, startActivity, private directories, pendingValue,
   * pendingSave and saveDocumentLauncher are all reached through it.
   */
  public final MainActivity activity;

  @Override
  public void onActivityResult(Object resultObject) {
    ActivityResult activityResult = (ActivityResult) resultObject;
    PendingResult pending = activity.pendingSave;
    if (pending == null) {
      return;
    }
    MethodResult result = pending.result;
    int resultCode = activityResult.resultCode;
    Intent data = activityResult.data;
    // The slot is cleared before any answer is sent, so a later saveDocument call is not rejected
    // as busy, whatever this result turns out to be.
    activity.pendingSave = null;
    // Any result code other than RESULT_OK, such as the user backing out of the picker, is
    // reported as success with the string "cancelled" rather than as an error.
    if (resultCode != Activity.RESULT_OK) {
      result.success("cancelled");
      return;
    }
    Uri uri = null;
    if (data != null) {
      uri = data.getData();
    }
    if (uri == null) {
      result.error(
          "save_failed",
          "\u0646\u0634\u0627\u0646\u06cc \u0641\u0627\u06cc\u0644 \u0627\u0646\u062a\u062e\u0627\u0628\u200c\u0634\u062f\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f.",
          null
      );
      return;
    }
    // The bytes are written off the main thread. The task gets the chosen uri and the whole
    // PendingResult, which still holds the bytes and the result wrapper that must be answered
    // later.
    Thread thread =
        new Thread(
            new SaveDocumentTask(
                activity,
                uri,
                pending
            )
        );
    thread.start();
  }

  public PluginMethodHandler(MainActivity mainActivity, int kind) {
    this.kind = kind;
    this.activity = mainActivity;
  }

  @Override
  public void onMethodCall(MethodCall call, MethodResult result) throws IOException {
    switch (this.kind) {
      case 1: {
        if (!call.method.equals("setBlocked")) {
          result.notImplemented();
        } else {
          // If the "blocked" argument is missing or null, the call gets an invalid_argument error
          // and the window flag is left untouched.
          Boolean blocked = (Boolean) call.argument("blocked");
          if (blocked == null) {
            result.error(
                "invalid_argument",
                "\u0622\u0631\u06af\u0648\u0645\u0627\u0646 'blocked' \u0644\u0627\u0632\u0645 \u0627\u0633\u062a.",
                null
            );
          } else {
            if (blocked) {
              activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
              activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            result.success(null);
          }
        }
        break;
      }
      case 2: {
        if (!call.method.equals("open")) {
          result.notImplemented();
        } else {
          // A null url leaves uri null, so nothing is opened and the answer is success(false)
          // rather than an error.
          String url = (String) call.argument("url");
          Uri uri = null;
          if (url != null) {
            uri = Uri.parse(url);
          }
          boolean opened = true;
          // Only https links are opened
          if (uri != null && Intrinsics.areEqual(uri.getScheme(), "https")) {
            try {
              // An https uri that no app can handle with VIEW yields false instead of letting the
              // exception reach the caller.
              activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            } catch (ActivityNotFoundException e) {
              opened = false;
            }
          } else {
            opened = false;
          }

          result.success(opened);
        }
        break;
      }
      case 3: {
        if (!call.method.equals("takePending")) {
          result.notImplemented();
        } else {
          // Read and clear: the value is handed over at most once, and a second call returns null
          // until the activity stores a new value.
          String pending = activity.pendingValue;
          activity.pendingValue = null;
          result.success(pending);
        }
        break;
      }
      case 4: {
        if (!call.method.equals("printPdf")) {
          result.notImplemented();
        } else {
          String path = (String) call.argument("path");
          String jobName = (String) call.argument("jobName");
          File file = null;
          if (path != null && !StringsKt.isBlank(path)) {
            try {
              // Canonicalising resolves symlinks and ".." segments, so the later prefix check
              // compares real locations. A path that cannot be resolved leaves file null and is
              // rejected.
              file = new File(path).getCanonicalFile();
            } catch (IOException e) {
              file = null;
            }
          }

          // Only readable, non-empty PDF files of at most 32 MiB inside the app's private directories are accepted
          boolean accepted = false;
          if (file != null && file.isFile() && file.canRead()) {
            String name = file.getName();
            if (StringsKt.endsWith(name, ".pdf", true)) {
              long length = file.length();
              if (length > 0L && length <= 33554432L) {
                // The candidate roots are the app's files, cache and no-backup directories and its
                // "flutter" directory.
                List<File> dirs = ArraysKt.asList(new File[]{
                    activity.getFilesDir(), activity.getCacheDir(), activity.getNoBackupFilesDir(),
                    activity.getDir("flutter", Context.MODE_PRIVATE)
                });
                ArrayList<String> roots = new ArrayList<>();
                for (File dir : dirs) {
                  String root = null;
                  try {
                    // A directory whose canonical path cannot be read is skipped rather than
                    // failing the whole request.
                    root = dir.getCanonicalPath();
                  } catch (IOException e) {
                  }
                  if (root != null) {
                    roots.add(root);
                  }
                }

                boolean inside = false;
                for (String root : roots) {
                  String filePath = file.getPath();
                  // Appending the separator stops a sibling such as "files2" from matching the
                  // root "files". The file must lie strictly below a root, never be the root
                  // itself.
                  if (filePath.startsWith(root + File.separator)) {
                    inside = true;
                    break;
                  }
                }

                if (inside) {
                  // The file has to start with the PDF signature
                  try (FileInputStream stream = new FileInputStream(file)) {
                    byte[] header = new byte[5];
                    // The first five bytes are decoded and compared with "%PDF-". A read that
                    // returns fewer than five bytes rejects the file, and so does an I/O error.
                    accepted = stream.read(header) == 5 && new String(header, Charsets.UTF_8).equals("%PDF-");
                  } catch (IOException e) {
                    accepted = false;
                  }
                }
              }
            }
          }

          // From here on, file is null for every kind of rejection, so one file_rejected error
          // covers all of them.
          if (!accepted) {
            file = null;
          }

          if (file == null) {
            result.error(
                "file_rejected",
                "\u0641\u0627\u06cc\u0644 PDF \u0642\u0627\u0628\u0644 \u0686\u0627\u067e \u062f\u0631 \u067e\u0648\u0634\u0647\u0654 \u062e\u0635\u0648\u0635\u06cc \u0627\u067e \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f.",
                null
            );
          } else {
            // The print service may be missing or of another type, and both cases end as
            // print_unavailable.
            Object service = activity.getSystemService("print");
            PrintManager printManager = null;
            if (service instanceof PrintManager) {
              printManager = (PrintManager) service;
            }

            if (printManager == null) {
              result.error(
                  "print_unavailable",
                  "\u0633\u0631\u0648\u06cc\u0633 \u0686\u0627\u067e \u0627\u06cc\u0646 \u062f\u0633\u062a\u06af\u0627\u0647 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0646\u06cc\u0633\u062a.",
                  null
              );
            } else {
              String rawTitle = jobName;
              if (jobName == null) {
                rawTitle = "";
              }

              // Control characters are removed, and the rest is trimmed and cut to 80 characters.
              // For example, "  Monthly\tList  " becomes "  MonthlyList  " and then "MonthlyList".
              StringBuilder titleBuilder = new StringBuilder();
              int titleLength = rawTitle.length();

              for (int i = 0; i < titleLength; ++i) {
                char ch = rawTitle.charAt(i);
                if (!Character.isISOControl(ch)) {
                  titleBuilder.append(ch);
                }
              }

              String title = StringsKt.take(StringsKt.trim(titleBuilder.toString()).toString(), 80);
              // A null, blank or all-control jobName ends up empty here and falls back to
              // "sample-report".
              if (title.length() == 0) {
                title = "sample-report";
              }

              // The default job attributes are ISO A4 media in color.
              PrintAttributes attributes = new PrintAttributes.Builder()
                  .setMediaSize(PrintAttributes.MediaSize.ISO_A4).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();

              try {
                // success(true) only means the job was handed to the print manager;
                // PdfPrintAdapter supplies the file afterwards. Any exception thrown by print
                // itself is answered as print_failed.
                printManager.print(title, new PdfPrintAdapter(file, title), attributes);
                result.success(true);
              } catch (Exception e) {
                result.error(
                    "print_failed",
                    "\u0634\u0631\u0648\u0639 \u06a9\u0627\u0631 \u0686\u0627\u067e \u0646\u0627\u0645\u0648\u0641\u0642 \u0628\u0648\u062f.",
                    null
                );
              }
            }
          }
        }
        break;
      }
      case 5: {
        if (!call.method.equals("saveDocument")) {
          result.notImplemented();
          break;
        }
        // The arguments are cast without checks, so an argument of the wrong type throws
        // ClassCastException out of onMethodCall.
        String fileName = (String) call.argument("fileName");
        String mimeType = (String) call.argument("mimeType");
        byte[] bytes = (byte[]) call.argument("bytes");
        if (fileName == null) {
          fileName = "";
        }
        // Keep only the last path segment and drop characters not allowed in file names
        String baseName = StringsKt.substringAfterLast(fileName, '/', fileName);
        baseName = StringsKt.substringAfterLast(baseName, '\\', baseName);
        StringBuilder sb = new StringBuilder();
        int n = baseName.length();
        for (int i = 0; i < n; i++) {
          char ch = baseName.charAt(i);
          if (!Character.isISOControl(ch) && "*?:\"<>|".indexOf(ch, 0) < 0) {
            sb.append(ch);
          }
        }
        // The name is trimmed, cut to 120 characters, then trimmed again because the cut can leave
        // trailing spaces. For example, "../a/My:Report?.pdf " keeps "My:Report?.pdf " after the
        // last '/', then loses ':' and '?', ending as "MyReport.pdf".
        String cleaned = StringsKt.trim(StringsKt.take(StringsKt.trim(sb.toString()).toString(), 120)).toString();
        // An empty name and the "." and ".." entries are rejected, so the picker is never offered
        // a directory reference as its title.
        if (cleaned.length() == 0 || cleaned.equals(".") || cleaned.equals("..")) {
          cleaned = null;
        }
        // If the name or any later check fails, control falls through past this block to the
        // shared invalid_argument error.
        if (cleaned != null) {
          String trimmedMimeType = null;
          if (mimeType != null) {
            trimmedMimeType = StringsKt.trim(mimeType).toString();
          }
          // A missing mime type is tested as the empty string against the holder's pattern. The
          // data must also be non-empty and at most 32 MiB.
          String checkedMimeType = trimmedMimeType != null ? trimmedMimeType : "";
          if (MainActivity.pluginHolder.mimeTypePattern.matcher(checkedMimeType).matches()
              && bytes != null && bytes.length != 0 && bytes.length <= 33554432L) {
            // Only one save may be pending. A second call while the picker is open gets busy, and
            // the first request keeps its slot.
            if (activity.pendingSave != null) {
              result.error(
                  "busy",
                  "\u06cc\u06a9 \u0630\u062e\u06cc\u0631\u0647\u0654 \u0633\u0646\u062f \u062f\u06cc\u06af\u0631 \u062f\u0631 \u062c\u0631\u06cc\u0627\u0646 \u0627\u0633\u062a.",
                  null
              );
              break;
            }
            Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType(trimmedMimeType);
            intent.putExtra("android.intent.extra.TITLE", cleaned);
            // The pending entry is stored before launching so that onActivityResult can find it.
            // If no picker activity exists, the slot is cleared again and save_failed is sent.
            activity.pendingSave = new PendingResult(bytes, result);
            try {
              activity.saveDocumentLauncher.launch(intent);
            } catch (ActivityNotFoundException e) {
              activity.pendingSave = null;
              result.error(
                  "save_failed",
                  "\u0628\u0631\u0646\u0627\u0645\u0647\u200c\u0627\u06cc \u0628\u0631\u0627\u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0645\u062d\u0644 \u0630\u062e\u06cc\u0631\u0647 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f.",
                  null
              );
            }
            // After a launch this call sends no answer; the result is delivered later from
            // onActivityResult.
            break;
          }
        }
        result.error(
            "invalid_argument",
            "\u0648\u0631\u0648\u062f\u06cc \u0630\u062e\u06cc\u0631\u0647\u0654 \u0633\u0646\u062f \u0646\u0627\u0645\u0639\u062a\u0628\u0631 \u0627\u0633\u062a.",
            null
        );
        break;
      }
      case 6: {
        if (!call.method.equals("open")) {
          result.notImplemented();
        } else {
          ArrayList<Intent> intents = new ArrayList<>();
          // BIOMETRIC_ENROLL is only added on API 30 and above, so older devices start with the
          // security screen. The list order is the fallback order.
          if (Build.VERSION.SDK_INT >= 30) {
            intents.add(new Intent("android.settings.BIOMETRIC_ENROLL"));
          }

          intents.add(new Intent("android.settings.SECURITY_SETTINGS"));
          intents.add(new Intent("android.settings.SETTINGS"));
          int index = 0;

          // Try each settings screen in turn until one can be opened
          boolean opened;
          while (true) {
            if (index >= intents.size()) {
              opened = false;
              break;
            }

            Intent intent = intents.get(index);
            index++;

            try {
              // The first screen that starts wins. If none of them can be resolved, the answer is
              // success(false).
              activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
              continue;
            }

            opened = true;
            break;
          }

          result.success(opened);
        }
        break;
      }
      default: {
        String method = call.method;
        boolean opened = true;
        if (method.equals("open")) {
          // Per-app notification settings are only tried on API 26 and above; older devices get
          // false without any attempt.
          if (Build.VERSION.SDK_INT >= 26) {
            Intent intent = (new Intent("android.settings.APP_NOTIFICATION_SETTINGS")).putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());

            try {
              activity.startActivity(intent);
            } catch (ActivityNotFoundException | SecurityException e) {
              opened = false;
            }
          } else {
            opened = false;
          }

          result.success(opened);
        } else if (method.equals("openAppSettings")) {
          // The "package" uri built from this app's package name opens the app's details screen in
          // system settings.
          Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));

          try {
            activity.startActivity(intent);
          } catch (ActivityNotFoundException | SecurityException e) {
            opened = false;
          }

          result.success(opened);
        } else {
          result.notImplemented();
        }
        break;
      }
    }
  }
}
