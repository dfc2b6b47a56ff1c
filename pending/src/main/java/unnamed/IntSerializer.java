/*
 * Serializes Int values through kotlinx.serialization via the shared INSTANCE, exposing a
 * primitive descriptor named kotlin.Int and delegating to the encoder's encodeInt and the
 * decoder's decodeInt.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class IntSerializer implements KSerializer {
    public static final IntSerializer INSTANCE = new IntSerializer();
    public static final SerialDescriptor descriptor = new PrimitiveDescriptor("kotlin.Int", SentinelNode.Variant6.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Any Number is accepted and narrowed with intValue before encoding.
        encodeValue(encoder, ((Number) value).intValue());
    }

    public void encodeValue(Encoder encoder, int value) {
        encoder.encodeInt(value);
    }

    @Override
    public Integer deserialize(Decoder decoder) {
        return decoder.decodeInt();
    }
}
