/*
 * Singleton function that ignores its argument and always returns null.
 */
package unnamed

import kotlin.jvm.functions.Function1

object NullResultFunctionA : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
