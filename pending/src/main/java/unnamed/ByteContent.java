/*
 * Holds a byte array as given and encodes it anew on each getEncodedText call.
 */
package unnamed;

public abstract class ByteContent {
    public final byte[] bytes;

    public ByteContent(byte[] bytes) {
        this.bytes = bytes;
    }


    public final String getEncodedText() {
        return EncodingKt.encode(this.bytes);
    }
}
