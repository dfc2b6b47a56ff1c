/*
 * Runs one upload request on the upload manager's task executor. It gives the task a key, skips it
 * if manager.taskMap already holds that key, and otherwise records it there. With a network it
 * saves the task and schedules the upload. Without one it notifies the listener and saves the task
 * only if UploadTaskStore allows a retry.
 */
package com.tencent.tddiag.proguard

import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil

internal class UploadTaskRunnable(
    private val manager: UploadManager,
    private val task: UploadTask,
) : Runnable {
    override fun run() {
        try {
            UploadTaskStore.assignTaskKey(task)
            // A duplicate key means the same task was already submitted; the listener then gets
            // SkipTaskCallback on the manager's handler.
            if (manager.taskMap.containsKey(task.taskKey)) {
                LogUtil.i(TAG, "skip exist upload task id=${task.taskKey}")
                task.listener?.let { manager.getHandler().post(SkipTaskCallback(it)) }
                return
            }
            // Recorded before the network check, so a repeat with this key is skipped even if this
            // attempt could not start.
            manager.taskMap[task.taskKey!!] = task
            if (RequestUtil.isNetworkConnected(manager.context)) {
                task.retryCount = 1
                UploadTaskStore.saveTask(task, manager.context, false)
                manager.scheduleUpload(task)
            } else {
                LogUtil.i(TAG, "can not upload due to no network")
                task.listener?.let { manager.getHandler().post(NoNetworkCallback(it)) }
                if (UploadTaskStore.canRetry(task, 1)) {
                    LogUtil.i(TAG, "save for retry")
                    UploadTaskStore.saveTask(task, manager.context, false)
                }
            }
        } catch (t: Throwable) {
            // Rethrows when isDebug is true or null; the stack trace is only printed when it is
            // explicitly false.
            if (DebugConfig.isDebug != false) {
                throw t
            } else {
                t.printStackTrace()
            }
        }
    }

    private companion object {
        const val TAG = "tddiag.upMgr"
    }
}
