/*
 * Builder-style wrapper around a single UploadParam: each setter forwards to the matching
 * UploadParam setter and returns this for chaining. run hands the accumulated param to
 * TDDiag.upload, so its failures follow TDDiag's rethrow-or-print policy.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.UploadListener
import java.io.File

@Deprecated("use UploadParam")
class UploadHelper(label: String) {

    /**
     * Created once per helper, so calling run more than once uploads the same param each time,
     * including any changes made between the calls.
     */
    private val param = UploadParam(label)

    /**
     * 上报
     */
    @Deprecated("use UploadParam")
    fun run() {
        TDDiag.upload(param)
    }

    /**
     * 上报额外文件
     */
    @Deprecated("use UploadParam")
    fun setExtraFiles(fileList: List<File>): UploadHelper {
        // The setter's return value is ignored here, whereas TDDiag.uploadFiles asserts it is
        // non-null.
        param.setExtraFiles(fileList)
        return this
    }

    /**
     * 需要上报的描述性内容
     *
     * @param summary 简单描述
     * @param extraInfo 附加信息
     */
    @Deprecated("use UploadParam")
    fun setExtraInfo(summary: String?, extraInfo: String?): UploadHelper {
        param.setExtraInfo(summary, extraInfo)
        return this
    }

    /**
     * 上报额外路径
     */
    @Deprecated("use UploadParam")
    fun setExtraPaths(pathList: List<String>): UploadHelper {
        param.setExtraPaths(pathList)
        return this
    }

    /**
     * 配置上报结果的回调监听器
     */
    @Deprecated("use UploadParam")
    fun setListener(listener: UploadListener): UploadHelper {
        // Always passes true, since the listener parameter here cannot be null.
        param.setListener(listener, true)
        return this
    }

    /**
     * 设置同步保存
     */
    @Deprecated("use UploadParam")
    fun setSaveSync(): UploadHelper {
        // Only ever turns synchronous saving on; the helper offers no way to turn it back off.
        param.setSaveSync(true)
        return this
    }

    /**
     * 设置上报大小限制
     */
    @Deprecated("use UploadParam")
    fun setSizeLimit(sizeLimit: Long): UploadHelper {
        param.setSizeLimit(sizeLimit)
        return this
    }

    /**
     * 设置上传的日志时间区间
     */
    @Deprecated("use UploadParam")
    fun setTimestamp(startTimestamp: Long, endTimestamp: Long): UploadHelper {
        param.setTimestamp(startTimestamp, endTimestamp)
        return this
    }
}
