/*
 * Stand-in for the Flutter engine's channel registry: the app registers one handler per channel
 * name, and send delivers a call as the Dart side would. A channel without a handler answers
 * notImplemented.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class MethodChannels {
  public final Map<String, MethodCallHandler> handlers = new HashMap<>();

  public void setMethodCallHandler(String channel, MethodCallHandler handler) {
    handlers.put(channel, handler);
  }

  public void send(String channel, MethodCall call, MethodResult result) throws IOException {
    MethodCallHandler handler = handlers.get(channel);
    if (handler == null) {
      result.notImplemented();
    } else {
      handler.onMethodCall(call, result);
    }
  }
}
