/*
 * Stand-in for the Flutter engine's method result: the one answer a method call gets.
 */
package unnamed;

public interface MethodResult {
  void success(Object result);

  void error(String errorCode, String errorMessage, Object errorDetails);

  void notImplemented();
}
