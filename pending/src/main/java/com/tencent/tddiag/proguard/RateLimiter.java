/*
 * Token-bucket limiter whose state outlives the process in SharedPreferences, keyed by namespace.
 * It allows limit permits per period and refills one permit every period divided by limit
 * milliseconds, capped at limit. Saved state is restored only when the saved limit/period
 * signature matches the current one, so a changed configuration starts fresh.
 */
package com.tencent.tddiag.proguard;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.tddiag.util.LogUtil;

import java.util.concurrent.TimeUnit;

import unnamed.ArgumentChecks;
import unnamed.KotlinChecks;

/**
 * 流量限制器，生成许可凭证
 *
 */
public final class RateLimiter {
    public final String key;
    public final SharedPreferences prefs;

    public final double millisPerPermit;
    public final long maxPermits;
    public final long periodMillis;
    public long availablePermits;
    public long lastRefillTime;

    public RateLimiter(Context app, String namespace, long limit, long period, TimeUnit unit) {
        key = namespace;
        if (limit <= 0) {
            ArgumentChecks.fail("expect limit > 0, but ", limit);
            throw null;
        }
        maxPermits = limit;
        if (period <= 0) {
            ArgumentChecks.fail("expect period > 0, but ", period);
            throw null;
        }
        periodMillis = unit.toMillis(period);
        // For example, a limit of 10 per hour gives 3,600,000 / 10 = 360,000 ms per permit.
        millisPerPermit = periodMillis * 1.0 / limit;
        prefs = app.getSharedPreferences("tddiag_rate_limiter", 0);
        restoreState();
        LogUtil.INSTANCE.d("tddiag.limit", "RateLimiter " + key + " permits=" + availablePermits + " time=" + lastRefillTime);
    }

    /**
     * Default-argument bridge: bit 1 in the mask defaults tokens to 1 and bit 2 defaults force to
     * false.
     */
    public static boolean tryAcquire$default(RateLimiter rateLimiter, long j, boolean z, int i) {
        if ((i & 1) != 0) {
            j = 1;
        }
        if ((i & 2) != 0) {
            z = false;
        }
        return rateLimiter.tryAcquire(j, z);
    }

    public final boolean tryAcquire(long tokens, boolean force) {
        long now = System.currentTimeMillis();
        // A refill time in the future (the clock moved back) or a full period with no refill both
        // reset the bucket to full.
        if (lastRefillTime > now || lastRefillTime + periodMillis <= now) {
            // reset permits
            availablePermits = maxPermits;
            lastRefillTime = now;
        } else {
            // For example, 900,000 ms after the last refill at 360,000 ms per permit gives toAdd
            // 2, and the refill time advances 720,000 ms, so the leftover 180,000 ms count toward
            // the next permit.
            long toAdd = (long) ((now - lastRefillTime) / millisPerPermit);
            if (availablePermits + toAdd < maxPermits) {
                if (toAdd >= 1) {
                    availablePermits += toAdd;
                    lastRefillTime += (long) (toAdd * millisPerPermit);
                }
            } else {
                availablePermits = maxPermits;
                lastRefillTime = now;
            }
        }
        // With force the permits are taken even when too few remain, so the count can go negative;
        // for example, 3 permits minus a forced 5 leaves -2.
        if (!force && availablePermits < tokens) {
            return false;
        }
        availablePermits -= tokens;
        // The signature is saved with the counts so restoreState can tell whether limit or period
        // changed.
        prefs.edit()
                .putString(key + "_sign", maxPermits + "/" + periodMillis)
                .putLong(key + "_permits", availablePermits)
                .putLong(key + "_time", lastRefillTime)
                .apply();
        return true;
    }

    public final void restoreState() {
        try {
            if (KotlinChecks.areEqual((maxPermits + "/" + periodMillis), (prefs.getString(key + "_sign", null)))) {
                // A saved count above the current cap is clamped, and missing values read as 0.
                availablePermits = Math.min(prefs.getLong(key + "_permits", 0), maxPermits);
                lastRefillTime = prefs.getLong(key + "_time", 0);
                return;
            }
        } catch (ClassCastException ignored) {
        }
        // Starting at time 0 means the first tryAcquire sees a full period elapsed for any period
        // shorter than the current epoch time, and refills to full.
        availablePermits = 0;
        lastRefillTime = 0;
    }
}
