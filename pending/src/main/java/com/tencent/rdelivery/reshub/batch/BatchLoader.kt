/*
 * Runs one ResLoader request per non-empty resource id and folds the per-item callbacks into a
 * single batch callback. Each start method first resets pending ids and progress through
 * prepareResIds, then issues one request per id with its own BatchItemCallback. Those callbacks
 * update shared maps under the instance monitor and report averaged progress. When the last
 * pending id completes, notifyBatchComplete receives the allSuccess flag together with all results
 * and errors. Load requests may share one BatchContext so their downloads are released together.
 */
package com.tencent.rdelivery.reshub.batch

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.filterEmptyString
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.core.ResLoader
import com.tencent.rdelivery.reshub.util.notifyBatchComplete

internal class BatchLoader(
    private val resIds: Set<String>,
    private val batchCallback: IBatchCallback?,
    private val loader: ResLoader,
    private val resAndTaskIds: Map<String, Long> = mapOf()
) {
    companion object {
        private const val TAG = "ResHubBatchLoader"
    }

    private val pendingIds = hashSetOf<String>()
    private val results = hashMapOf<String, IRes>()
    private val errors = hashMapOf<String, IResLoadError>()
    private val progresses = hashMapOf<String, Float>()
    /**
     * Starts true and turns false for good once any item fails or returns no result.
     */
    private var allSuccess = true

    inner class BatchItemCallback(val resId: String) : IResCallback {
        override fun onComplete(isSuccess: Boolean, result: IRes?, error: IResLoadError) {
            onItemFinished(resId, isSuccess, result, error)
        }

        override fun onProgress(progress: Float) {
            onItemProgress(resId, progress)
        }
    }

    @Synchronized
    private fun onItemProgress(resId: String, progress: Float) {
        progresses[resId] = progress
        // count covers every id seeded by prepareResIds, so items that have not reported yet still
        // count toward the average. With progresses 1, 0.5 and 0 and one item done, the callback
        // gets (1, 3, 0.5).
        val count = progresses.size
        if (count == 0) {
            return
        }
        val progressAvg = progresses.values.sum() / count
        val finished = count - pendingIds.size
        batchCallback?.onProgress(finished, count, progressAvg)
    }

    private fun createBatchContext(ids: Set<String>): BatchContext? {
        if (!ResHubCenter.enableBatchPriorityCallDownload) {
            return null
        }
        return BatchContext(ids)
    }

    @Synchronized
    private fun onItemFinished(
        resId: String,
        success: Boolean,
        result: IRes?,
        error: IResLoadError
    ) {
        allSuccess = allSuccess && success && result != null
        // A failed item keeps its error, and a non-null result is still stored even when success
        // is false.
        if (!success || result == null) {
            errors[resId] = error
        }
        if (result != null) {
            results[resId] = result
        }
        pendingIds.remove(resId)
        LogDebug.i(
            TAG,
            "Batch Item($resId) Finished. Success: $success ErrorCode: ${error.code()}, ${error.message()}"
        )
        notifyIfAllDone()
    }

    @Synchronized
    private fun notifyIfAllDone() {
        // Fires once pending is drained. If prepareResIds yields no ids, no request is made, so
        // this point is never reached.
        if (pendingIds.isEmpty()) {
            batchCallback?.notifyBatchComplete(
                allSuccess,
                results,
                errors
            )
        }
    }

    @Synchronized
    private fun prepareResIds(): Set<String> {
        val cleanResIds = resIds.filterEmptyString()
        // Cleared and refilled so that a start method begins with fresh pending and progress
        // state.
        pendingIds.clear()
        pendingIds.addAll(cleanResIds)
        progresses.clear()
        cleanResIds.forEach {
            progresses[it] = 0f
        }
        return cleanResIds
    }

    fun startFetchConfig() {
        val cleanResIds = prepareResIds()
        LogDebug.i(TAG, "Start Batch Fetch Config($cleanResIds)...")
        cleanResIds.forEach {
            loader.fetchConfig(it, BatchItemCallback(it))
        }
    }

    fun startBatchLoad() {
        val cleanResIds = prepareResIds()
        LogDebug.i(TAG, "Start Batch Load($cleanResIds)...")
        // Null when the priority flag is off, in which case no gate is shared between the loads.
        val batchContext: BatchContext? = createBatchContext(cleanResIds)
        cleanResIds.forEach {
            loader.load(it, BatchItemCallback(it), batchContext)
        }
    }

    fun startBatchLoadLatest() {
        val cleanResIds = prepareResIds()
        LogDebug.i(TAG, "Start Batch Load Latest($cleanResIds)...")
        val batchContext: BatchContext? = createBatchContext(cleanResIds)
        cleanResIds.forEach {
            loader.loadLatest(it, BatchItemCallback(it), batchContext)
        }
    }

    fun startBatchLoadTask() {
        // filter task ids
        val cleanResIds = prepareResIds()
        val resAndTaskIdsCopy = mutableMapOf<String, Long>()
        resAndTaskIds.forEach {
            if (cleanResIds.contains(it.key)) {
                resAndTaskIdsCopy[it.key] = it.value
            }
        }
        LogDebug.i(TAG, "Start Batch Load Task(${resAndTaskIdsCopy})...")
        // The gate is built only from ids given a task here. It releases only when every
        // unfinished id in its set is waiting, and an id that is never loaded would never wait.
        val batchContext: BatchContext? = createBatchContext(resAndTaskIdsCopy.keys)
        resAndTaskIdsCopy.forEach {
            loader.loadTask(it.key, it.value, BatchItemCallback(it.key), batchContext)
        }
    }

    fun startBatchPreloadLatest() {
        val cleanResIds = prepareResIds()
        LogDebug.i(TAG, "Start Batch Preload Latest($cleanResIds)...")
        cleanResIds.forEach {
            loader.preloadLatest(it, BatchItemCallback(it))
        }
    }

}
