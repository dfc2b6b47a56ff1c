package unnamed

import android.os.SystemClock

/** Runs an action once it has been asked for [count] times within [windowMs] (a hidden multi-tap). */
object ActionThrottler {
    private var firstAt = 0L
    private var hits = 0

    fun throttle(windowMs: Long, count: Int, action: () -> Unit) {
        val now = SystemClock.elapsedRealtime()
        if (hits == 0 || now - firstAt > windowMs) {
            firstAt = now
            hits = 0
        }
        hits++
        if (hits >= count) {
            hits = 0
            action()
        }
    }
}
