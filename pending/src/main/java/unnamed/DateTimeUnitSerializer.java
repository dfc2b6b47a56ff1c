/*
 * Provides one serializer for kotlinx.datetime.DateTimeUnit whose descriptor, decoding-strategy
 * lookup and encoding-strategy lookup are each forwarded to a single lazily built inner object.
 * That object is built on the first read of serializerLazy from a serial name, the base class,
 * three unit subclasses and three serializers. Until that read, none of the nested unit
 * serializers is touched, even though the class itself has already been initialised.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.reflect.KClass;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Encoder;

public final class DateTimeUnitSerializer extends ou3007u3007u30078O0u30078 {
    public static final DateTimeUnitSerializer INSTANCE;
    public static final Lazy serializerLazy;

    private final u300788u30078o0oo getSerializer() {
        return (u300788u30078o0oo) serializerLazy.getValue();
    }

    @Override
    public KClass Oo0() {
        return ou3007o88Ou3007O.〇Ooo(kotlinx.datetime.DateTimeUnit.class);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return getSerializer().getDescriptor();
    }

    @Override
    public DeserializationStrategy 〇o0〇o0(CompositeDecoder compositeDecoder, String str) {
        return getSerializer().〇o0〇o0(compositeDecoder, str);
    }

    public SerializationStrategy findSubtypeEncodingStrategy(Encoder encoder, kotlinx.datetime.DateTimeUnit obj) {
        return getSerializer().〇oO(encoder, obj);
    }

    @Override
    public SerializationStrategy 〇oO(Encoder encoder, Object obj) {
        // The cast throws ClassCastException for any value that is not a DateTimeUnit, before the
        // inner object is consulted.
        return findSubtypeEncodingStrategy(encoder, (kotlinx.datetime.DateTimeUnit) obj);
    }

    static {
        DateTimeUnitSerializer instance = new DateTimeUnitSerializer();
        INSTANCE = instance;
        // INSTANCE is assigned first, and createSerializer only runs when the Lazy is first read.
        // With PUBLICATION mode, several threads may race to run the initializer, but only one
        // resulting value is kept and returned afterwards.
        serializerLazy = kotlin.u3007Ooo.O8〇oO8〇88(LazyThreadSafetyMode.PUBLICATION, DateTimeUnitSerializer::createSerializer);
    }

    public static u300788u30078o0oo createSerializer() {
        // The three subclasses and the three serializers are listed in the same order, so each
        // class sits at the same index as the serializer beside it.
        return new u300788u30078o0oo("kotlinx.datetime.DateTimeUnit", ou3007o88Ou3007O.〇Ooo(kotlinx.datetime.DateTimeUnit.class), new KClass[]{ou3007o88Ou3007O.〇Ooo(kotlinx.datetime.DateTimeUnit.u3007O8.class), ou3007o88Ou3007O.〇Ooo(kotlinx.datetime.DateTimeUnit.u3007o0u3007o0.class), ou3007o88Ou3007O.〇Ooo(kotlinx.datetime.DateTimeUnit.u3007oO.class)}, new KSerializer[]{DateBasedUnitSerializer.INSTANCE, TimeBasedUnitSerializer.INSTANCE, DayBasedUnitSerializer.INSTANCE});
    }
}
