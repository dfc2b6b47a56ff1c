/*
 * Registered as lifecycle callbacks, it keeps weak references to activities in creation order,
 * moves an activity to the end when it resumes, and drops it and any cleared references when it is
 * destroyed. getTopActivity scans from the end for the first live activity that is not finishing,
 * and every list access locks the list itself.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import java.lang.ref.WeakReference

/** Keeps the started activities in order, so that code without a context can reach the top one. */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<WeakReference<Activity>>()
    private var registeredWith: Application? = null

    fun register(app: Application) {
        // Registering the same Application again is a no-op; a different one is registered as
        // well.
        if (registeredWith === app) return
        registeredWith = app
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * With [A, B] where B is finishing, A is returned.
     */
    @JvmStatic fun getTopActivity(): Activity? = synchronized(activities) {
        activities.asReversed().firstNotNullOfOrNull { ref -> ref.get()?.takeUnless { it.isFinishing } }
    }

    @JvmStatic fun currentActivity(): Activity? = getTopActivity()
    @JvmStatic fun getCurrentActivity(): Activity? = getTopActivity()

    /** Starts [clazz] from the top activity, or as a new task from the application. */
    fun start(clazz: Class<out Activity>) {
        val from = getTopActivity()
        val intent = Intent(from ?: AppContextHolder.application, clazz)
        // Starting an activity from the application context requires the NEW_TASK flag.
        if (from == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        (from ?: AppContextHolder.application).startActivity(intent)
    }

    /** Records that [clazz] was shown (entered or left); it starts nothing. */
    fun trackPage(clazz: Class<out Activity>, entered: Boolean) {
        AppLogger.d("ActivityTracker", "page ${clazz.simpleName} ${if (entered) "enter" else "leave"}")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activities) { activities.add(WeakReference(activity)) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // This also prunes references whose activity has been collected.
        synchronized(activities) { activities.removeAll { it.get() == null || it.get() === activity } }
    }

    override fun onActivityResumed(activity: Activity) {
        synchronized(activities) {
            val i = activities.indexOfFirst { it.get() === activity }
            // The resumed activity moves to the end so it counts as top, and one already last
            // stays in place.
            if (i >= 0 && i != activities.lastIndex) activities.add(activities.removeAt(i))
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
