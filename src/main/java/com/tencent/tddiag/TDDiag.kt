/*
 * Static entry point that turns a host app's calls into calls on DiagCore: initialize resolves the
 * application context, settles the debuggable flag and hands the config over, and the later calls
 * go through DiagCore. Each public call wraps its work in runCatching and applies one policy from
 * DebugConfig.isDebuggable: rethrow when the flag is true or still null, print the stack trace
 * when it is false. initialize must run before the other calls, since it is what fills in the flag
 * and DiagCore's state; the deprecated upload variants only build an UploadParam and delegate to
 * upload.
 */
package com.tencent.tddiag

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import com.tencent.tddiag.proguard.DebugConfig
import com.tencent.tddiag.proguard.DiagCore
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.util.ProcessUtil
import java.io.File

object TDDiag {

    /**
     * tddiag 的初始化函数，<b>必须</b>调用
     *
     * 在确保是 Application 对象被初始化以后才调用，避免多进程情况下其他进程调用未初始化的模块
     *
     * 调用前也<b>不能</b>调用日志模块的函数
     *
     * 必须在同一个进程中调用
     *
     * 必须在调用日志模块初始化的进程中调用
     */
    @JvmStatic
    fun initialize(context: Context, config: TDDiagConfig, host: Boolean) {
        // Passing the caller's host value, even false, skips the main-process lookup that is done
        // when it is null.
        initializeInternal(context, config, host)
    }

    /**
     * tddiag 的初始化函数，是否为主机进程由当前进程是否为主进程决定
     */
    @JvmStatic
    fun initialize(context: Context, config: TDDiagConfig) {
        // A null host makes initializeInternal decide it from ProcessUtil.isMainProcess.
        initializeInternal(context, config, null)
    }

    /**
     * 处理推送数据
     */
    @JvmStatic
    fun onPush(data: String) {
        runCatching {
            // ensure initialized
            DiagCore.context
            DiagCore.onPush(data)
        }.onFailure {
            // The flag is nullable: until initialize has set it, null is not false, so failures
            // are rethrown.
            if (DebugConfig.isDebuggable != false) {
                throw it
            } else {
                it.printStackTrace()
            }
        }
    }

    /**
     * 设置当前用户ID
     */
    @JvmStatic
    fun setUserId(id: String) {
        runCatching {
            // ensure initialized
            DiagCore.context
            DiagCore.setGuid(id)
        }.onFailure {
            if (DebugConfig.isDebuggable != false) {
                throw it
            } else {
                it.printStackTrace()
            }
        }
    }

    /**
     * 同步配置
     *
     * @param force 是否强制同步
     */
    @Suppress("unused")
    @JvmStatic
    fun syncConfig(force: Boolean = false): Boolean {
        return runCatching {
            // ensure initialized
            DiagCore.context
            DiagCore.sync(force)
        }.getOrElse {
            if (DebugConfig.isDebuggable != false) {
                throw it
            } else {
                it.printStackTrace()
                // When the flag is false, a failed sync reports false instead of throwing.
                false
            }
        }
    }

    /**
     * 按参数上报
     */
    @JvmStatic
    fun upload(param: UploadParam) {
        runCatching {
            // ensure initialized
            DiagCore.context
            // isSaveSync is read from the same param and passed separately from the task built by
            // toUploadTask.
            DiagCore.upload(param.toUploadTask(), param.isSaveSync())
        }.onFailure {
            if (DebugConfig.isDebuggable != false) {
                throw it
            } else {
                it.printStackTrace()
            }
        }
    }

    /**
     * 上报文件
     */
    @Deprecated("use upload(UploadParam)")
    @JvmStatic
    @Suppress("DEPRECATION_ERROR")
    fun uploadFiles(
        label: String,
        fileList: List<File>,
        summary: String? = null,
        extraInfo: String? = null,
        listener: UploadListener? = null,
        saveSync: Boolean = false,
    ) {
        upload(
            UploadParam(label)
                .setExtraFiles(fileList)!!
                .setExtraInfo(summary, extraInfo)
                .setListener(listener, listener != null)
                .setSaveSync(saveSync)
        )
    }

    /**
     * 上报指定时间段的日志及文件
     */
    @Deprecated("use upload(UploadParam)")
    @JvmStatic
    @Suppress("DEPRECATION_ERROR")
    fun uploadLogs(
        label: String,
        startTimestamp: Long,
        endTimestamp: Long,
        extraPathList: List<String>? = null,
        summary: String? = null,
        extraInfo: String? = null,
        listener: UploadListener? = null,
        saveSync: Boolean = false,
        sizeLimit: Long = Long.MAX_VALUE,
    ) {
        val param = UploadParam(label)
            .setTimestamp(startTimestamp, endTimestamp)
        // A null list skips the setter entirely, leaving the param's paths as they were after
        // construction.
        extraPathList?.let { param.setExtraPaths(it) }
        upload(
            param.setExtraInfo(summary, extraInfo)
                .setListener(listener, listener != null)
                .setSaveSync(saveSync)
                .setSizeLimit(sizeLimit)
        )
    }

    /**
     * 上报指定路径
     */
    @Deprecated("use upload(UploadParam)")
    @JvmStatic
    @Suppress("DEPRECATION_ERROR")
    fun uploadPaths(
        label: String,
        pathList: List<String>,
        summary: String? = null,
        extraInfo: String? = null,
        listener: UploadListener? = null,
        saveSync: Boolean = false,
    ) {
        upload(
            UploadParam(label)
                .setExtraPaths(pathList)!!
                .setExtraInfo(summary, extraInfo)
                .setListener(listener, listener != null)
                .setSaveSync(saveSync)
        )
    }

    @JvmStatic
    private fun initializeInternal(context: Context, config: TDDiagConfig, host: Boolean?) {
        // An Activity is swapped for its application context; any other Context, a Service
        // included, is used as given.
        val app = if (context is Activity) {
            context.applicationContext
        } else {
            context
        }
        // Set only on the first call while still null; if reading applicationInfo throws, the flag
        // becomes false, so later failures are printed rather than rethrown.
        if (DebugConfig.isDebuggable == null) DebugConfig.isDebuggable = runCatching {
            app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }.getOrDefault(false)
        runCatching {
            // The elvis means an explicit true or false from the caller wins, and only null asks
            // ProcessUtil.
            DiagCore.init(app, config, host ?: ProcessUtil.isMainProcess(app))
        }.onFailure {
            if (DebugConfig.isDebuggable != false) {
                throw it
            } else {
                it.printStackTrace()
            }
        }
    }
}
