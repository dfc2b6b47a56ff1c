// Stand-in for bugly-pro's screenshot callback (the SDK is not on the Maven mirror).
package com.tencent.bugly.common.replay;

import android.graphics.Bitmap;

import java.io.File;

public interface ScreenshotRecorderCallback {
    void onScreenshotRecorded(File screenshot, long frameTimestamp);

    void onScreenshotRecorded(Bitmap bitmap, boolean shouldRecycle);
}
