/*
 * Each static method forwards to one shared factory that is chosen when the object is first
 * initialized, so every call behaves according to which factory that initialization produced.
 */
package unnamed

import java.util.Collections
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KType

/**
 * Entry point for Kotlin reflection objects; uses the full reflection implementation when it is
 * on the classpath and a basic factory otherwise.
 */
object Reflection {
    @JvmField
    val factory = try {
        // Loads the class by name and builds it through its no-argument constructor. If the class
        // is absent, is not a ReflectionFactory, or cannot be instantiated or accessed, the result
        // is null and the elvis below falls back to a plain ReflectionFactory. Any other
        // exception, such as one thrown by the constructor, escapes and fails initialization of
        // this object.
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
            .newInstance() as ReflectionFactory
    } catch (_: ClassCastException) {
        null
    } catch (_: ClassNotFoundException) {
        null
    } catch (_: InstantiationException) {
        null
    } catch (_: IllegalAccessException) {
        null
    } ?: ReflectionFactory()

    /**
     * A single zero-length array that callers can share, since an empty array has no elements to
     * change.
     */
    @JvmField
    val emptyKClassArray = arrayOf<KClass<*>>()

    @JvmStatic
    fun typeOf(c: Class<*>): KType {
        // Builds a non-nullable type with no type arguments from the class's KClass; the !! throws
        // NullPointerException if the factory returns no KClass for c.
        return factory.typeOf(kotlinClass(c)!!, Collections.emptyList(), false)
    }

    @JvmStatic
    fun property0(reference: PropertyReference0): KProperty0<*>? {
        return factory.property0(reference)
    }

    @JvmStatic
    fun property1(reference: PropertyReference1): KProperty1<*, *>? {
        return factory.property1(reference)
    }

    @JvmStatic
    fun kotlinClass(c: Class<*>): KClass<*>? {
        return factory.getOrCreateKotlinClass(c)
    }

    @JvmStatic
    fun packageOf(c: Class<*>): KDeclarationContainer? {
        return this.factory.getOrCreateKotlinPackage(c, "")
    }

    @JvmStatic
    fun function(reference: FunctionReference): KFunction<*>? {
        return factory.function(reference)
    }

    @JvmStatic
    fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*>? {
        return factory.mutableProperty0(reference)
    }

    @JvmStatic
    fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *>? {
        return factory.mutableProperty1(reference)
    }

    @JvmStatic
    fun renderFunction(base: FunctionBase<*>): String? {
        return factory.renderLambdaToString(base)
    }
    /**
     * Unlike renderFunction, this accepts only Lambda instances and goes to the factory's separate
     * renderLambda method.
     */
    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String? {
        return factory.renderLambda(lambda)
    }
}
