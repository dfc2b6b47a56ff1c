package unnamed

import androidx.core.content.ContextCompat

/** Resolves a color resource id to its color with the application context. */
object ColorResolver {
    fun resolveColor(colorResId: Int): Int = ContextCompat.getColor(AppContextHolder.getContext(), colorResId)
}
