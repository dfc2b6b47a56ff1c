/*
 * Click helpers for views. setDebouncedClick stores its interval in one view tag and the last
 * accepted click time in another, and isClickAllowed reads both. setThrottledClick instead keeps
 * its last time in a LongRef captured by the listener, with a fixed 500 ms on the elapsed-realtime
 * clock.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * 扩展函数：防抖单击
 */
fun View.setDebouncedClick(interval: Long = 600L, onClick: (View) -> Unit) {
    setTag(lastTimeTagId, interval)
    this.setOnClickListener {
        performIfAllowed(onClick, it)
    }
}

/** 延迟防抖单击（同 setDebouncedClick） */
fun View.setDelayClick(interval: Long = 600L, onClick: (View) -> Unit) = setDebouncedClick(interval, onClick)

// lastTimeTagId 下保存的是点击间隔，delayTagId 下保存的是上次点击时间
var lastTimeTagId = ViewTags.tag_id_trigger_last_time
var delayTagId = ViewTags.tag_id_trigger_delay

fun setSimpleClick(view: View, listener: (View) -> Unit) {
    view.setOnClickListener {
        invokeClick(listener, it)
    }
}
fun setThrottledClick(view: View, listener: (View) -> Unit) {
    // Starts at 0, so the first click passes once the device has been up longer than the interval.
    val lastClickTime = Ref.LongRef()
    view.setOnClickListener {
        throttleClick(lastClickTime, 500L, listener, it)
    }
}
private fun invokeClick(function: (View) -> Unit, v: View) = function(v)
private fun throttleClick(lastTime: Ref.LongRef, interval: Long, function: (View) -> Unit, v: View) {
    val currentTime = SystemClock.elapsedRealtime()
    if (currentTime - lastTime.element >= interval) {
        lastTime.element = currentTime
        function(v)
    }
}
private fun performIfAllowed(listener: (View) -> Unit, view: View) {
    if (isClickAllowed(view)) listener(view)
}
fun isClickAllowed(view: View): Boolean {
    // Missing tags fall back to 600 ms and time 0. Example: with interval 600 and the last click
    // at 1000, a click at 1500 is rejected and 1600 is accepted.
    val interval = view.getTag(lastTimeTagId) as Long? ?: 600L
    val lastTime = view.getTag(delayTagId) as Long? ?: 0L
    val currentTime = System.currentTimeMillis()
    return (currentTime - lastTime >= interval).also {
        // Only accepted clicks update the stored time, so rejected taps do not extend the window.
        if (it) view.setTag(delayTagId, currentTime)
    }
}
