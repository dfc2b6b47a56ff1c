// Stand-in for bugly-pro's executor helper.
package com.tencent.bugly.common.replay.tool

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/** Lets queued tasks finish for up to a second, then interrupts what is left. */
fun ExecutorService.gracefullyShutdown() {
    shutdown()
    try {
        if (!awaitTermination(1, TimeUnit.SECONDS)) {
            shutdownNow()
        }
    } catch (e: InterruptedException) {
        shutdownNow()
        Thread.currentThread().interrupt()
    }
}
