/*
 * Drives log upload tasks from start to finish. Its methods pack the selected log files into a
 * size-capped zip and register the start with LogStatusApi. The zip is then pushed with one signed
 * PUT, or as a multipart upload of 5 MiB parts, and the outcome goes to the status API, the
 * listener and DiagReporter. Two single-thread executors split the work: taskExecutor runs every
 * change to taskMap and the task store in order, while priorityExecutor runs whole uploads and
 * part uploads, with part futures ordered first. Tasks stored by UploadTaskStore are reloaded on
 * construction and resumed when the network is up, and every listener callback is posted to the
 * main thread.
 */
package com.tencent.tddiag.proguard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.protocol.LoggerAdapter
import com.tencent.tddiag.protocol.RspUpdateLogUploadStatus
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.AlgorithmUtil
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar
import java.util.TreeMap
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.roundToInt

internal class UploadManager(val context: Context, config: TDDiagConfig) {

    private val appId: String = config.appId
    private val appKey = config.appKey
    private val loggerAdapter: LoggerAdapter = config.loggerAdapter
    /**
     * Labels treated as important when UploadTaskStore decides whether a task is gated by the fuse
     * and count limiter; an unset config gives an empty set.
     */
    private val importantLabels = config.importantLabels ?: setOf()

    /**
     * At most one thread, so the queued lambdas run one at a time in submission order; every
     * taskMap access in this class goes through here, which is why a plain HashMap is used. The
     * core thread may time out after 10 s idle.
     */
    private val taskExecutor = ThreadPoolExecutor(
        1,
        1, 10, TimeUnit.SECONDS,
        LinkedBlockingQueue()
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    private val priorityExecutor = ThreadPoolExecutor(
        1,
        1, 10, TimeUnit.SECONDS,
        PriorityBlockingQueue(
            11,
            object : Comparator<Runnable> {
                override fun compare(o1: Runnable, o2: Runnable): Int {
                    // Boolean order puts false before true, so when o1 is a Future and o2 is not,
                    // the result is -1 and o1 runs first. Parts added with submit() are wrapped as
                    // Futures and overtake whole-task UploadRunnables added with execute().
                    return (o2 is Future<*>).compareTo(o1 is Future<*>)
                }
            }
        ),
        object : ThreadFactory {
            override fun newThread(r: Runnable): Thread {
                // threadSeq lives in the companion, so thread names stay distinct across all
                // UploadManager instances.
                return Thread(r, "tddiag_upload_${threadSeq.getAndIncrement()}")
            }
        }
    ).apply {
        allowCoreThreadTimeOut(true)
    }
    private val taskMap = HashMap<String, UploadTask>()
    /**
     * Main-thread handler: every listener callback in this class is posted through it.
     */
    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private val uploadFuse by lazy {
        FuseLimiter(context, "upload_fuse", 10, 6, TimeUnit.HOURS)
    }
    /**
     * Built only when countLimit is configured, otherwise null and skipped by scheduleUpload; the
     * pair's second value is passed with milliseconds as the unit.
     */
    private val countLimiter by lazy {
        val limits = config.countLimit
        if (limits == null) null
        else RateLimiter(context, "upload_count", limits.first, limits.second, TimeUnit.MILLISECONDS)
    }
    /**
     * Daily quota from the first value of trafficQuota; the metered limiter below uses the second
     * value. Both are null when no quota is configured.
     */
    private val trafficLimiter by lazy {
        val limits = config.trafficQuota
        if (limits == null) null
        else RateLimiter(context, "upload_traffic", limits.first, 1, TimeUnit.DAYS)
    }
    private val meteredTrafficLimiter by lazy {
        val limits = config.trafficQuota
        if (limits == null) null
        else RateLimiter(context, "upload_metered_traffic", limits.second, 1, TimeUnit.DAYS)
    }

    init {
        // Loading runs on taskExecutor, so later map changes queued by other methods are ordered
        // after the reload.
        taskExecutor.execute {
            try {
                val result = UploadTaskStore.loadTasks(context, importantLabels)
                val tasks = result.tasks
                val droppedKeys = result.droppedKeys
                LogUtil.i("tddiag.upMgr", "loaded task loaded=${tasks.size} dropped=${droppedKeys.size}")
                if (droppedKeys.isNotEmpty()) {
                    DiagReporter.report(529, mapOf(
                        "task_id" to droppedKeys,
                        "extra1" to 1
                    ))
                }
                // Counts both kept and dropped tasks, so the report is sent even when every stored
                // task was dropped.
                val allCount = tasks.size + droppedKeys.size
                if (allCount > 0) {
                    DiagReporter.report(528, mapOf(
                        "extra1" to allCount
                    ))
                }
                if (tasks.isEmpty()) return@execute
                for (task in tasks) {
                    // Tasks go into the map even when the network check below stops the resume, so
                    // they stay tracked for the session.
                    taskMap[task.taskKey!!] = task
                }
                if (!RequestUtil.isNetworkConnected(context)) {
                    LogUtil.i("tddiag.upMgr", "skip resume due to no network")
                    return@execute
                }
                for (task in tasks) {
                    // The raised retry count is saved before scheduling, so a crash during this
                    // upload still leaves the attempt counted.
                    task.retryCount += 1
                    UploadTaskStore.saveTask(task, context, false)
                    scheduleUpload(task)
                }
            } catch (e: Throwable) {
                // A null or true debug flag rethrows the error on the executor thread; only an
                // explicit false just prints it.
                if (DebugConfig.debug != false) {
                    throw e
                } else {
                    e.printStackTrace()
                }
            }
        }
    }

    fun packLogs(task: UploadTask): File? {
        // Reuses a zip from an earlier attempt if its path still names a file, which keeps the
        // object consistent with any multipart upload already begun.
        task.zipName?.takeIf {
            it.isNotEmpty()
        }?.let {
            val f = File(it)
            if (f.isFile) {
                task.zipSize = f.length()
                return f
            }
        }

        val files = ArrayList<File>()
        // Timestamps are in seconds. A flush is requested when the range ends less than 15 minutes
        // ago or in the future; for example, an end 600 s ago gives -600 > -900, so a flush is
        // sent. The 500 ms sleep gives loggers time to write before files are listed.
        if (task.endTimestamp - System.currentTimeMillis() / 1000 > -15 * 60) {
            DiagReceiver.sendSecureBroadcast(context, Intent("com.tencent.tddiag.ACTION_FLUSH_LOG"))
            Thread.sleep(500)
        }
        loggerAdapter.getLogFiles(task.startTimestamp, task.endTimestamp, task.includeCache)?.takeIf {
            it.isNotEmpty()
        }?.let {
            files.addAll(it)
        }
        task.extraPathList?.takeIf {
            it.isNotEmpty()
        }?.let {
            files.addAll(it.map { path ->
                File(path)
            })
        }
        if (files.isEmpty()) return null

        // Upload type 1 or a non-metered network allows 500 MiB, otherwise 200 MiB.
        var zipLimit = if (task.uploadType == 1 || !RequestUtil.isNetworkMetered(context)) {
            500L * 1024 * 1024
        } else {
            200L * 1024 * 1024
        }
        val userLimit = task.sizeLimit
        // The task's own limit only narrows the cap: on a metered link 50 MiB is used as given,
        // while 0, negative values or 300 MiB leave 200 MiB.
        if (userLimit in 1..zipLimit) {
            zipLimit = userLimit
        }
        val packedFileList = ArrayList<FileCollector.FileEntry>()
        for (file in files) {
            // Every entry from this file or directory is named relative to its parent, so files
            // inside a directory keep the directory name as a prefix in the zip.
            val base = "${file.parentFile?.absolutePath ?: ""}/"
            if (!file.canRead()) {
                LogUtil.i("tddiag.pack", "can not read ${file.absolutePath}")
            } else if (file.isFile) {
                packedFileList.add(FileCollector.FileEntry(file, base))
            } else if (file.isDirectory) {
                file.listFiles()?.let {
                    for (f in it) {
                        if (!f.canRead()) {
                            LogUtil.i("tddiag.pack", "can not read ${f.absolutePath}")
                        } else if (f.isFile) {
                            packedFileList.add(FileCollector.FileEntry(f, base))
                        } else if (f.isDirectory) {
                            f.listFiles()?.let {
                                for (child in it) {
                                    // Deeper levels are walked by FileCollector with the same
                                    // base, so nested paths keep their relative structure.
                                    FileCollector.collectFiles(child, base, packedFileList)
                                }
                            }
                        } else {
                            LogUtil.i("tddiag.pack", "Invalid file type ${f.absolutePath}")
                        }
                    }
                }
            } else {
                LogUtil.i("tddiag.pack", "Invalid file type ${file.absolutePath}")
            }
        }

        var zipSize = 0L
        // Sums uncompressed file lengths, stopping early once past the cap, only to decide whether
        // trimming is needed.
        for (file in packedFileList) {
            zipSize += file.length
            if (zipSize > zipLimit) break
        }
        if (zipSize > zipLimit) {
            // drop the entries that sort last once the limit is reached
            packedFileList.sort()
            zipSize = 0
            // Cuts the list at the first entry whose running total passes the cap; with a cap of
            // 10 and sorted lengths 4, 5, 3 the totals reach 12 at index 2, so one file is
            // skipped. If the first file alone exceeds the cap, the list is emptied and the
            // exception below follows.
            for (i in packedFileList.indices) {
                zipSize += packedFileList[i].length
                if (zipSize > zipLimit) {
                    LogUtil.i("tddiag.pack", "skip ${packedFileList.size - i} files due to too large")
                    packedFileList.subList(i, packedFileList.size).clear()
                    break
                }
            }
        }

        val zipFile = if (packedFileList.isNotEmpty()) {
            // External cache is preferred only when writable; the time-plus-random name keeps zips
            // from different tasks apart.
            val baseDir = (context.externalCacheDir?.takeIf {
                it.canWrite()
            } ?: context.cacheDir).let {
                File(it, "tddiag_tmp")
            }
            baseDir.mkdirs()
            val file = File(baseDir, "${System.currentTimeMillis()}_${(Math.random() * Int.MAX_VALUE).toInt()}.zip")

            try {
                ZipOutputStream(BufferedOutputStream(FileOutputStream(file))).use { zipStream ->
                    for (entry in packedFileList) {
                        val path = entry.path
                        val base = entry.basePath
                        // Entry names are the path with its base removed; an entry outside its
                        // base aborts the whole pack.
                        if (path.startsWith(base)) {
                            val name = path.substring(base.length)
                            LogUtil.d("tddiag.pack", "put path=$name")
                            val zipEntry = ZipEntry(name)
                            zipEntry.time = entry.lastModified
                            zipEntry.size = entry.length
                            zipStream.putNextEntry(zipEntry)
                            FileInputStream(entry.file).use { inputStream ->
                                copyBounded(inputStream, zipStream, entry.length)
                            }
                            zipStream.closeEntry()
                        } else {
                            throw IllegalStateException("base not match")
                        }
                    }
                }
            } catch (e: Exception) {
                // A partial zip is removed before the error propagates, so no half-written file is
                // left or reused.
                if (file.exists()) file.delete()
                throw e
            }
            file
        } else {
            LogUtil.i("tddiag.pack", "nothing packed")
            null
        }

        if (zipFile == null) {
            throw IllegalStateException("nothing packed, limit=$zipLimit")
        }

        task.zipName = zipFile.absolutePath

        val clientInfo = task.clientInfo!!
        var guid = clientInfo.guid
        val formatted = CosClient.dateFormat.format(Calendar.getInstance().time)
        // Keeps at most the first five guid characters; a missing guid becomes the text "null".
        guid = if (guid != null && guid.length > 5) guid.substring(0, 5) else guid ?: "null"
        task.objectKey = "TDOSLog_${formatted}_${guid}_${(Math.random() * 100000).toInt()}.zip"
        // A fresh zip invalidates any earlier multipart upload id, so it is cleared and the task
        // saved with the new zip name, key and size.
        task.uploadId = null
        task.zipSize = zipFile.length()
        UploadTaskStore.saveTask(task, context, false)

        return zipFile
    }

    fun startUpload(task: UploadTask): Boolean {
        LogUtil.i("tddiag.upMgr", "onStart id=${task.taskKey}")
        val rsp: RspUpdateLogUploadStatus
        try {
            val api = LogStatusApi
            // Status 0 is sent; an IOException here fails the task with reason 1.
            rsp = api.updateLogUploadStatus(api.buildRequest(task), appId, appKey, task.clientInfo!!, 0)
        } catch (e: IOException) {
            onFail(task, 1, "upload start failed $e")
            return false
        }
        // Only a positive server time updates RequestUtil.
        val time = rsp.serverTime.takeIf {
            it > 0
        }
        if (time != null) {
            LogUtil.i("tddiag.upMgr", "setServerTime $time")
            RequestUtil.setServerTime(time)
        }
        when (rsp.code) {
            0 -> {
            }

            // Response code 1000 fails with reason -2 and the label in the message, and onFail
            // then skips recording a fuse failure for it.
            1000 -> {
                onFail(task, -2, "label limited: '${task.label}'")
                return false
            }

            else -> {
                onFail(task, 1, "upload start rsp: ${rsp.code} ${rsp.msg}")
                return false
            }
        }
        task.ticket = rsp.cosSecretInfo
        task.urlPrefix = rsp.uploadUrl
        // Both the ticket and a non-empty URL prefix are needed by uploadFile; true is returned
        // only when both are present.
        if (task.ticket == null || task.urlPrefix.isNullOrEmpty()) {
            onFail(task, 4, "get ticket failed")
            return false
        }
        return true
    }

    fun scheduleUpload(task: UploadTask) {
        // Only tasks UploadTaskStore selects are gated. If the fuse's event count is at its bottom
        // line, an expired window is reset and the count is checked again, so a stale window does
        // not block; if the count is still there, the task is dropped with reason 2.
        if (UploadTaskStore.shouldUpload(task, importantLabels)) {
            uploadFuse.let {
                if (it.eventCount >= it.bottomLine) {
                    it.resetWindowIfExpired(System.currentTimeMillis())
                    if (it.eventCount >= it.bottomLine) {
                        onUploadLimited(task, 2)
                        return
                    }
                }
            }

            val limiter = countLimiter
            if (limiter != null && !limiter.tryAcquireWithDefaults()) {
                // A refused count permit drops the task with reason 3 before anything is queued.
                onUploadLimited(task, 3)
                return
            }
        } else {
            // Ungated tasks still take a permit by force, so they count toward the quota seen by
            // later gated tasks.
            countLimiter?.tryAcquireWithDefaults(force = true)
        }

        // Runs behind any queued part futures, because of the comparator on this executor.
        priorityExecutor.execute(UploadRunnable(this, task))
    }

    fun onUploadLimited(task: UploadTask, reason: Int) {
        LogUtil.i("tddiag.upMgr", "upload limit task=${task.taskKey} reason=$reason")
        // The removal is queued on taskExecutor, while the listener post and the report below
        // happen right away on the calling thread.
        taskExecutor.execute {
            try {
                taskMap.remove(task.taskKey)
                UploadTaskStore.removeTask(task, context)
            } catch (e: Throwable) {
                if (DebugConfig.debug != false) {
                    throw e
                } else {
                    e.printStackTrace()
                }
            }
        }

        val listener = task.listener
        if (listener != null) {
            handler.post(LimitedRunnable(listener))
        }

        DiagReporter.report(529, mapOf(
            "task_id" to (task.taskKey ?: ""),
            "extra1" to reason,
            "extra2" to (task.label ?: "")
        ))
    }

    fun onSuccess(task: UploadTask) {
        val taskKey = task.taskKey!!
        LogUtil.i("tddiag.upMgr", "onSuccess id=$taskKey")

        // An empty url means this is the first completion, so the success report, the url, the
        // save and the zip deletion run once. A repeat call only resends the final status.
        if (task.url.isNullOrEmpty()) {
            DiagReporter.reportUploadResult(true, task, 0, "")
            task.url = task.tmpPath
            UploadTaskStore.saveTask(task, context, false)

            task.zipName?.let {
                val file = File(it)
                file.delete()
            }
        }

        var success = false
        var msg = ""
        // Set before the status call, so the reported cost covers only the final status request.
        task.finishStartTime = SystemClock.elapsedRealtime()
        try {
            val api = LogStatusApi
            val request = api.buildSuccessRequest(task, loggerAdapter.pubKey)
            // Status 3 sends the success request built with the logger's public key; a non-zero
            // code or an IOException leaves success false with the message kept.
            val rsp = api.updateLogUploadStatus(request, appId, appKey, task.clientInfo!!, 3)
            if (rsp.code == 0) {
                success = true
            } else {
                msg = "${rsp.code} ${rsp.msg}"
            }
        } catch (e: IOException) {
            msg = e.toString()
        }
        // Read-only copies fix the outcome seen by the lambda and the report below.
        val success1 = success
        val msg1 = msg

        taskExecutor.execute {
            try {
                // The stored task is removed when the status call succeeded or a listener exists;
                // otherwise it stays stored with its url set.
                if (success1 || task.listener != null) {
                    taskMap.remove(taskKey)
                    UploadTaskStore.removeTask(task, context)
                }
                // The fuse records every outcome, success or failure.
                uploadFuse.recordEvent(success1)
            } catch (e: Throwable) {
                if (DebugConfig.debug != false) {
                    throw e
                } else {
                    e.printStackTrace()
                }
            }
        }

        val listener = task.listener
        if (listener != null) {
            // A failed status call reaches the listener as a failure, even though the file itself
            // was uploaded.
            if (success1) {
                handler.post(SuccessRunnable(listener))
            } else {
                handler.post(FailureRunnable(listener))
            }
        }

        DiagReporter.report(515, mapOf(
            "status" to if (success1) 1 else 0,
            "cost" to SystemClock.elapsedRealtime() - task.finishStartTime,
            "source" to DiagReporter.uploadTypeToSource(task.uploadType),
            "task_id" to task.taskKey.toString(),
            "upload_type" to if (task.partCount > 0) 1 else 0,
            "extra3" to task.retryCount,
            "extra4" to RequestUtil.cutTo(msg1, 500)
        ))
    }

    fun onFail(task: UploadTask, @UploadLogFailReasonType reason: Int, msg: String) {
        val taskKey = task.taskKey!!
        // A retryable failure leaves the task and its zip in place and only records a fuse
        // failure.
        if (UploadTaskStore.canRetry(task, reason)) {
            LogUtil.i("tddiag.upMgr", "onFail save for retry id=$taskKey $msg")
            taskExecutor.execute {
                try {
                    uploadFuse.recordEvent(false)
                } catch (e: Throwable) {
                    if (DebugConfig.debug != false) {
                        throw e
                    } else {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            LogUtil.i("tddiag.upMgr", "onFail id=$taskKey $msg")
            // Upload type 3 sends no failure status; errors from that status call are ignored so
            // cleanup still runs.
            if (task.uploadType != 3) {
                try {
                    val api = LogStatusApi
                    api.updateLogUploadStatus(
                        api.buildFailureRequest(task, reason, msg),
                        appId, appKey,
                        task.clientInfo!!,
                        0
                    )
                } catch (e: IOException) {
                    // ignore
                }
            }
            taskExecutor.execute {
                try {
                    taskMap.remove(taskKey)
                    UploadTaskStore.removeTask(task, context)
                    // Reason -2, the label limit, is not counted against the fuse.
                    if (reason != -2) {
                        uploadFuse.recordEvent(false)
                    }
                } catch (e: Throwable) {
                    if (DebugConfig.debug != false) {
                        throw e
                    } else {
                        e.printStackTrace()
                    }
                }
            }
            // The zip is deleted only on a final failure, so a retry can reuse it through
            // packLogs.
            task.zipName?.let {
                val file = File(it)
                file.delete()
            }
        }

        val listener = task.listener
        if (listener != null) {
            // The listener hears the reason in both cases, whether the task is kept for retry or
            // removed.
            handler.post(FailReasonRunnable(listener, this, reason))
        }

        // Reasons 2, 3 and 5 go to the limited report, all others to the result report.
        if (reason == 2 || reason == 3 || reason == 5) {
            DiagReporter.reportUploadLimited(false, task, reason, msg)
        } else {
            DiagReporter.reportUploadResult(false, task, reason, msg)
        }
    }

    fun uploadFile(task: UploadTask, file: File) {
        // The object URL is the prefix from startUpload joined with the key from packLogs.
        task.tmpPath = "${task.urlPrefix}${task.objectKey}"
        val fileSize = file.length()

        // Files up to 10 MiB go in one signed PUT; larger ones use multipart.
        if (fileSize <= 10L * 1024 * 1024) {
            val ticket = task.ticket!!
            val tmpPath = task.tmpPath!!
            LogUtil.i("tddiag.cos", "start upload")
            val startTime = SystemClock.elapsedRealtime()
            // TreeMap keeps the header names sorted by key for CosClient.sign.
            val headers = TreeMap<String, String>()
            val uri = Uri.parse(tmpPath)
            val host = uri.host ?: error("Invalid url $tmpPath")
            val path = uri.path ?: error("Invalid url $tmpPath")
            val builder = Request.Builder().url(tmpPath)
            CosClient.addHeader("Host", host, null, headers)
            CosClient.addHeader("Content-Type", "application/zip", builder, headers)
            CosClient.addHeader("Content-Length", file.length().toString(), builder, headers)
            CosClient.addHeader("Content-MD5", AlgorithmUtil.toBase64(AlgorithmUtil.getMd5(file)), builder, headers)
            builder.header("Authorization", CosClient.sign("put", path, null, headers, ticket))
            if (!ticket.securityToken.isNullOrEmpty()) {
                builder.header("x-cos-security-token", ticket.securityToken!!)
            }
            builder.put(RequestBody.create(null, file))
            val response = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(RetryInterceptor(3))
                .build()
                .newCall(builder.build())
                .execute()
            response.use {
                // A failed PUT becomes an IOException carrying the status code and body, and is
                // left for the caller to handle.
                if (!it.isSuccessful) {
                    val code = it.code()
                    val rsp = it.body()?.use { body ->
                        body.string()
                    }
                    throw IOException("simple upload error code=$code rsp=$rsp")
                }
                LogUtil.i("tddiag.cos", "upload simple finish cost ${SystemClock.elapsedRealtime() - startTime}ms")
            }
            onSuccess(task)
            return
        }

        // Part count is the file size in 5 MiB units, rounded; 12 MiB gives 2.4, so 2 parts, the
        // last covering 5–12 MiB, while 13 MiB gives 2.6, so 3 parts.
        task.partCount = (fileSize / 5242880f).roundToInt()

        // With a saved upload id from a reused zip, parts already on the server are read back as
        // etags; any IOException falls through to a new multipart upload.
        if (!task.uploadId.isNullOrEmpty()) {
            task.etagList = try {
                CosClient.listParts(task.ticket!!, task.tmpPath!!, task.uploadId!!, task.partCount)
            } catch (e: IOException) {
                null
            }
        }

        if (task.etagList == null) {
            val ticket = task.ticket!!
            val tmpPath = task.tmpPath!!
            LogUtil.i("tddiag.cos", "create multipart upload")
            val params = TreeMap<String, String>()
            val headers = TreeMap<String, String>()
            val url = "$tmpPath?uploads"
            CosClient.addParam("uploads", "", params)
            val builder = Request.Builder().url(url)
            val uri = Uri.parse(tmpPath)
            val host = uri.host ?: error("Invalid url $tmpPath")
            val path = uri.path ?: error("Invalid url $tmpPath")
            CosClient.addHeader("Host", host, null, headers)
            CosClient.addHeader("Content-Type", "application/zip", builder, headers)
            CosClient.addHeader("Content-Length", "0", builder, headers)
            builder.header("Authorization", CosClient.sign("post", path, params, headers, ticket))
            if (!ticket.securityToken.isNullOrEmpty()) {
                builder.header("x-cos-security-token", ticket.securityToken!!)
            }
            builder.post(RequestBody.create(null, ""))
            val response = OkHttpClient.Builder()
                .addInterceptor(RetryInterceptor(3))
                .build()
                .newCall(builder.build())
                .execute()
            // The body is read before the status check so its text can go into the error; an empty
            // body counts as a failure.
            val uploadId = response.use {
                val rsp = it.body()?.use { body ->
                    body.string()
                }
                if (!it.isSuccessful || rsp.isNullOrEmpty()) {
                    throw IOException("create multipart error code=${it.code()} rsp=$rsp")
                }
                val id = CosClient.parseUploadId(rsp)
                LogUtil.i("tddiag.cos", "created id=$id")
                id
            }
            task.uploadId = uploadId
            // The new upload id is saved at once so a later resume can list its parts; a fresh
            // etag array with no entries marks every part as pending.
            UploadTaskStore.saveTask(task, context, false)
            task.etagList = arrayOfNulls<String>(task.partCount)
        }

        val futures = ArrayList<Future<*>>()
        val failed = AtomicBoolean(false)
        // Submission holds the futures lock, so checkPartsDone, which locks the same list, cancels
        // either none or all of them.
        synchronized(futures) {
            for (i in 1..task.partCount) {
                // Parts that already have an etag are skipped, so a resume sends only the missing
                // ones.
                if (task.etagList!![i - 1].isNullOrEmpty()) {
                    val begin = (i - 1) * 5242880L
                    // Part i spans [(i-1)·5 MiB, i·5 MiB), except the last, which runs to the end
                    // of the file.
                    val end = if (i == task.partCount) fileSize else i * 5242880L
                    futures.add(
                        priorityExecutor.submit(
                            ChunkUploadTask(
                                begin,
                                end,
                                i.toString(),
                                i,
                                this,
                                task,
                                fileSize,
                                futures,
                                file,
                                failed
                            )
                        )
                    )
                }
            }
        }
        // A call with no error handles the case where every part was already uploaded, which
        // completes the upload right away; otherwise it posts the current progress.
        checkPartsDone(futures, task, failed, null)
    }

    fun checkPartsDone(
        futures: List<Future<*>>,
        task: UploadTask,
        failed: AtomicBoolean,
        ex: Throwable?
    ) {
        if (ex != null) {
            // The flag makes failure and completion mutually exclusive and single-shot: only the
            // first caller to set it cancels the futures and reports reason 4. cancel(false) does
            // not interrupt parts already running.
            if (failed.compareAndSet(false, true)) {
                synchronized(futures) {
                    for (future in futures) {
                        future.cancel(false)
                    }
                }
                onFail(task, 4, ex.toString())
            }
        } else {
            var done = 0
            // Progress is counted from filled etag slots, not from finished futures.
            for (etag in task.etagList!!) {
                if (!etag.isNullOrEmpty()) done += 1
            }
            task.etagList!!.size.let { size ->
                if (done < size) {
                    task.listener?.let { listener ->
                        handler.post(ProgressRunnable(listener, this, done, size))
                    }
                } else {
                    // The same flag guards completion, so parallel calls that all see every part
                    // done complete the upload only once.
                    if (failed.compareAndSet(false, true)) {
                        try {
                            CosClient.completeUpload(task.ticket!!, task.tmpPath!!, task.uploadId!!, task.etagList!!)
                            onSuccess(task)
                        } catch (e: IOException) {
                            onFail(task, 4, e.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies at most length bytes, so bytes appended after the length was read are left out.
     */
    private fun copyBounded(input: InputStream, output: OutputStream, length: Long) {
        val buffer = ByteArray(8192)
        var remaining = length
        while (remaining > 0) {
            // Never asks for more than the bytes still allowed; with 100 remaining, only 100 are
            // requested, not 8192.
            val read = input.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
            // End of stream stops the copy early, so a shorter file writes fewer bytes than
            // length.
            if (read < 0) break
            output.write(buffer, 0, read)
            remaining -= read
        }
    }

    companion object {
        private val threadSeq = AtomicInteger(0)
    }
}
