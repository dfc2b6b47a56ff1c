// Stand-in for bugly-pro's main-thread handler.
package com.tencent.bugly.common.replay.tool;

import android.os.Handler;
import android.os.Looper;

public class MainLooperHandler extends Handler {
    public MainLooperHandler() {
        super(Looper.getMainLooper());
    }
}
