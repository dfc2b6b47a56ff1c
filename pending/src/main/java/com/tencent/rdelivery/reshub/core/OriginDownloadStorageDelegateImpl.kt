/*
 * Saves downloads under the last path segment of the download URL instead of a generated name.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.api.IPathParams
import java.io.File

/**
 * 使用源文件名进行下载并且处理
 */
class OriginDownloadStorageDelegateImpl : DefaultDownloadStorageDelegateImpl() {
    override fun IPathParams.buildDownloadPath(dir: String, fileExtension: String): String {
        // 取最后一个/之后的部分作为 fileName
        val fileName = pathDownloadUrl.substringAfterLast("/")
        return dir + File.separator + fileName
    }
}
