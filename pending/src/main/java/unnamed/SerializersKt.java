/*
 * Collects serializer lookup entry points in one static class. Each method forwards its arguments
 * unchanged to SerializerLookup2, except the two that take a java.lang.reflect.Type, which go to
 * JavaSerializers. None adds checks, caching or fallback of its own, so results for null or
 * unknown types are whatever the target returns.
 */
package unnamed;

import java.lang.reflect.Type;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

import kotlinx.serialization.KSerializer;

public abstract class SerializersKt {
   public static final KSerializer serializerWithProvider(KClass kClass, List serializers, Function0 provider) {
      return SerializerLookup2.serializerWithProvider(kClass, serializers, provider);
   }

   /**
    * The overloads that take a ModuleSerializerBase pass it through; serializerForClass and
    * serializerForKType take no module.
    */
   public static final KSerializer serializerOrNullForType(ModuleSerializerBase module, KType type) {
      return SerializerLookup2.serializerOrNullForType(module, type);
   }

   public static final KSerializer serializerForClass(KClass kClass) {
      return SerializerLookup2.serializerForClass(kClass);
   }

   public static final KSerializer serializerForType(ModuleSerializerBase module, KType type) {
      return SerializerLookup2.serializerForType(module, type);
   }

   public static final KSerializer serializerForJavaType(ModuleSerializerBase module, Type type) {
      return JavaSerializers.serializerForJavaType(module, type);
   }

   public static final KSerializer serializerForKType(KType kType) {
      return SerializerLookup2.serializerForKType(kType);
   }

   public static final KSerializer serializerOrNullForJavaType(ModuleSerializerBase module, Type type) {
      return JavaSerializers.serializerOrNullForJavaType(module, type);
   }

   /**
    * The module, type arguments and isUnit flag are handed on as given, and the target's list is
    * returned directly.
    */
   public static final List serializersForParameters(ModuleSerializerBase serializersModule, List typeArguments, boolean isUnit) {
      return SerializerLookup2.serializersForParameters(serializersModule, typeArguments, isUnit);
   }
}
