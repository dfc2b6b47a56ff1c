/*
 * Pairs a resource id with the network download task started for it, so that download can be
 * cancelled later.
 */
package com.tencent.rdelivery.reshub.download

import com.tencent.raft.standard.net.IRDownload
import com.tencent.rdelivery.reshub.LogDebug

/**
 *
 * 描述： 下载任务
 */
internal class DownloadingTask(val resId: String) {
    @Volatile
    var downloadTask: IRDownload.IRDownloadTask? = null

    fun cancel(): Boolean {
        // Copied to a local so the null check and the cancel call use the same value.
        val task = downloadTask
        if (task != null) {
            return task.cancel()
        } else {
            LogDebug.w("ResHubDownloadingTask", "No DownloadTask, Cannot Cancel.")
            return false
        }
    }
}
