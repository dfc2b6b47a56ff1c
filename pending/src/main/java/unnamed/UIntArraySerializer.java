/*
 * Encodes and decodes UIntArrayWrapper values for kotlinx.serialization by working on the int[]
 * each wrapper yields from its empty() method. The overridden hooks split the work. collectionSize
 * and writeContent serve writing: each of the first size ints becomes an inline element of this
 * serializer's descriptor. toBuilder, emptyCollection and readElement serve reading: each decoded
 * int passes through UIntArrayDescriptors.fromInt and is appended to a UIntArrayBuilder.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class UIntArraySerializer extends InlineSerializerBase implements KSerializer {
    public static final UIntArraySerializer INSTANCE = new UIntArraySerializer();

    @Override
    public Object toBuilder(Object uIntArrayWrapper) {
        return toArrayBuilder(((UIntArrayWrapper) uIntArrayWrapper).empty());
    }

    @Override
    public void readElement(CompositeDecoder decoder, int i, Object obj, boolean z) {
        readUIntElement(decoder, i, (UIntArrayBuilder) obj, z);
    }

    @Override
    public Object emptyCollection() {
        return UIntArrayWrapper.box(empty());
    }

    @Override
    public int collectionSize(Object collection) {
        return arraySize(((UIntArrayWrapper) collection).empty());
    }

    @Override
    public void writeContent(CompositeEncoder encoder, Object content, int size) {
        serializeContent(encoder, ((UIntArrayWrapper) content).empty(), size);
    }

    public UIntArraySerializer() {
        super(BuiltinSerializers.serializer(UIntArrayDescriptors.Companion));
    }

    public int[] empty() {
        return UIntArrayWrapper.create(0);
    }

    public void serializeContent(CompositeEncoder encoder, int[] iArr, int i) {
        // The loop index doubles as the element index given to encodeInlineElement, so output
        // positions match array positions 0 through i-1.
        for (int i2 = 0; i2 < i; i2++) {
            encoder.encodeInlineElement(getDescriptor(), i2).encodeInt(UIntArrayWrapper.get(iArr, i2));
        }
    }

    public void readUIntElement(CompositeDecoder decoder, int i, UIntArrayBuilder builder, boolean z) {
        // The value is appended rather than stored at index i, so elements must be decoded in
        // index order for the rebuilt array to match.
        builder.append(UIntArrayDescriptors.fromInt(decoder.decodeInlineElement(getDescriptor(), i).decodeInt()));
    }

    public UIntArrayBuilder toArrayBuilder(int[] collection) {
        return new UIntArrayBuilder(collection, null);
    }

    public int arraySize(int[] collection) {
        return UIntArrayWrapper.size(collection);
    }
}
