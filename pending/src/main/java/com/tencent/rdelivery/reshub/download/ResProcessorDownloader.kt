/*
 * Downloads a resource file for a processor. It checks free storage and resets the target file,
 * then starts a FileDownloader on a network thread. The downloader's completion becomes an
 * ErrorInfo for the caller, and its progress becomes processor progress reports. The error codes
 * and report type depend on the download type chosen at construction. A failure before the network
 * step is reported synchronously through the same callback, and the method then returns without
 * downloading.
 */
package com.tencent.rdelivery.reshub.download

import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.reshub.core.ResLoadRequest
import com.tencent.rdelivery.reshub.core.getContext
import com.tencent.rdelivery.reshub.getAvailableSize
import com.tencent.rdelivery.reshub.processor.AbsProcessor
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.report.toErrorInfo
import com.tencent.rdelivery.reshub.resetDownloadFile
import com.tencent.rdelivery.reshub.util.ThreadUtil

internal class ResProcessorDownloader(
    val processor: AbsProcessor,
    downloadType: Int = 1,
) {

    private val noSpaceErrorCode: Int
    private val resetErrorCode: Int
    private val downloadErrorCode: Int
    private val downloadFailedCode: Int
    private val reportType: Int

    /**
     * Type 1 (the default) uses the 2000-range codes and report type 6, type 2 uses the 5000 range
     * and report type 3, and any other value uses the 2100 range and report type 13.
     */
    init {
        when (downloadType) {
            1 -> {
                noSpaceErrorCode = 2004
                resetErrorCode = 2005
                downloadErrorCode = 2001
                downloadFailedCode = 2002
                reportType = 6
            }

            2 -> {
                noSpaceErrorCode = 5004
                resetErrorCode = 5005
                downloadErrorCode = 5001
                downloadFailedCode = 5002
                reportType = 3
            }

            else -> {
                noSpaceErrorCode = 2104
                resetErrorCode = 2105
                downloadErrorCode = 2101
                downloadFailedCode = 2102
                reportType = 13
            }
        }
    }

    fun doDownload(
        request: ResLoadRequest,
        url: String,
        path: String,
        size: Long = 0,
        extraInfo: Map<String, String>,
        callback: (ErrorInfo) -> Unit,
    ) {
        if (!hasEnoughSpace(size)) {
            val errorInfo = ErrorInfo()
            errorInfo.errorCode = noSpaceErrorCode
            callback.invoke(errorInfo)
            return
        }

        // The space check and the file reset run on the calling thread; only the transfer moves to
        // the network thread.
        val resetException = resetDownloadFile(path)
        if (resetException != null) {
            val errorInfo = ErrorInfo()
            errorInfo.errorCode = resetErrorCode
            errorInfo.exception = resetException
            callback.invoke(errorInfo)
            return
        }
        // The batch context is notified on the network thread, before the transfer starts.
        ThreadUtil.runNetInThread("Download", request.priority) {
            request.batchContext?.onPrepareDownload(request.resId)
            startDownload(request, url, path, extraInfo, callback)
        }
    }

    // Unknown or unreadable available size does not block the download; 10 KB is kept as reserve.
    private fun hasEnoughSpace(size: Long): Boolean {
        val available = try {
            getAvailableSize(getContext())
        } catch (e: Exception) {
            -1L
        }
        // With size 0 or a failed lookup (-1), the check passes. A size of 100 KB passes only when
        // at least 110 KB is free.
        return size <= 0 || available < 0 || size + 10 * 1024L <= available
    }

    private fun startDownload(
        request: ResLoadRequest,
        url: String,
        path: String,
        extraInfo: Map<String, String>,
        callback: (ErrorInfo) -> Unit,
    ) {
        val resId = request.resId

        val downloadWrapper = object : IRDownload.IDownloadCallback {
            override fun onComplete(info: IRNetwork.ResultInfo) {
                // Every completion, successful or not, reaches the callback as an ErrorInfo built
                // with this type's two download codes.
                val errorInfo =
                    info.toErrorInfo(downloadErrorCode, downloadFailedCode)
                callback.invoke(errorInfo)
            }

            override fun onProgress(receivedSize: Long, totalSize: Long) {
                processor.onProgress(reportType, request, null, receivedSize, totalSize)
            }
        }

        // A missing config gives order 0.
        val order = request.resConfig?.downloadOrder ?: 0L
        val downloader = FileDownloader(resId)
        downloader.download(url, path, downloadWrapper, order, extraInfo)
    }

}
