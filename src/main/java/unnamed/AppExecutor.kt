package unnamed

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread. */
object AppExecutor {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** Posts [runnable] to the main thread, to run after the current work there. */
    fun execute(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    /** Runs [action] now when on the main thread, else posts it there. */
    fun runOnMainThread(action: () -> Unit) {
        if (isMainThread()) action() else mainHandler.post(action)
    }
}
