/*
 * Serializes a kotlinx-datetime UtcOffset as a plain string. serialize writes the offset's
 * toString text, and deserialize passes the decoded string to a UtcOffset companion function to
 * rebuild it. The shared INSTANCE and the static descriptor are what callers hand to
 * kotlinx.serialization.
 */
package unnamed;

import kotlinx.datetime.UtcOffset;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UtcOffsetSerializer implements KSerializer {
    public static final UtcOffsetSerializer INSTANCE = new UtcOffsetSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptors.newDescriptor("kotlinx.datetime.UtcOffset", SentinelNode.Variant9.INSTANCE);

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Entry point from the untyped KSerializer interface; a value that is not a UtcOffset
        // fails the cast with ClassCastException.
        serialize(encoder, (UtcOffset) value);
    }

    public void serialize(Encoder encoder, UtcOffset utcOffset) {
        encoder.getClass();
        utcOffset.getClass();
        encoder.encodeString(utcOffset.toString());
    }

    @Override
    public UtcOffset deserialize(Decoder decoder) {
        decoder.getClass();
        return UtcOffset.O8u3007oO8u300788.〇O8(UtcOffset.Companion, decoder.decodeString(), null, 2, null);
    }
}
