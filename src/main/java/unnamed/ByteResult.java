/*
 * Holds a success flag and a byte array in final fields; the array is stored and returned without
 * copying.
 */
package unnamed;

public final class ByteResult {
    public final boolean success;
    public final byte[] data;
    public ByteResult(boolean success, byte[] data) { this.success = success; this.data = data; }
    public byte[] getData() { return data; }
    public boolean isSuccess() { return success; }
}
