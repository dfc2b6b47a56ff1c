// Stand-in for bugly-pro's thread manager: one background "dump" thread for delayed work.
package com.tencent.bugly.common.thread;

import android.os.Handler;
import android.os.HandlerThread;

public final class ThreadManager {
    private static Handler dumpHandler;

    private ThreadManager() {
    }

    private static synchronized Handler dumpHandler() {
        if (dumpHandler == null) {
            HandlerThread thread = new HandlerThread("bugly-dump");
            thread.start();
            dumpHandler = new Handler(thread.getLooper());
        }
        return dumpHandler;
    }

    public static void runInDumpThread(Runnable task) {
        runInDumpThread(task, 0L);
    }

    public static void runInDumpThread(Runnable task, long delayMs) {
        dumpHandler().postDelayed(task, delayMs);
    }

    public static void cancelFromDumpThread(Runnable task) {
        dumpHandler().removeCallbacks(task);
    }
}
