/*
 * Decodes text with the given deserializer through a StreamDecoder built from the codec, the
 * descriptor holder and the deserializer's descriptor.
 */
package unnamed;

import kotlinx.serialization.DeserializationStrategy;

public abstract class SerializationUtil {
    public static final Object decodeSerializable(
            JsonCodec jsonCodec,
            String string,
            SerialDescriptorHolder descriptor,
            DeserializationStrategy deserializer
    ) {
        // Each getClass call throws NullPointerException at once for a null argument.
        jsonCodec.getClass();
        string.getClass();
        descriptor.getClass();
        deserializer.getClass();
        StreamDecoder decoder = new StreamDecoder(jsonCodec, descriptor, string, deserializer.getDescriptor());
        Object result = decoder.decodeSerializableValue(deserializer);
        return result;
    }
}
