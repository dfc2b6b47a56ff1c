/*
 * Serializes kotlin.Unit by handing all work to a UnitPrimitiveSerializer built with the serial
 * name kotlin.Unit and the Unit singleton. The descriptor, encoding and decoding all follow that
 * delegate.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UnitSerializer implements KSerializer {
    public static final UnitSerializer INSTANCE = new UnitSerializer();
    public final UnitPrimitiveSerializer delegate = new UnitPrimitiveSerializer("kotlin.Unit", Unit.INSTANCE);

    @Override
    public void serialize(Encoder encoder, Object value_) {
        // The cast throws ClassCastException for any value that is not Unit.
        serializeUnit(encoder, (Unit) value_);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // The delegate's decoded result is discarded, and the Unit singleton is returned whatever
        // was read.
        deserializeUnit(decoder);
        return Unit.INSTANCE;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return delegate.getDescriptor();
    }

    public void serializeUnit(Encoder encoder, Unit value_) {
        delegate.serialize(encoder, value_);
    }

    public void deserializeUnit(Decoder decoder) {
        delegate.deserialize(decoder);
    }
}
