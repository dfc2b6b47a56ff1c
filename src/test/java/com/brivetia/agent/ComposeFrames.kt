package com.brivetia.agent

import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Compose keeps one `AndroidUiDispatcher.Main` per process, made with the first test's
 * Choreographer; Robolectric gives each test a new Choreographer and drops the queued messages, so
 * a later test's screens would get no frames and a dispatch left pending would block the
 * dispatcher for good. This hands the dispatcher this test's Choreographer and main-looper handler
 * and clears its "already scheduled" flags.
 */
object ComposeFrames {
    fun useThisTestsChoreographer() {
        val lazy = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
        if (!lazy.isInitialized()) return
        val dispatcher = (lazy.value as CoroutineContext)[ContinuationInterceptor] as AndroidUiDispatcher
        val choreographer = Choreographer.getInstance()
        set(dispatcher, "choreographer", choreographer)
        set(dispatcher, "handler", Handler(Looper.getMainLooper()))
        set(dispatcher.frameClock, "choreographer", choreographer)
        synchronized(get(dispatcher, "lock")!!) {
            set(dispatcher, "scheduledTrampolineDispatch", false)
            set(dispatcher, "scheduledFrameDispatch", false)
        }
        // Runs again whatever was still queued when the last test ended.
        dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
    }

    private fun field(o: Any, name: String) = o.javaClass.getDeclaredField(name).apply { isAccessible = true }
    private fun get(o: Any, name: String): Any? = field(o, name).get(o)
    private fun set(o: Any, name: String, value: Any?) = field(o, name).set(o, value)
}
