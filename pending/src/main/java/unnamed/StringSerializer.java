/*
 * Serializes String values with the encoder's encodeString and reads them back with decodeString,
 * under one shared primitive descriptor named kotlin.String.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class StringSerializer implements KSerializer {

	@Override
	public SerialDescriptor getDescriptor() { return this.descriptor; }
	
	@Override
	public void serialize(Encoder encoder, Object obj) {
		// A non-String value fails on this cast, and a null one throws NullPointerException in
		// encodeString.
		String value = (String) obj;
		
		encodeString(encoder, value);
	}

	@Override
	public String deserialize(Decoder decoder) {
		decoder.getClass();
		return decoder.decodeString();
	}
	
	public void encodeString(Encoder encoder, String value) {
		encoder.getClass();
		value.getClass();
		encoder.encodeString(value);
	}
	
	public static final SerialDescriptor descriptor;
	
    public static final StringSerializer INSTANCE = new StringSerializer();
    
    static {
    	// Assigned after INSTANCE is built, which works because the default constructor never
    	// reads the descriptor.
    	descriptor = new PrimitiveDescriptor("kotlin.String", SentinelNode.Variant9.INSTANCE);
    }
}
