/*
 * Wraps a KSerializer so values may be null: serialize writes a not-null mark and then delegates,
 * or encodes null. deserialize reads that mark to decide between delegating and decoding null. The
 * descriptor is built once in the constructor by wrapping the inner descriptor in
 * NullableSerialDescriptor.
 */
package unnamed;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class NullableSerializer implements KSerializer {

    public final KSerializer valueSerializer;
    public final SerialDescriptor descriptor;

    public NullableSerializer(KSerializer kSerializer) {
        // A null serializer fails here with NullPointerException before any field is set.
        kSerializer.getClass();
        this.valueSerializer = kSerializer;
        this.descriptor = new NullableSerialDescriptor(kSerializer.getDescriptor());
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        encoder.getClass();
        if (obj != null) {
            encoder.encodeNotNullMark();
            encoder.encodeSerializableValue((SerializationStrategy) valueSerializer, obj);
        } else {
            encoder.encodeNull();
        }
    }

    @Override
    public Object deserialize(Decoder decoder) {
        decoder.getClass();
        // The mark must be read first, mirroring the order in which serialize writes it.
        if (decoder.decodeNotNullMark()) {
            return decoder.decodeSerializableValue((DeserializationStrategy) valueSerializer);
        }
        return decoder.decodeNull();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact class, then compares the wrapped serializers; hashCode uses the same
        // serializer, so equal wrappers hash alike.
        if (obj == null || NullableSerializer.class != obj.getClass()) return false;
        return ObjectEquality.areEqual(valueSerializer, ((NullableSerializer) obj).valueSerializer);
    }

    @Override
    public int hashCode() {
        return valueSerializer.hashCode();
    }
}
