/*
 * Central singleton for diagnostics across an app's processes. init stores the config's adapters
 * and app version, creates a single-thread executor shared with ConfigManager, and registers a
 * DiagReceiver once per process; in the host process it also creates the UploadManager and
 * schedules a delayed task. Upload, sync, push and guid calls act directly only in the host
 * process: other processes forward uploads by broadcast, and the host broadcasts color-level
 * changes to them. clientInfo carries the guid and a persistent uuid, and its guid gates sync,
 * push and most uploads. init must run first, or getContext throws and the lateinit fields are
 * unset.
 */
package com.tencent.tddiag.proguard

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LogLevel
import com.tencent.tddiag.protocol.LoggerAdapter
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.ProcessUtil
import com.tencent.tddiag.util.RequestUtil
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

internal object DiagCore {
    private const val TAG = "tddiag.core"

    /**
     * Keeps a per-install identifier in memory after the first call, persisted in the
     * "tddiag_uuid" preferences so the same value returns after a restart.
     */
    internal object UuidHolder {
        private var uuid: String? = null

        fun getUuid(context: Context): String {
            if (uuid == null) {
                val sp = context.getSharedPreferences("tddiag_uuid", Context.MODE_PRIVATE)
                uuid = try {
                    sp.getString("uuid", null) ?: run {
                        val newUuid = UUID.randomUUID().toString()
                        sp.edit().putString("uuid", newUuid).apply()
                        newUuid
                    }
                } catch (e: ClassCastException) {
                    UUID.randomUUID().toString().also {
                        sp.edit().putString("uuid", it).apply()
                    }
                }
            }
            return uuid!!
        }
    }

    /**
     * Stays null until setGuid runs or a type-3 upload builds one with an empty guid.
     */
    var clientInfo: ClientInfo? = null
        private set

    var appVersion: String? = null
        private set

    var appContext: Context? = null
        private set

    lateinit var loggerAdapter: LoggerAdapter
        private set

    lateinit var deviceInfoAdapter: DeviceInfoAdapter
        private set

    lateinit var executor: Executor
        private set

    lateinit var uploadManager: UploadManager
        private set

    private lateinit var configManager: ConfigManager

    /**
     * Built lazily on the main looper, so every callback posted through handler runs on the main
     * thread.
     */
    private val handlerLazy = lazy { Handler(Looper.getMainLooper()) }

    val handler: Handler by handlerLazy

