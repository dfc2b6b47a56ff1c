/*
 * Keeps a persisted event counter with a cooldown window, stored in the "tddiag_fuse_limiter"
 * SharedPreferences under names prefixed by key. The constructor loads the saved count and window
 * start, and recordEvent updates them and writes them back. Saved state is reused only when the
 * stored "bottomLine/coolDownMillis" sign matches the current settings.
 */
package com.tencent.tddiag.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tddiag.util.LogUtil;

import java.util.concurrent.TimeUnit;

import unnamed.ArgumentChecks;

public final class FuseLimiter {
    /**
     * coolDown is converted to milliseconds, so 1 MINUTES and 60 SECONDS give the same sign
     * "bottomLine/60000" and share saved state.
     */
    public FuseLimiter(Context context, String key, int bottomLine, long coolDown, TimeUnit unit) {
        this.key = key;
        this.bottomLine = bottomLine;
        if (bottomLine <= 0) {
            ArgumentChecks.checkArgument("expect bottomLine > 0, but ", bottomLine);
            throw null;
        }
        if (coolDown <= 0) {
            ArgumentChecks.checkArgument("expect coolDown > 0, but ", coolDown);
            throw null;
        }
        this.coolDown = unit.toMillis(coolDown);
        SharedPreferences prefs = context.getSharedPreferences("tddiag_fuse_limiter", Context.MODE_PRIVATE);
        assert prefs != null;
        this.prefs = prefs;
        loadState();
        LogUtil.INSTANCE.d("tddiag.limit", "FuseLimiter " + key + " events=" + eventCount + " time=" + windowStart);
    }

    /**
     * reset=true clears the count, and does nothing if it is already 0. Otherwise it adds one
     * event. Each event moves windowStart to now, so the window restarts from the latest event.
     */
    public final void recordEvent(boolean reset) {
        if (reset) {
            if (eventCount == 0) return;
            eventCount = 0;
            windowStart = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            if (eventCount > 0) {
                resetWindowIfExpired(now);
            }
            eventCount += 1;
            windowStart = now;
        }
        prefs.edit()
                .putString(key + "_sign", bottomLine + "/" + coolDown)
                .putInt(key + "_events", eventCount)
                .putLong(key + "_time", windowStart)
                .apply();
    }

    /**
     * Keeps the count when now falls in [windowStart, windowStart+coolDown); otherwise the count
     * goes to 0. With coolDown 60000 and windowStart 1000, a now of 50000 keeps it and 70000
     * resets it. A now earlier than windowStart also resets it.
     */
    public final void resetWindowIfExpired(long now) {
        long w = windowStart;
        long expires = w + coolDown;
        if ((w <= now && expires > now)) {
            // in window, keep alive
            return;
        }
        eventCount = 0;
        windowStart = now;
    }

    /**
     * A sign mismatch, or stored values of the wrong type, start the limiter from an empty state
     * with windowStart 0.
     */
    public final void loadState() {
        try {
            String sign = prefs.getString(key + "_sign", null);
            if (sign != null && sign.equals(bottomLine + "/" + coolDown)) {
                eventCount = prefs.getInt(key + "_events", 0);
                windowStart = prefs.getLong(key + "_time", 0);
                // 如果超过时间窗口, 在下次事件到来前不管它
                return;
            }
        } catch (ClassCastException ccex) {
            // 这里当作没有过事件的处理
        }
        eventCount = 0;
        windowStart = 0;
    }

    public final String key;
    public final int bottomLine;
    public final long coolDown;
    public final SharedPreferences prefs;

    public int eventCount;
    public long windowStart;
}
