/*
 * Stand-in for the Flutter engine's method call handler, registered for one channel name.
 */
package unnamed;

import java.io.IOException;

public interface MethodCallHandler {
  void onMethodCall(MethodCall call, MethodResult result) throws IOException;
}
