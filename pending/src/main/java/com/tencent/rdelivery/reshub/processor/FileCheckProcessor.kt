/*
 * Checks a resource's downloaded origin file as one step of a ProcessorChain, under a
 * cross-process file lock. A failed check deletes the file and ends the request. A passing one
 * continues the chain, first pointing local at originLocal when nothing needs unzipping.
 */
package com.tencent.rdelivery.reshub.processor

import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.core.requestNeedsUnzip
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.util.MultiProcessFileOperateSynchronizer
import java.io.File

class FileCheckProcessor : AbsProcessor() {
    override val priority: Int
        get() = 800

    /**
     * Returns a default ErrorInfo when the check passes. Only a failed check sets code 2006 and
     * the expected MD5, which proceed detects through isResLoadSuccess.
     */
    private fun buildErrorInfo(resConfig: ResConfig): ErrorInfo {
        val errorInfo = ErrorInfo()
        if (!resConfig.checkOriginFileValid()) {
            errorInfo.errorCode = 2006
            errorInfo.extraMessage = "Expect MD5: " + resConfig.md5
        }
        return errorInfo
    }

    override fun proceed(req: ResLoadRequest, chain: ProcessorChain) {
        val resConfig = req.resConfig
        if (resConfig == null) {
            unexpectedEnd(chain, req, 205)
            return
        }

        // When either patch flag is set, the lock and the check are skipped and local is left
        // unchanged.
        if (req.filePatchChecked || req.bigResPatchChecked) {
            chain.next(req)
            return
        }

        val fileOperateSynchronizer = MultiProcessFileOperateSynchronizer(req)
        fileOperateSynchronizer.lockFileOperate()

        val errorInfo = buildErrorInfo(resConfig)
        if (!errorInfo.isResLoadSuccess) {
            //删除下载的origin文件
            FileUtil.delete(File(resConfig.originLocal), true)
            fileOperateSynchronizer.unlockFileOperate()
            onComplete(false, 205, req, chain, errorInfo)
            return
        }
        fileOperateSynchronizer.unlockFileOperate()

        if (!req.requestNeedsUnzip()) {
            //不需要解压的文件
            resConfig.local = resConfig.originLocal
        }

        chain.next(req)
    }
}
