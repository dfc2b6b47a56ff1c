/*
 * Starts asynchronous resource loads and config-only fetches for a ResLoadRequest. Both entry
 * points reject a blank resource id with error code 1009, marking the request finished and failing
 * the callback. Otherwise they attach the callback to the request and register it with
 * GlobalLoadingTask, and only when registration succeeds do they run a ProcessorChain on a
 * background thread at the request's priority. They differ only in the thread name and the
 * processor list.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.processor.ProcessorChain
import com.tencent.rdelivery.reshub.processor.getDefaultProcessors
import com.tencent.rdelivery.reshub.processor.getFetchOnlyProcessors
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.report.toIResLoadError
import com.tencent.rdelivery.reshub.util.ThreadUtil

object ResLoadManager {

    /**
     * Returns true when the request was rejected and already completed, telling the caller to
     * stop. The blank id is echoed in extraMessage.
     */
    private fun rejectInvalidRequest(
        req: ResLoadRequest,
        callback: IResCallback?
    ): Boolean {
        return if (req.resId.isBlank()) {
            val errorInfo = ErrorInfo().apply {
                errorCode = 1009
                extraMessage = "ResID: ${req.resId}"
            }
            // The request is marked finished before the callback runs, so the failure is recorded
            // even when callback is null.
            req.markFinish(
                success = false,
                errorInfo = errorInfo
            )
            callback?.onComplete(
                success = false,
                localRes = null,
                loadError = errorInfo.toIResLoadError()
            )
            true
        } else {
            false
        }
    }

    fun startLoadRes(req: ResLoadRequest, callback: IResCallback?) {
        if (rejectInvalidRequest(req, callback)) return

        // Stored before registration, so the request carries the callback even when
        // addLoadingRequest refuses it.
        req.innerCallback = callback

        // A false result ends the call here: no processors run and the callback is not invoked by
        // this method.
        if (!GlobalLoadingTask.addLoadingRequest(req)) {
            return
        }

        ThreadUtil.runInThread(
            "ResLoad",
            req.priority
        ) {
            ProcessorChain().apply {
                addProcessorList(getDefaultProcessors())
            }.start(req)
        }
    }

    fun startFetchConfig(req: ResLoadRequest, callback: IResCallback?) {
        if (rejectInvalidRequest(req, callback)) return

        req.innerCallback = callback

        // Same registration gate as startLoadRes; only the processor list started below differs.
        if (!GlobalLoadingTask.addLoadingRequest(req)) {
            return
        }

        ThreadUtil.runInThread(
            "ResConfigFetch",
            req.priority
        ) {
            ProcessorChain().apply {
                addProcessorList(getFetchOnlyProcessors())
            }.start(req)
        }
    }
}
