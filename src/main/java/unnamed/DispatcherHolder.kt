/*
 * Every member named for IO returns Dispatchers.IO, and the main and default members return
 * Dispatchers.Main and Dispatchers.Default, so members in each group can be used interchangeably.
 * The object also holds one shared coroutine scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob

/** The coroutine dispatchers, under the names their callers use. */
object DispatcherHolder {
    val io: CoroutineDispatcher get() = Dispatchers.IO
    /**
     * As a JvmField, IO is read once when the object initialises, while the getters above read
     * Dispatchers.IO on each access.
     */
    @JvmField val IO: CoroutineDispatcher = Dispatchers.IO
    val dispatcher: CoroutineDispatcher get() = Dispatchers.IO

    @JvmName("ioFn") fun io(): CoroutineDispatcher = Dispatchers.IO
    fun getIO(): CoroutineDispatcher = Dispatchers.IO
    fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
    @JvmName("dispatcherFn") fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
    /**
     * This gets its own JVM name because the getter of the dispatcher property already compiles to
     * getDispatcher().
     */
    @JvmName("getDispatcherFn") fun getDispatcher(): CoroutineDispatcher = Dispatchers.IO
    fun main(): MainCoroutineDispatcher = Dispatchers.Main
    fun mainDispatcher(): MainCoroutineDispatcher = Dispatchers.Main
    fun default(): CoroutineDispatcher = Dispatchers.Default
    fun defaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    /**
     * The SupervisorJob keeps one failing child from cancelling the other children of the scope;
     * no member here ever cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    @JvmStatic fun getScope(): CoroutineScope = scope
}
