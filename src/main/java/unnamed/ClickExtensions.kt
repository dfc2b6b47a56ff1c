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

/** Item clicks on a quick adapter, ignoring a click that comes less than [interval] ms after the last one handled. */
fun <T : Any> com.chad.library.adapter4.BaseQuickAdapter<T, *>.setOnDebouncedItemClickListener(
    interval: Long = 600L,
    listener: (com.chad.library.adapter4.BaseQuickAdapter<T, *>, View, Int) -> Unit,
) {
    var last = 0L
    setOnItemClickListener { adapter, view, position ->
        val now = System.currentTimeMillis()
        if (now - last >= interval) {
            last = now
            listener(adapter, view, position)
        }
    }
}