    fun init(context: Context, config: TDDiagConfig, isHostProcess: Boolean) {
        LogUtil.loggerAdapter = config.loggerAdapter
        LogUtil.i(TAG, "init host=$isHostProcess")
        appContext = context
        ProcessUtil.isHostProcess = isHostProcess
        RequestUtil.environment = config.environment
        appVersion = config.appVersion
        loggerAdapter = config.loggerAdapter
        deviceInfoAdapter = config.deviceInfoAdapter
        executor = Executors.newSingleThreadScheduledExecutor()
        configManager = ConfigManager(context, config.appId, config.appKey, executor)
        // The compareAndSet lets only one init per process register the receiver. The host listens
        // for upload requests and other processes listen for color-level changes; both listen for
        // flush requests. Senders must hold the package-scoped permission.
        if (DiagReceiver.once.compareAndSet(false, true)) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.tencent.tddiag.ACTION_FLUSH_LOG")
            if (isHostProcess) {
                intentFilter.addAction("com.tencent.tddiag.ACTION_UPLOAD_LOG")
            } else {
                intentFilter.addAction("com.tencent.tddiag.ACTION_SET_COLOR_LEVEL")
            }
            val permission = "${context.packageName}.permission.TDOS_DIAGNOSE_BROADCAST"
            // From Android 13 on, the receiver is registered with RECEIVER_NOT_EXPORTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(
                    DiagReceiver(), intentFilter, permission, null, Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                context.registerReceiver(DiagReceiver(), intentFilter, permission, null)
            }
        }
        if (isHostProcess) {
            uploadManager = UploadManager(context, config)
            // Waits 10000 ms on the main handler, then runs the task on the executor rather than
            // the main thread.
            handler.postDelayed({ executor.execute(BuglyInitTask(getContext())) }, 10000)
        }
    }

    /**
     * The host uploads directly. Other processes send the task as JSON by broadcast, and the
     * task's listener cannot go along with it.
     */
    fun upload(task: UploadTask, saveSync: Boolean) {
        if (ProcessUtil.isHostProcess) {
            uploadLogInternal(task, saveSync)
        } else {
            DiagReceiver.sender.sendSecureBroadcast(
                getContext(),
                Intent("com.tencent.tddiag.ACTION_UPLOAD_LOG")
                    .putExtra("task", RequestUtil.toJson(task))
                    .putExtra("saveSync", saveSync)
            )
            if (saveSync) {
                // Blocks the caller for 500 ms after sending. The host's handling of the broadcast
                // is neither awaited nor confirmed.
                Thread.sleep(500) // wait briefly after the broadcast
            } else {
                // In a non-host process an async listener is posted onStart and then onSuccess on
                // the main thread, whatever the host later does.
                task.listener?.let {
                    LogUtil.e(TAG, "listener only available in host process", IllegalStateException("not host process"))
                    handler.post(it::onStart)
                    handler.post(it::onSuccess)
                }
            }
        }
    }

    fun uploadLogInternal(task: UploadTask, saveSync: Boolean) {
        LogUtil.i(TAG, "uploadLogInternal sync=$saveSync")
        if (ProcessUtil.isHostProcess) {
            // Type 3 uploads go through without a guid, creating a ClientInfo with an empty guid
            // if none exists. Every other type is logged and dropped while the guid is null or
            // empty.
            if (task.uploadType == 3) {
                if (clientInfo == null) {
                    clientInfo = ClientInfo(
                        getContext(), "", UuidHolder.getUuid(getContext()), deviceInfoAdapter, appVersion
                    )
                }
            } else if (clientInfo?.guid.isNullOrEmpty()) {
                LogUtil.e(TAG, "can not upload, call TDDiag.setUserId() first", IllegalStateException("guid not set"))
                return
            }
            task.clientInfo = clientInfo!!
            // With saveSync, the task gets its key and is saved on the calling thread. Otherwise
            // it is queued on the upload manager's taskExecutor as an UploadTaskRunnable.
            if (saveSync) {
                UploadTaskStore.assignTaskKey(task)
                UploadTaskStore.saveTask(task, uploadManager.context, true)
            } else {
                uploadManager.taskExecutor.execute(UploadTaskRunnable(uploadManager, task))
            }
        } else {
            throw IllegalStateException("call on host process only")
        }
    }

    fun setColorLevel(@LogLevel level: Int, isBroadcast: Boolean) {
        LogUtil.i(TAG, "setColorLevel $level")
        loggerAdapter.setColorLevel(level)
        if (isBroadcast && ProcessUtil.isHostProcess) {
            DiagReceiver.sender.sendSecureBroadcast(
                getContext(),
                Intent("com.tencent.tddiag.ACTION_SET_COLOR_LEVEL").putExtra("level", level)
            )
        }
    }

    fun getContext(): Context {
        return appContext ?: throw IllegalStateException("must call TDDiag.initialize() first")
    }

    /**
     * Returns false when no non-empty guid is set; otherwise it returns requestUpdate's result,
     * passing 0 where onPush passes 1.
     */
    fun sync(isForce: Boolean): Boolean {
        LogUtil.i(TAG, "sync force=$isForce")
        if (ProcessUtil.isHostProcess) {
            val guid = clientInfo?.guid
            if (guid.isNullOrEmpty()) {
                LogUtil.i(TAG, "can not sync, call TDDiag.setUserId() first")
                return false
            }
            return configManager.requestUpdate(clientInfo!!, isForce, 0)
        } else {
            throw IllegalStateException("call on host process only")
        }
    }

    fun onPush(message: String) {
        LogUtil.i(TAG, "onPush $message")
        if (ProcessUtil.isHostProcess) {
            val guid = clientInfo?.guid
            if (guid.isNullOrEmpty()) {
                LogUtil.i(TAG, "ignored push due to guid not set")
            } else {
                configManager.requestUpdate(clientInfo!!, isForce = true, 1)
            }
        } else {
            throw IllegalStateException("call on host process only")
        }
    }

    /**
     * Does nothing if the guid is unchanged: calling setGuid("a") twice rebuilds clientInfo once.
     * An empty guid still replaces clientInfo but triggers no update, and later syncs then return
     * false.
     */
    fun setGuid(guid: String) {
        LogUtil.i(TAG, "setGuid $guid")
        if (ProcessUtil.isHostProcess) {
            if (clientInfo?.guid != guid) {
                Reporter.guid = guid
                clientInfo = ClientInfo(
                    getContext(), guid, UuidHolder.getUuid(getContext()), deviceInfoAdapter, appVersion
                )
                if (guid.isNotEmpty()) {
                    configManager.requestUpdate(clientInfo!!, isForce = false, 0)
                }
            }
        } else {
            throw IllegalStateException("call on host process only")
        }
    }
}
