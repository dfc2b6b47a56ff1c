/*
 * Tracks active downloading tasks in a shared list guarded by the object's monitor, and cancels
 * every task registered for a resource id.
 */
package com.tencent.rdelivery.reshub.download

/**
 *
 * 描述： 下载任务管理
 */
internal object DownloadingTaskManager {
    private val tasks = mutableListOf<DownloadingTask>()

    @Synchronized
    private fun findTasks(resId: String): List<DownloadingTask> {
        val cancelTasks = mutableListOf<DownloadingTask>()
        tasks.forEach { task ->
            if (task.resId == resId) {
                cancelTasks.add(task)
            }
        }
        return cancelTasks
    }

    fun cancelTasks(resId: String): Boolean {
        val cancelTasks = findTasks(resId)
        if (cancelTasks.isEmpty()) {
            return false
        }
        var success = true
        cancelTasks.forEach { task ->
            success = task.cancel() && success
        }
        return success
    }

    fun removeTask(task: DownloadingTask) {
        removeFromList(task)
    }

    fun addTask(task: DownloadingTask) {
        addToList(task)
    }

    @Synchronized
    private fun addToList(task: DownloadingTask) {
        tasks.add(task)
    }

    @Synchronized
    private fun removeFromList(task: DownloadingTask) {
        // Matching by identity removes this exact instance, every occurrence of it.
        tasks.removeAll { it === task }
    }
}
