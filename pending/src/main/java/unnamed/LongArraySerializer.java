/*
 * Serializes long[] values one element at a time through kotlinx composite encoders and decoders,
 * with the element descriptor built from the long serializer in the base constructor. Decoding
 * reads each element by index and appends it to a LongArrayBuilder. Encoding walks the array from
 * index 0 and writes the first i elements in order.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class LongArraySerializer extends InlineSerializerBase implements KSerializer {

    /**
     * Shared instance, so callers need not build a new serializer each time.
     */
    public static final LongArraySerializer INSTANCE = new LongArraySerializer();

    public LongArraySerializer() {
        super(BuiltinSerializers.serializerOf(LongSerialKind.LONG));
    }

    @Override
    public int sizeOf(Object tArray) {
        return arraySize((long[]) tArray);
    }

    public int arraySize(long[] jArr) {
        return jArr.length;
    }

    @Override
    public long[] emptyArray() {
        return new long[0];
    }
    /**
     * The index i only tells the decoder which element to read. The value is always appended to
     * the builder's end, so elements must be decoded in order. The flag z is not read.
     */
    public void decodeLongInto(CompositeDecoder decoder, int i, LongArrayBuilder builder, boolean z) {
        builder.add(decoder.decodeLongElement(getDescriptor(), i));
    }
    @Override
    public void readElement(CompositeDecoder decoder, int i, Object obj, boolean z) {
        decodeLongInto(decoder, i, (LongArrayBuilder) obj, z);
    }

    @Override
    public Object toBuilder(Object obj) {
        return wrapBuilder((long[]) obj);
    }

    @Override
    public void writeElements(CompositeEncoder compositeEncoder, Object tArray, int i) {
        encodeElements(compositeEncoder, (long[]) tArray, i);
    }


    public LongArrayBuilder wrapBuilder(long[] jArr) {
        return new LongArrayBuilder(jArr);
    }

    /**
     * i is a count, not an upper index. For {5, 7, 9} with i = 2, this writes 5 at 0 and 7 at 1
     * and skips 9. An i larger than the array length throws ArrayIndexOutOfBoundsException.
     */
    public void encodeElements(CompositeEncoder compositeEncoder, long[] jArr, int i) {
        int i2 = 0;
        while (i2 < i) {
            compositeEncoder.encodeLongElement(getDescriptor(), i2, jArr[i2]);
            i2++;
        }
    }

}
