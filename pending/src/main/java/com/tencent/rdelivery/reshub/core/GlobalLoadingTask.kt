/*
 * Merges load requests that share a hash key into one ResLoadingTask, so only the first caller
 * loads and later ones are attached. Progress is forwarded while the task stays in the map;
 * finishLoading or onConfigResolved removes it before notifying, so a later request with that key
 * starts a fresh task.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.report.ErrorInfo

/**
 * 当前正在处理的加载任务
 */
object GlobalLoadingTask {
    private val loadingTasks = HashMap<String, ResLoadingTask>()

    @Synchronized
    private fun removeLoadingTask(req: ResLoadRequest): ResLoadingTask? {
        val resKey = req.getHashKey()
        return loadingTasks.remove(resKey)
    }

    @Synchronized
    private fun getLoadingTask(req: ResLoadRequest): ResLoadingTask? {
        return loadingTasks[req.getHashKey()]
    }

    /**
     * 添加一个新的加载任务，如果是第一次需要执行，新的任务返回true，否则仅监听返回false
     */
    @Synchronized
    fun addLoadingRequest(req: ResLoadRequest): Boolean {
        val resKey = req.getHashKey()
        val task = loadingTasks[resKey]
        // A duplicate key returns false: the caller must not start loading, as the request has
        // joined the existing task.
        return if (task != null) {
            task.addRequest(req)
            LogDebug.i("GlobalLoadingTask", "Request($resKey) is Already Loading, Add to Exist LoadingTask.")
            //当前已经在下载中，新的不需要下载
            false
        } else {
            ResLoadingTask().also {
                it.addRequest(req)
                loadingTasks[resKey] = it
            }
            //第一次下载，需要处理
            true
        }
    }

    @Synchronized
    fun clearLoadingTasks() {
        loadingTasks.clear()
    }

    /// 以下处理，和 [ResLoadingTask] 定义一致即可，转发到对应的 [ResLoadingTask]

    fun updateProgress(status: Int, downloadSize: Long, totalSize: Long, req: ResLoadRequest) {
        val loadingTask = getLoadingTask(req)
        loadingTask?.updateProgress(status, downloadSize, totalSize)
    }

    fun finishLoading(isSuccess: Boolean, status: Int, req: ResLoadRequest, errorInfo: ErrorInfo) {
        // Removal happens under the lock, but finish runs outside it, so a request added meanwhile
        // creates a new task.
        val loadingTask = removeLoadingTask(req)
        loadingTask?.finish(isSuccess, errorInfo)
    }

    fun onConfigResolved(req: ResLoadRequest, resConfig: ResConfig?) {
        val loadingTask = removeLoadingTask(req)
        loadingTask?.resolveConfig(resConfig)
    }
}
