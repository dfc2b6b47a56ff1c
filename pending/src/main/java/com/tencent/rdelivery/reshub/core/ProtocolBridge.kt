/*
 * Top-level accessors forward to ResHubCenter's configured delegates and parameters, so core code
 * need not name ResHubCenter. Each getter reads the center on every access instead of caching.
 */
package com.tencent.rdelivery.reshub.core

import android.app.Application
import com.tencent.raft.standard.file.IRFile
import com.tencent.raft.standard.net.IRDownload
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IResHubVersionDelegate
import com.tencent.rdelivery.reshub.api.ResHubParams

// App协议桥接处理

fun getContext(): Application = ResHubCenter.getContext()

fun needsUnzip(appInfo: IAppInfo, config: ResConfig): Boolean {
    // noNeedUnZip equal to 1 overrides the delegate and skips unpacking.
    return if (config.noNeedUnZip == 1) {
        false
    } else {
        ResHubCenter.unzipConfigDelegate.needUnzip(appInfo, config)
    }
}

val downloadDelegate: IRDownload
    get() = ResHubCenter.downloadDelegate

private val fileDelegate: IRFile
    get() = ResHubCenter.fileDelegate

val networkDelegate: IRNetwork
    get() = ResHubCenter.networkDelegate

val params: ResHubParams
    get() = ResHubCenter.params

val configStorageDelegate: IRStorage
    get() = ResHubCenter.configStorageDelegate

fun getMinVersion(resId: String, appInfo: AppInfo): Int {
    val versionDelegate: IResHubVersionDelegate? = ResHubCenter.versionDelegate
    // Without a version delegate the minimum version is 0.
    return versionDelegate?.getMinVersion(appInfo, resId) ?: 0
}

/**
 * 解压文件
 */
fun doUnzipWithDefault(path: String, destination: String, overwrite: Boolean = true, password: String = ""): Int {
    // Returns the file delegate's result code unchanged; by default existing files are
    // overwritten.
    return fileDelegate.unzipFileAtPath(path, destination, overwrite, password)
}

fun ResLoadRequest.needsUnzip(): Boolean {
    // A request without a resolved config is never unzipped.
    return this@needsUnzip.resConfig?.let {
        needsUnzip(appInfo, it)
    } ?: false
}
