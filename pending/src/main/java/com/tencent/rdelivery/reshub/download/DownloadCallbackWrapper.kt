/*
 * Passes download progress and completion through to a wrapped callback, and unregisters the task
 * from DownloadingTaskManager when the download completes.
 */
package com.tencent.rdelivery.reshub.download

import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork

/**
 * 下载回调包装类
 */
internal class DownloadCallbackWrapper(
    private val callback: IRDownload.IDownloadCallback,
    private val task: DownloadingTask
) : IRDownload.IDownloadCallback {

    override fun onComplete(info: IRNetwork.ResultInfo) {
        // Removal comes before forwarding, so cancelTasks no longer sees this task once the
        // callback runs.
        DownloadingTaskManager.removeTask(task)
        callback.onComplete(info)
    }

    override fun onProgress(receivedSize: Long, totalSize: Long) {
        callback.onProgress(receivedSize, totalSize)
    }
}
