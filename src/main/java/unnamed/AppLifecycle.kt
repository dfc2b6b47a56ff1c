package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Foreground / background of the whole app, from the activity callbacks: it is in the foreground
 * while at least one activity is started. Each return to the foreground calls the listeners.
 * (ProcessLifecycleOwner is not used: its start-up provider is not in the app's manifest.)
 */
object AppLifecycle : Application.ActivityLifecycleCallbacks {
    private val foregroundListeners = CopyOnWriteArrayList<() -> Unit>()
    private var registeredWith: Application? = null
    private var startedActivities = 0

    fun init(application: Application) {
        synchronized(this) {
            if (registeredWith === application) return
            registeredWith = application
        }
        application.registerActivityLifecycleCallbacks(this)
    }

    fun addForegroundListener(listener: () -> Unit) {
        foregroundListeners.addIfAbsent(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ > 0) return
        AppLogger.d("AppLifecycle", "app foreground")
        for (listener in foregroundListeners) {
            runCatching(listener).onFailure { AppLogger.e("AppLifecycle", "foreground listener failed", it) }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Started before init: its stop is not counted, so the count never goes below 0.
        if (startedActivities == 0) return
        if (--startedActivities == 0) {
            AppLogger.d("AppLifecycle", "app background")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
