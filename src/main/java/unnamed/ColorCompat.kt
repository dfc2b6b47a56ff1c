package unnamed

import androidx.core.content.ContextCompat

/** Reads a color resource with the application context. */
object ColorCompat {
    fun getColor(colorResId: Int): Int = ContextCompat.getColor(AppContextHolder.getContext(), colorResId)
}
