// Stand-in for bugly-pro's screenshot recorder config (the SDK is not on the Maven mirror).
package com.tencent.bugly.common.replay;

import android.content.Context;

public final class ScreenshotRecorderConfig {
    private final int frameRate;

    private ScreenshotRecorderConfig(int frameRate) {
        this.frameRate = frameRate;
    }

    public static ScreenshotRecorderConfig from(Context context, BuglyReplayOptions options) {
        return new ScreenshotRecorderConfig(Math.max(1, options.frameRate));
    }

    public int getFrameRate() {
        return frameRate;
    }
}
