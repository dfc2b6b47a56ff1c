package unnamed

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.PackageReference
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

/**
 * This factory is used to create implementations of Kotlin reflection API interfaces and their methods.
 * All methods in this class are open.
 */
open class ReflectionFactory {
    /**
     * Creates an instance of [KClass] for the specified [jClass].
     */

    open fun getOrCreateKotlinClass(jClass: Class<*>): KClass<*> = ClassReference(jClass)

    /**
     * Creates an instance of [KDeclarationContainer] for the specified [jClass].
     */

    open fun getOrCreateKotlinPackage(jClass: Class<*>, moduleName: String): KDeclarationContainer = PackageReference(jClass, moduleName)

    /**
     * Creates an instance of [KType] with the specified [classifier], type [arguments] and [isMarkedNullable].
     */

    open fun typeOf(classifier: KClassifier, arguments: List<KTypeProjection>, isMarkedNullable: Boolean): KType = TypeReference(classifier, arguments, isMarkedNullable)

    /**
     * Returns [reference] as a [KFunction].
     */

    open fun function(reference: FunctionReference): KFunction<*> = reference

    /**
     * Returns [reference] as a [KProperty0].
     */

    open fun property0(reference: PropertyReference0): KProperty0<*> = reference

    /**
     * Returns [reference] as a [KProperty1].
     */

    open fun property1(reference: PropertyReference1): KProperty1<*, *> = reference

    /**
     * Returns [reference] as a [KMutableProperty0].
     */

    open fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> = reference

    /**
     * Returns [reference] as a [KMutableProperty1].
     */

    open fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> = reference

    /**
     * Generates a string representation of [lambda].
     */

    open fun renderLambdaToString(lambda: FunctionBase<*>): String {
        // Takes the first generic interface the lambda class implements, so that class must
        // implement at least one or the index throws. For a one-argument lambda this is e.g.
        // "kotlin.jvm.functions.Function1<java.lang.String, java.lang.Integer>".
        val superTypeString = lambda.javaClass.genericInterfaces[0].toString()
        val prefix = "kotlin.jvm.functions."
        // Only the package prefix is stripped, giving "Function1<java.lang.String,
        // java.lang.Integer>" in that example. Strings from any other interface are returned
        // whole.
        return if (superTypeString.startsWith(prefix)) superTypeString.substring(prefix.length) else superTypeString
    }

    /**
     * Generates a string representation of [lambda].
     */

    open fun renderLambda(lambda: Lambda<*>): String = renderLambdaToString(lambda)
}
