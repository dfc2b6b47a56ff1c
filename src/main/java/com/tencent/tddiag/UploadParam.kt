/*
 * Collects caller options for a log upload through setters that return the same instance for
 * chaining, then turns them into an UploadTask. Without setters, options default to a 0 to 0 time
 * range, a size limit of Long.MAX_VALUE, cache excluded and no listener. setExtraPaths and
 * setExtraFiles share extraPathList, so only the first call takes effect. A second call reports an
 * error and returns null, which ends a `?.` chain.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.ExtQueryInfo
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.upload.UploadTask
import unnamed.CoroutineErrors
import java.io.File

// 日志上传参数
public class UploadParam constructor(label: String) {
    private var disableAsyncRetry: Boolean = false
    private var endTimestamp: Long = 0L
    private var extraInfo: String? = null
    private var extraPathList: List<String>? = null
    private var includeCache: Boolean = false
    private val label: String = label
    private var listener: UploadListener? = null
    private var queryInfoList: MutableList<ExtQueryInfo>? = null
    private var saveSync: Boolean = false
    private var sizeLimit: Long = Long.MAX_VALUE
    private var startTimestamp: Long = 0L
    private var summary: String? = null

    public fun appendExtQueryInfo(queryKey: String, source: String): UploadParam {
        // The list is created only on the first append, so with no query info the task receives
        // null rather than an empty list.
        if (queryInfoList == null) {
            queryInfoList = mutableListOf()
        }

        queryInfoList!!.add(ExtQueryInfo(queryKey, source))
        return this
    }

    internal fun isSaveSync(): Boolean {
        return saveSync
    }

    // setExtraPaths与setExtraFiles只能调用其中一个
    public fun setExtraFiles(fileList: List<File>): UploadParam? {
        return if (extraPathList == null) {
            // Files are reduced to absolute paths so that both extra-path setters fill the same
            // list.
            extraPathList = fileList.map { it.absolutePath }
            this
        } else {
            CoroutineErrors.err("setExtraPaths or setExtraFiles already called")
            null
        }
    }

    // 摘要
    public fun setExtraInfo(summary: String?, extraInfo: String?): UploadParam {
        this.summary = summary
        this.extraInfo = extraInfo
        return this
    }

    // setExtraPaths与setExtraFiles只能调用其中一个
    public fun setExtraPaths(pathList: List<String>): UploadParam? {
        return if (extraPathList == null) {
            extraPathList = pathList
            this
        } else {
            CoroutineErrors.err("setExtraPaths or setExtraFiles already called")
            null
        }
    }

    // 是否包含缓存日志，默认不包含
    public fun setIncludeCache(includeCache: Boolean = true): UploadParam {
        this.includeCache = includeCache
        return this
    }

    // 上传结果回调监听
    public fun setListener(listener: UploadListener?, disableAsyncRetry: Boolean): UploadParam {
        this.listener = listener
        this.disableAsyncRetry = disableAsyncRetry
        return this
    }

    // 是否立刻保存
    public fun setSaveSync(saveSync: Boolean = true): UploadParam {
        this.saveSync = saveSync
        return this
    }

    public fun setSizeLimit(sizeLimit: Long): UploadParam {
        this.sizeLimit = sizeLimit
        return this
    }

    public fun setTimestamp(startTimestamp: Long, endTimestamp: Long): UploadParam {
        this.startTimestamp = startTimestamp
        this.endTimestamp = endTimestamp
        return this
    }

    /**
     * Creates a new UploadTask on each call with uploadType fixed at 3 and the collected options
     * carried across. saveSync is not carried and is read separately through isSaveSync.
     */
    internal fun toUploadTask(): UploadTask {
        return UploadTask().also {
            it.uploadType = 3
            it.label = label
            it.startTimestamp = startTimestamp
            it.endTimestamp = endTimestamp
            it.extraPathList = extraPathList
            it.summary = summary
            it.extraInfo = extraInfo
            it.setListener(listener)
            it.setDisableAsyncRetry(disableAsyncRetry)
            it.sizeLimit = sizeLimit
            it.includeCache = includeCache
            it.queryInfoList = queryInfoList
        }
    }
}
