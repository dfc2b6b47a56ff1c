package unnamed

import android.os.SystemClock

/** Runs an action once it has been asked for [count] times in a row, each within [windowMs] of the one before (a hidden multi-tap). */
object ActionThrottler {
    private var lastAt = 0L
    private var hits = 0

    fun throttle(windowMs: Long, count: Int, action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastAt > windowMs) hits = 0
        lastAt = now
        hits++
        if (hits >= count) {
            hits = 0
            action()
        }
    }
}
