package unnamed

/** Reads a color resource with the application context (as ColorCompat). */
object ColorHelper {
    fun getColor(colorResId: Int): Int = ColorCompat.getColor(colorResId)
}
