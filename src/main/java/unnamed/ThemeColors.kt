package unnamed

import androidx.compose.ui.graphics.Color

/** Colours of the app's dark theme that Compose parts share. */
object ThemeColors {
    fun surfaceColor(): Color = Color(0xFF161616)

    fun titleColor(): Color = Color.White
}
