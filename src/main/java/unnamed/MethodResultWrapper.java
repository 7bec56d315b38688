/*
 * Wraps the engine's result for one call and answers it on the main thread, so that a call may be
 * answered from another thread, as SaveDocumentTask does.
 */
package unnamed;

public final class MethodResultWrapper implements MethodResult {
  public final MethodResult result;
  public final Executor executor = new MainThreadExecutor();

  public MethodResultWrapper(MethodResult result) {
    this.result = result;
  }

  @Override
  public void success(Object value) {
    executor.execute(new MainThreadTask(0, result, null, null, value));
  }

  @Override
  public void error(String errorCode, String errorMessage, Object errorDetails) {
    executor.execute(new MainThreadTask(1, result, errorCode, errorMessage, errorDetails));
  }

  @Override
  public void notImplemented() {
    executor.execute(new MainThreadTask(2, result, null, null, null));
  }
}
