// Stand-in for bugly-pro's replay frame cache: keeps only a count and the last frame's time and screen, in memory.
package com.tencent.bugly.common.replay;

import android.graphics.Bitmap;

public final class ReplayCache {
    private int frameCount;
    private long lastFrameTimestamp;
    private String lastScreen;

    public ReplayCache(BuglyReplayOptions options) {
    }

    /** Nothing is stored or sent: the stand-in has no replay upload. */
    public synchronized void addFrame(Bitmap bitmap, long timestamp, String screen) {
        frameCount++;
        lastFrameTimestamp = timestamp;
        lastScreen = screen;
    }
}
