/*
 * The one pending saveDocument call: the bytes to write and the result to answer once the picker
 * returns. The int and boolean the caller passes carry nothing this class keeps.
 */
package unnamed;

public final class PendingResult {
  public final byte[] bytes;
  public final MethodResult result;

  public PendingResult(byte[] bytes, MethodResult result, int tag, boolean flag) {
    this.bytes = bytes;
    this.result = result;
  }
}
