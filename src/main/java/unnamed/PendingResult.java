/*
 * The one pending saveDocument call: the bytes to write and the result to answer once the picker
 * returns.
 */
package unnamed;

public final class PendingResult {
  public final byte[] bytes;
  public final MethodResult result;

  public PendingResult(byte[] bytes, MethodResult result) {
    this.bytes = bytes;
    this.result = result;
  }
}
