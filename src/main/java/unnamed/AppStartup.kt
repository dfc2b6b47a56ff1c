package unnamed

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Start-up work deferred until the main screen's first frame (which comes after the privacy
 * consent): the analytics SDK is initialised and started. Runs once per process.
 */
object AppStartup {
    private val done = AtomicBoolean(false)

    fun initAfterFirstFrame(context: Context) {
        if (!done.compareAndSet(false, true)) return
        AnalyticsManager.INSTANCE.init(context.applicationContext, context.packageName, AppConfig.getContentUrl(), null)
        AnalyticsManager.INSTANCE.start()
    }
}
