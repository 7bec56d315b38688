/*
 * Settings the plugin's channels share: the pattern a document's mime type must match (type/subtype)
 * and the channel names, in the order of PluginMethodHandler's kinds 1 to 7.
 */
package unnamed;

import java.util.regex.Pattern;

public final class PluginHolder {
  public final Pattern mimeTypePattern = Pattern.compile("[\\w.+-]+/[\\w.+-]+");
  public final String[] channels = {
      "com.chekaro.checkapp/secure_screen", "com.chekaro.checkapp/links", "com.chekaro.checkapp/pending",
      "com.chekaro.checkapp/print", "com.chekaro.checkapp/documents",
      "com.chekaro.checkapp/biometric_settings", "com.chekaro.checkapp/notification_settings"
  };
}
