/*
 * Supplies byte chunks from a byte array handed to the base class; each segment it creates is a
 * ByteArrayChunk over the given array and size.
 */
package unnamed;

public final class ByteArraySource extends ByteChunkSourceBase {

    public ByteArraySource(byte[] data) {
        super(data);
    }

    @Override
    public ByteChunk createSegment(byte[] arr, int size) {
        return new ByteArrayChunk(arr, size);
    }
}
