/*
 * Memoizes serializer lookups for Kotlin classes in four caches, split by whether type arguments
 * are supplied and whether a nullable serializer is wanted. Each cache is built from a factory
 * callback that computes the serializer on a miss. Non-parametrized lookups first ask for the
 * class's own serializer and fall back to a ReflectiveSerializer when ArrayCreator allows it.
 * Parametrized lookups resolve a serializer for each type argument from the default module, then
 * ask serializerWithProvider for the class's serializer. The nullable variants wrap any found
 * serializer with BuiltinSerializers.nullable and return null when nothing was found.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ParametrizedSerializerCache;
import kotlinx.serialization.internal.SerializerCache;

public abstract class SerializerLookup {

    /**
     * On a miss, the cache computes the entry through serializerOrNull, so a class without a
     * serializer produces null here.
     */
    public static final SerializerCache nonParametrizedCache = SerializerCacheFactory.createCache(new Function1() {
        @Override
        public final Object invoke(Object obj) {
            return SerializerLookup.serializerOrNull((KClass) obj);
        }
    });

    public static final SerializerCache nonParametrizedNullableCache = SerializerCacheFactory.createCache(new Function1() {
        @Override
        public final Object invoke(Object obj) {
            return SerializerLookup.nullableSerializer((KClass) obj);
        }
    });

    public static final ParametrizedSerializerCache parametrizedCache = SerializerCacheFactory.createParametrizedCache(new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return SerializerLookup.parametrizedSerializer((KClass) obj, (List) obj2);
        }
    });

    public static final ParametrizedSerializerCache parametrizedNullableCache = SerializerCacheFactory.createParametrizedCache(new Function2() {
        @Override
        public final Object invoke(Object obj, Object obj2) {
            return SerializerLookup.parametrizedSerializerNullable((KClass) obj, (List) obj2);
        }
    });

    /**
     * The flag only selects the cache. For example, isNullable true with a class that has its own
     * serializer returns that serializer wrapped as nullable.
     */
    public static final KSerializer cachedSerializer(KClass forClass, boolean isNullable) {
        if (!isNullable) {
            return (KSerializer) nonParametrizedCache.get(forClass);
        }
        return (KSerializer) nonParametrizedNullableCache.get(forClass);
    }

    /**
     * Reads only the first element, so an empty list throws IndexOutOfBoundsException under the
     * List contract.
     */
    public static final KClassifier firstTypeArgument(List<? extends KType> types) {
        return types.get(0).getClassifier();
    }

    /**
     * The parametrized caches key on both the class and the list of type arguments, so the same
     * class with different arguments gives separate entries.
     */
    public static final Object cachedParametrizedSerializer(KClass forClass, List<? extends KType> types, boolean isNullable) {
        if (!isNullable) {
            return parametrizedCache.get(forClass, types);
        }
        return parametrizedNullableCache.get(forClass, types);
    }

    public static KSerializer serializerOrNull(KClass forClass) {
        KSerializer kSerializerSerializerForClass = SerializersJvmKt.serializerForClass(forClass);
        // The nested conditional keeps the class's own serializer when one exists. Only when it is
        // null does it build a ReflectiveSerializer if ArrayCreator permits it, and otherwise it
        // returns null.
        return kSerializerSerializerForClass == null ? ArrayCreator.canUseReflectiveSerializer(forClass) ? new ReflectiveSerializer(forClass) : null : kSerializerSerializerForClass;
    }

    public static KSerializer nullableSerializer(KClass forClass) {
        KSerializer reflective = SerializersJvmKt.serializerForClass(forClass);
        if (reflective == null) {
            reflective = ArrayCreator.canUseReflectiveSerializer(forClass) ? new ReflectiveSerializer(forClass) : null;
        }
        // Only a serializer that was actually found is wrapped, so a missing serializer stays null
        // rather than becoming a nullable wrapper around nothing.
        if (reflective != null) {
            return BuiltinSerializers.nullable(reflective);
        }
        return null;
    }

    public static KSerializer parametrizedSerializer(KClass forClass, final List<? extends KType> types) {
        // Each entry of types is resolved against the default module, producing argument
        // serializers in the same order as the types.
        List listSerializersForParameters = SerializersJvmKt.serializersForParameters(SerializersModuleBuilders.defaultModule(), types, true);
        // The first argument's classifier is passed as a Function0, so it is computed only if
        // serializerWithProvider invokes it.
        return SerializersJvmKt.serializerWithProvider(forClass, listSerializersForParameters, new Function0() {
            @Override
            public final Object invoke() {
                return SerializerLookup.firstTypeArgument(types);
            }
        });
    }

    public static KSerializer parametrizedSerializerNullable(KClass forClass, final List<? extends KType> types) {
        List listSerializersForParameters = SerializersJvmKt.serializersForParameters(SerializersModuleBuilders.defaultModule(), types, true);
        KSerializer kSerializerSerializerWithProvider = SerializersJvmKt.serializerWithProvider(forClass, listSerializersForParameters, new Function0() {
            @Override
            public final Object invoke() {
                // Uses the raw-list twin of firstTypeArgument, which gives the same classifier for
                // the same list.
                return SerializerLookup.firstTypeArgumentClassifier(types);
            }
        });
        // Mirrors nullableSerializer: the serializerWithProvider result is wrapped only when it is
        // non-null.
        if (kSerializerSerializerWithProvider != null) {
            return BuiltinSerializers.nullable(kSerializerSerializerWithProvider);
        }
        return null;
    }

    /**
     * Does the same work as firstTypeArgument but takes a raw List and casts the element to KType.
     */
    public static final KClassifier firstTypeArgumentClassifier(List types) {
        return ((KType) types.get(0)).getClassifier();
    }
}
