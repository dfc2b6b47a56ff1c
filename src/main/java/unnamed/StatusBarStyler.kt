package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat

/** The app's status bar: transparent, drawn over by the content, with dark icons. */
object StatusBarStyler {
    @Suppress("DEPRECATION")
    fun applyTo(window: Window) {
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /** Whether the status bar of [activity] shows dark text and icons. */
    fun isTextDark(activity: Activity): Boolean =
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars

    /** Dark (true) or light (false) status bar text and icons for [activity]. */
    fun setTextDark(activity: Activity, dark: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = dark
    }
}
