// Stand-in for bugly-pro's screen tracker: the screen is the activity resumed last.
package com.tencent.bugly.proguard;

import com.tencent.rmonitor.common.lifecycle.LifecycleCallback;

public final class ScreenTracker {
    private ScreenTracker() {
    }

    /** Class name of the activity resumed last, or null when none was seen. */
    public static String getCurrentScreen() {
        return LifecycleCallback.getCurrentActivityName();
    }
}
