// Stand-in for bugly-pro's replay capture executor.
package com.tencent.bugly.common.replay

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** One daemon thread for delayed capture work. */
fun createCapturer(): ScheduledExecutorService =
    Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "BuglyReplayCapturer").apply { isDaemon = true }
    }
