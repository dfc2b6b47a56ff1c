package unnamed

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
}
