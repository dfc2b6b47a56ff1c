/*
 * Holds back the download threads of a batch until every member that has not yet finished is
 * waiting, then wakes them all at once, highest download order first. Callers report each member
 * through onPrepareDownload, which blocks, or through onFinish. onFetchedConfig sets the order
 * used for waking. One ReentrantLock guards all the maps, and the release happens at most once.
 */
package com.tencent.rdelivery.reshub.batch

import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.util.ThreadUtil
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class BatchContext(private val batchResIds: Set<String>) {

    companion object {
        private const val TAG = "BatchContext"
    }

    private val lock = ReentrantLock()
    /**
     * Set once the gate opens, so later onPrepareDownload calls pass straight through and no
     * second release runs.
     */
    private var released = false
    private val conditions = hashMapOf<String, Condition>()
    private val finishedIds = hashSetOf<String>()
    private val priorities = hashMapOf<String, Long>()

    init {
        for (resId in batchResIds) {
            priorities[resId] = 0L
        }
    }

    /**
     * The lock is reentrant, so locked helpers can call each other. Exceptions, including an
     * interrupted await, are logged and swallowed.
     */
    private fun runLocked(action: () -> Unit) {
        lock.withLock {
            try {
                action.invoke()
            } catch (e: Exception) {
                LogDebug.e(TAG, "Safe Lock Action Exception: ${e.message}", e)
            }
        }
    }

    /**
     * Runs on another thread because the caller may be inside onPrepareDownload, which holds the
     * lock until it reaches await. Signalling there would come before the await, and that waiter
     * would never wake.
     */
    private fun releaseBatchDownload() = ThreadUtil.runInThread("ReleaseBatchDownload") {
        runLocked {
            val resIds = conditions.keys
            // Sorting ascending and then reversing puts the highest first: priorities a=1 and b=3
            // yield [b, a].
            val sorted = resIds.sortedWith { o1, o2 ->
                val priority1: Long = priorities[o1] ?: 0L
                val priority2: Long = priorities[o2] ?: 0L
                priority1 compareTo priority2
            }.reversed()
            LogDebug.i(TAG, "Release Batch Download by Priority: $sorted")
            sorted.forEach {
                releaseDownloadThread(it)
            }
        }
    }

    private fun releaseDownloadThread(resId: String) {
        runLocked {
            conditions[resId]?.signalAll()
            conditions.remove(resId)
            LogDebug.i(TAG, "Release Download Thread for $resId")
        }
    }

    fun onPrepareDownload(resId: String) {
        runLocked {
            if (released || finishedIds.contains(resId)) {
                return@runLocked
            }
            LogDebug.i(TAG, "Download $resId is Waiting... Priority: ${priorities[resId]}")
            val condition = conditions.getOrPut(resId) {
                lock.newCondition()
            }
            checkReleaseBatchDownload()
            // await gives up the lock while blocked, which lets the release thread and the other
            // callers get in.
            condition.await()
        }
    }

    fun onFinish(resId: String) {
        runLocked {
            finishedIds.add(resId)
            checkReleaseBatchDownload()
        }
    }

    private fun checkReleaseBatchDownload() {
        runLocked {
            if (released) {
                return@runLocked
            }
            val restIds = (batchResIds - finishedIds)
            val waitingIds = conditions.keys
            // Releases when every unfinished id is waiting. For example, in batch {a, b, c} with c
            // finished and a and b waiting, the remainder is empty.
            if ((restIds - waitingIds).isEmpty()) {
                released = true
                releaseBatchDownload()
            }
        }
    }

    fun onFetchedConfig(resId: String, config: ResConfig) {
        runLocked {
            priorities[resId] = config.downloadOrder
        }
    }

}
