package unnamed

import android.view.View

/** Debounced click (600 ms between taps), see setDebouncedClick. */
fun View.setOnDebouncedClickListener(onClick: (View) -> Unit) = setDebouncedClick(onClick = onClick)

fun View.clickDebounce(onClick: (View) -> Unit) = setDebouncedClick(onClick = onClick)

/** Throttled click: at most one tap per 500 ms runs. */
fun View.clickThrottle(onClick: (View) -> Unit) = setThrottledClick(this, onClick)

/** Object form of the debounced click, for callers that pass the view. */
object ClickDebounce {
    fun setDebouncedClick(view: View, onClick: (View) -> Unit) = view.setDebouncedClick(onClick = onClick)

    fun setSimpleClick(view: View, onClick: (View) -> Unit) = unnamed.setSimpleClick(view, onClick)
}
