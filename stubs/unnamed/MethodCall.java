/*
 * Stand-in for the Flutter engine's method call: the method name and its arguments map, as the
 * Dart side sends them over a channel.
 */
package unnamed;

import java.util.Map;

public final class MethodCall {
  public final String method;
  public final Map<String, Object> arguments;

  public MethodCall(String method, Map<String, Object> arguments) {
    this.method = method;
    this.arguments = arguments;
  }

  public Object argument(String key) {
    return arguments == null ? null : arguments.get(key);
  }
}
