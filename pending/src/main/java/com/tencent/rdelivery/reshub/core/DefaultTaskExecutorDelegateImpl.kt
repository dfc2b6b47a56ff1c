/*
 * Runs every startTask call on ThreadUtil's shared executor, ignoring the task type, so the caller
 * returns at once.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.raft.standard.task.IRTask
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.util.ThreadUtil

/**
 * 默认的子线程任务执行代理实现
 */
class DefaultTaskExecutorDelegateImpl : IRTask {
    private val TAG = "ResHub_DefaultTaskExecutor"

    override fun startTask(taskType: IRTask.TaskType, task: IRTask.Task) {
        ThreadUtil.getExecutorService().submit {
            // Exceptions from the task are caught and logged rather than left in the discarded
            // Future that submit returns.
            kotlin.runCatching {
                task.run()
            }.onFailure {
                LogDebug.e(TAG, "executeTask err", it)
            }
        }
    }
}
