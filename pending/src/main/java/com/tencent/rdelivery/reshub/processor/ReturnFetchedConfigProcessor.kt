/*
 * Ends a fetch-only request by handing the fetched config, or null when none was found, to
 * GlobalLoadingTask, then closing the chain instead of calling next.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.GlobalLoadingTask
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.report.ErrorInfo

class ReturnFetchedConfigProcessor : AbsProcessor() {
    override val priority: Int
        get() = 200

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {

        // With no config, report error code 1004 through onProgress, resolve with null and return
        // from proceed.
        val resConfig = req.resConfig ?: run {
            reportConfigNotFound(req)
            finishWithConfig(req, null, chain)
            return
        }

        onProgress(1, req, null)

        resConfig.local = ""
        finishWithConfig(req, resConfig, chain)
    }

    private fun reportConfigNotFound(req: ResLoadRequest) {
        val errorInfo = ErrorInfo()
        errorInfo.errorCode = 1004
        onProgress(1, req, errorInfo)
    }

    private fun finishWithConfig(req: ResLoadRequest,
                                 config: ResConfig?,
                                 chain: ProcessorChain) {
        GlobalLoadingTask.onConfigResolved(req, config)
        // end clears the processors, so no later step runs.
        chain.end()
    }

}
