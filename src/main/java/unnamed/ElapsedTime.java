/*
 * Measures elapsed time in milliseconds from the monotonic elapsedRealtimeNanos clock, which keeps
 * counting during deep sleep.
 */
package unnamed;

import android.os.SystemClock;

public abstract class ElapsedTime {
    public static final double NANOS_TO_MS = (double)1.0F / (double)1000000;

    public static long getNow() {
        return SystemClock.elapsedRealtimeNanos();
    }

    public static double getElapsedSince(long startTime) {
        // Example: a start of 1,000,000,000 ns and a now of 1,250,000,000 ns give 250,000,000 ×
        // 1e-6 = 250.0 ms.
        return (double)(getNow() - startTime) * NANOS_TO_MS;
    }
}
