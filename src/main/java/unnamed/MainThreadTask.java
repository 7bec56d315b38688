/*
 * One answer to a method call, run on the main thread: kind 0 is success with value, 1 an error
 * with code, message and value as its details, any other kind notImplemented.
 */
package unnamed;

public final class MainThreadTask implements Runnable {
  public final int kind;
  public final MethodResult result;
  public final String code;
  public final String message;
  public final Object value;

  public MainThreadTask(int kind, MethodResult result, String code, String message, Object value) {
    this.kind = kind;
    this.result = result;
    this.code = code;
    this.message = message;
    this.value = value;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0:
        result.success(value);
        break;
      case 1:
        result.error(code, message, value);
        break;
      default:
        result.notImplemented();
        break;
    }
  }
}
