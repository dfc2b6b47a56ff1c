/*
 * Decides from the download URL's suffix alone whether a resource must be unpacked after download.
 */
package com.tencent.rdelivery.reshub.core

import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IResHubUnzipConfigDelegate

/**
 * 默认解压代理处理，支持zip文件的自动解压等
 */
class DefaultUnzipConfigDelegateImpl : IResHubUnzipConfigDelegate {
    override fun needUnzip(
        appInfo: IAppInfo,
        config: ResConfig
    ): Boolean {
        // Matching is case-sensitive, so a URL ending in .ZIP returns false.
        if (config.downloadUrl.endsWith(".zip")) {
            return true
        }
        // 自动尝试解析7z文件
        if (config.downloadUrl.endsWith(".7z") && ResHubCenter.sevenZipDecompressor != null) {
            return true
        }
        return false
    }
}
