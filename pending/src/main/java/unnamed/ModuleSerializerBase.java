/*
 * Abstract contract for a serializers module: subclasses report emptiness, answer contextual and
 * polymorphic lookups, and replay their registrations into a SerializersModuleCollector. The
 * static getContextual$default bridge lets callers leave out the type-argument list.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import kotlin.reflect.KClass;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.modules.SerializersModuleCollector;

public abstract class ModuleSerializerBase {
    public ModuleSerializerBase(DefaultConstructorMarker marker) {
        this();
    }

    // 带默认参数调用 getContextual 的桥接方法；mask 第 2 位表示使用空的类型参数序列化器列表
    public static KSerializer getContextual$default(ModuleSerializerBase module, KClass kClass, List typeArgumentsSerializers, int mask, Object handler) {
        // A non-null handler marks a super call with default arguments, which goes to
        // Preconditions.fail instead of any lookup.
        if (handler == null) {
            // Mask 2 replaces whatever list was passed with an empty one, while mask 0 keeps the
            // caller's list, so the passed value only matters when bit 2 is clear.
            if ((mask & 2) != 0) {
                typeArgumentsSerializers = EmptyLists.emptyList();
            }

            return module.getContextual(kClass, typeArgumentsSerializers);
        } else {
            Preconditions.fail("Super calls with default arguments not supported in this target, function: getContextual");
            return null;
        }
    }

    public ModuleSerializerBase() {}

    public abstract boolean isEmpty();

    public abstract KSerializer getContextual(KClass kClass, List typeArgumentsSerializers);

    public abstract void collect(SerializersModuleCollector collector);

    public abstract SerializationStrategy getPolymorphicSerializer(KClass baseClass, Object value);

    public abstract DeserializationStrategy getPolymorphicDeserializer(KClass baseClass, String serializedClassName);

}
