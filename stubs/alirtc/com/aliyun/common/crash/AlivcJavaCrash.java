// Stand-in for the Ali RTC SDK's crash hook: logs the crash instead of handing it to native code.
package com.aliyun.common.crash;

import android.util.Log;

public final class AlivcJavaCrash {
    private static final String TAG = "AlivcJavaCrash";

    private AlivcJavaCrash() {
    }

    public static void nativeOnCrashCallback(int pid, long threadId, String threadName, String stackTrace) {
        Log.e(TAG, "crash in pid=" + pid + " thread=" + threadId + " (" + threadName + ")\n" + stackTrace);
    }
}
