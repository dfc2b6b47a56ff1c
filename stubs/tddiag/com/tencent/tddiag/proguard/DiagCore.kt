// Stands in for tddiag's DiagCore with its UploadManager (proguard/DiagCore.kt, UploadManager.kt wait in pending/): packs the log files into a zip and uploads it over the log-status protocol.
package com.tencent.tddiag.proguard

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.protocol.AutoLogInfo
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.ReqUpdateLogUploadStatus
import com.tencent.tddiag.protocol.RspUpdateLogUploadStatus
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import com.tencent.tddiag.util.RequestUtil.fromJson
import com.tencent.tddiag.util.RequestUtil.toJson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal object DiagCore {
    private const val TAG = "tddiag.core"
    private const val STATUS_PATH = "log_status/trpc.rconfig.log_task_svr.UploadLogStatusService/UpdateLogUploadStatus"

    private var appContext: Context? = null
    private lateinit var config: TDDiagConfig
    private var clientInfo: ClientInfo? = null
    private val uuid by lazy { UUID.randomUUID().toString() }
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "tddiag_upload") }
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    val context: Context
        get() = appContext ?: throw IllegalStateException("must call TDDiag.initialize() first")

    fun init(context: Context, config: TDDiagConfig, isHostProcess: Boolean) {
        LogUtil.setLoggerAdapter(config.loggerAdapter)
        LogUtil.i(TAG, "init host=$isHostProcess")
        appContext = context
        this.config = config
        RequestUtil.setEnvironment(config.environment)
    }

    fun setGuid(guid: String) {
        if (clientInfo?.guid != guid) {
            clientInfo = ClientInfo(context, guid, uuid, config.deviceInfoAdapter, config.appVersion)
        }
    }

    /** The log configuration the server pushes is not kept by this stand-in. */
    fun sync(force: Boolean): Boolean {
        LogUtil.i(TAG, "sync force=$force: no log configuration here")
        return false
    }

    fun onPush(message: String) = LogUtil.i(TAG, "onPush ignored: $message")

    /** Runs on one background thread; [saveSync] (keep the task for a later upload) is not kept apart here. */
    fun upload(task: UploadTask, saveSync: Boolean) {
        task.clientInfo = clientInfo ?: ClientInfo(context, "", uuid, config.deviceInfoAdapter, config.appVersion)
        executor.execute { runUpload(task) }
    }

    private fun runUpload(task: UploadTask) {
        val listener = task.listener
        listener?.let { handler.post(it::onStart) }
        val zip = try {
            packLogs(task)
        } catch (e: IOException) {
            return fail(task, 3, e.toString())
        } ?: return fail(task, 5, "no log")
        try {
            val start = updateStatus(task, 1, null)
            if (start.code != 0 || start.uploadUrl.isNullOrEmpty()) return fail(task, 1, "upload start rsp: ${start.code} ${start.msg}")
            val url = start.uploadUrl + zip.name
            val request = Request.Builder().url(url).put(zip.asRequestBody("application/zip".toMediaType())).build()
            OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build().newCall(request).execute().use {
                if (!it.isSuccessful) throw IOException("simple upload error code=${it.code}")
            }
            val done = updateStatus(task, 2, url)
            if (done.code != 0) return fail(task, 1, "upload finish rsp: ${done.code} ${done.msg}")
        } catch (e: IOException) {
            return fail(task, 4, e.toString())
        } finally {
            zip.delete()
        }
        LogUtil.i(TAG, "upload done label=${task.label}")
        listener?.let { handler.post(it::onSuccess) }
    }

    private fun fail(task: UploadTask, reason: Int, msg: String) {
        LogUtil.e(TAG, "upload failed label=${task.label}: $msg", IOException(msg))
        task.listener?.let { handler.post { it.onFail(reason) } }
    }

    private fun updateStatus(task: UploadTask, status: Int, cosUrl: String?): RspUpdateLogUploadStatus {
        val req = ReqUpdateLogUploadStatus()
        req.clientInfo = task.clientInfo
        req.seq = RequestUtil.generateSequence()
        req.timestamp = RequestUtil.getServerTime()
        req.autoLogInfo = AutoLogInfo(task.label ?: "", task.summary, task.queryInfoList)
        req.uploadType = task.uploadType
        req.uploadStatus = status
        req.cosUrl = cosUrl
        req.extInfo = task.extraInfo
        val json = req.toJson()
        val rsp = RequestUtil.postRequest(STATUS_PATH, RequestUtil.generateSignature(config.appId, config.appKey, json), json)
        return try {
            rsp.fromJson(RspUpdateLogUploadStatus::class.java)
        } catch (e: RuntimeException) {
            throw IOException("$e rsp=$rsp")
        }
    }

    /** The logger's files for the task's time range and its extra paths, in one zip under the cache dir; null when there are none. */
    private fun packLogs(task: UploadTask): File? {
        val files = ArrayList<File>()
        config.loggerAdapter.getLogFiles(task.startTimestamp, task.endTimestamp, task.includeCache)?.let { files.addAll(it) }
        task.extraPathList?.forEach { files.add(File(it)) }
        val entries = files.flatMap { f -> if (f.isDirectory) f.walkTopDown().filter { it.isFile }.toList() else listOf(f) }
            .filter { it.isFile && it.canRead() }
        if (entries.isEmpty()) return null
        val dir = File(context.cacheDir, "tddiag_tmp").apply { mkdirs() }
        val guid = task.clientInfo?.guid?.take(5).orEmpty().ifEmpty { "null" }
        val zip = File(dir, "TDOSLog_${System.currentTimeMillis()}_${guid}.zip")
        var size = 0L
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            for (f in entries) {
                size += f.length()
                if (size > task.sizeLimit) break
                out.putNextEntry(ZipEntry(f.name).apply { time = f.lastModified() })
                FileInputStream(f).use { it.copyTo(out) }
                out.closeEntry()
            }
        }
        return zip
    }
}
