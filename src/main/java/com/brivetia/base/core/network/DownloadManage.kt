/*
 * Enqueues file downloads with the Android DownloadManager and reports their status to listeners
 * registered per URL. download() resolves a file name, picks the public directory from that name's
 * extension, enqueues the request and records the returned id, then starts a coroutine that
 * queries the download once a second. The coroutine calls the matching listener callback for each
 * status it reads. When the coroutine ends, it removes the URL from both maps, so the same URL can
 * be downloaded again. The two maps are shared between callers of download() and the polling
 * coroutines.
 */
package com.brivetia.base.core.network

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppContextHolder
import unnamed.AppLogger

object DownloadManage {

    /**
     * A SupervisorJob keeps one tracker's cancellation from cancelling the scope or other
     * trackers, and Dispatchers.IO hosts the blocking cursor queries.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * The list for a URL is created in download() and removed when that URL's tracker completes,
     * which drops every listener registered for it.
     */
    private val listenersByUrl = ConcurrentHashMap<String, MutableList<DownloadListener>>()
    /**
     * An entry exists from enqueue until the tracker completes, so isDownloading() reports true
     * for a download that is pending, running or paused.
     */
    private val downloadIdsByUrl = ConcurrentHashMap<String, Long>()

    /**
     * The service is resolved on first use and may be null; download() turns null into a failure
     * reported through onFailed.
     */
    private val downloadManager: DownloadManager? by lazy {
        ContextCompat.getSystemService(AppContextHolder.getAppContext(), DownloadManager::class.java)
    }

    /**
     * Every callback has an empty default, so implementers override only what they need.
     * onEnqueued runs on the caller's thread, and the others run on the polling coroutine.
     */
    interface DownloadListener {
        fun onEnqueued(downloadId: Long, url: String) {}
        fun onPending(downloadId: Long) {}
        fun onPaused(downloadId: Long, reason: Int) {}
        fun onProgress(downloadId: Long, progress: Int, bytesDownloaded: Long, totalBytes: Long) {}
        fun onSuccess(downloadId: Long, filePath: String) {}
        fun onFailed(downloadId: Long, reason: Int, message: String?) {}
    }

    fun isDownloading(url: String): Boolean = downloadIdsByUrl.containsKey(url)

    // Downloads the file into the public DCIM or Downloads directory and tracks its progress
    fun download(url: String, listener: DownloadListener?) {
        AppLogger.d("DownloadManage", "download() called, url=${url}")

        try {
            // A second call for a URL that is already tracked returns here before its listener is
            // added, so that listener receives no callbacks for the running download.
            if (isDownloading(url)) {
                AppLogger.w(
                    "DownloadManage",
                    "Skip enqueue, already downloading. url=$url"
                )
                return
            }

            // error() throws IllegalStateException, which the catch below reports as onFailed with
            // id -1.
            val manager = downloadManager ?: error("DownloadManager is unavailable")

            val fileName = resolveFileName(url)
            // The directory depends on the resolved name's extension, so the name must be resolved
            // first.
            val dirType = resolveDirectory(url, fileName)
            // The file is placed in a folder named by getAppDirName() inside the public directory,
            // for example DCIM/<that folder>/photo.jpg.
            val subPath = "${AppContextHolder.getAppDirName()}/$fileName"

            AppLogger.d(
                "DownloadManage",
                "Resolved destination, dirType=${dirType}, fileName=${fileName}, dest=${subPath}"
            )

            val request = DownloadManager.Request(url.toUri())
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(dirType, subPath)
            val downloadId = manager.enqueue(request)
            // The id is stored before any listener is notified, so isDownloading() is already true
            // inside onEnqueued.
            downloadIdsByUrl[url] = downloadId

            AppLogger.d("DownloadManage", "Enqueue success, downloadId=${downloadId}, url=${url}")
            if (listener != null) {
                val list = listenersByUrl.getOrPut(url) { mutableListOf() }
                list.add(listener)
            }
            listenersByUrl[url]?.forEach { it.onEnqueued(downloadId, url) }
            trackDownloadProgress(url, downloadId)
        } catch (e: Throwable) {
            AppLogger.e("DownloadManage", "download() failed, url=${url}, error=${e.message}", e)
            // Only the listener passed to this call hears of the failure, with id -1 and
            // ERROR_UNKNOWN.
            listener?.onFailed(-1, DownloadManager.ERROR_UNKNOWN, e.message)
        }
    }

    /**
     * Polling ends on SUCCESSFUL, on FAILED or when the record is missing. PENDING, PAUSED and
     * RUNNING keep it going and fire their callback on every poll, so onProgress arrives each
     * second even when the value has not changed.
     */
    private fun trackDownloadProgress(url: String, downloadId: Long) {
        scope.launch {
            var lastStatus = -1
            var lastProgressStep = -1
            val logger = AppLogger
            while (true) {
                val query = DownloadManager.Query().setFilterById(downloadId)
                downloadManager?.query(query)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                        val soFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        val total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        // The value is a whole percent, so 2,500,000 of 10,000,000 bytes gives 25.
                        // An unknown total of zero or less gives 0.
                        val progress = if (total > 0) ((soFar * 100) / total).toInt().coerceIn(0, 100) else 0

                        // Log only when the status changes or progress crosses a 10% step
                        val step = progress / 10
                        if (status != lastStatus || step != lastProgressStep) {
                            logger.i(
                                "DownloadManage",
                                "progress update, id=${downloadId}, status=${statusText(status)}($status), reason=${reason}, progress=${progress}, bytes=${soFar}/${total}, url=${url}"
                            )
                            lastStatus = status
                            lastProgressStep = step
                        }

                        when (status) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                val uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                                // A file: URI becomes a plain path. Any other scheme, or a parse
                                // error, passes the URI string through, and a null column yields
                                // an empty string.
                                val path = uri?.let {
                                    try {
                                        val parsed = Uri.parse(it)
                                        if (parsed.scheme.equals("file", true)) parsed.path ?: "" else it
                                    } catch (_: Throwable) { it }
                                } ?: ""
                                logger.d("DownloadManage", "Download success, id=${downloadId}, filePath=${path}, url=${url}")
                                listenersByUrl[url]?.forEach { it.onSuccess(downloadId, path) }
                                // cancel() marks the coroutine cancelled. The loop then stops at
                                // the next delay(), and invokeOnCompletion clears the maps.
                                this.cancel()
                            }
                            DownloadManager.STATUS_FAILED -> {
                                logger.e("DownloadManage", "Download failed, id=${downloadId}, reason=${reason}, msg=${reasonMessage(reason)}, url=${url}")
                                listenersByUrl[url]?.forEach { it.onFailed(downloadId, reason, reasonMessage(reason)) }
                                this.cancel()
                            }
                            DownloadManager.STATUS_PAUSED -> {
                                logger.w("DownloadManage", "Download paused, id=${downloadId}, reason=${reason}, msg=${reasonMessage(reason)}, url=${url}")
                                listenersByUrl[url]?.forEach { it.onPaused(downloadId, reason) }
                            }
                            DownloadManager.STATUS_PENDING -> {
                                listenersByUrl[url]?.forEach { it.onPending(downloadId) }
                            }
                            DownloadManager.STATUS_RUNNING -> {
                                listenersByUrl[url]?.forEach { it.onProgress(downloadId, progress, soFar, total) }
                            }
                        }
                    } else {
                        logger.e("DownloadManage", "Download record not found, id=${downloadId}, url=${url}")
                        // A vanished record, for example a download removed from DownloadManager,
                        // is reported as a failure and ends tracking.
                        listenersByUrl[url]?.forEach { it.onFailed(downloadId, DownloadManager.ERROR_UNKNOWN, "Download record not found") }
                        this.cancel()
                    }
                }
                // This delay sets the one-second polling interval and is the point where a
                // cancel() from inside the loop takes effect.
                delay(1000)
            }
        }.invokeOnCompletion { _ ->
            AppLogger.d("DownloadManage", "track finished, id=${downloadId}, url=${url}, cause=completion")
            listenersByUrl.remove(url)
            downloadIdsByUrl.remove(url)
        }
    }

    private fun statusText(status: Int): String = when (status) {
        DownloadManager.STATUS_PENDING -> "PENDING"
        DownloadManager.STATUS_RUNNING -> "RUNNING"
        DownloadManager.STATUS_PAUSED -> "PAUSED"
        DownloadManager.STATUS_SUCCESSFUL -> "SUCCESSFUL"
        DownloadManager.STATUS_FAILED -> "FAILED"
        else -> "UNKNOWN"
    }

    /**
     * COLUMN_REASON holds an ERROR_ code when the status is FAILED and a PAUSED_ code when it is
     * PAUSED, so both sets are mapped here.
     */
    private fun reasonMessage(reason: Int): String = when (reason) {
        DownloadManager.ERROR_CANNOT_RESUME -> "Download cannot be resumed"
        DownloadManager.ERROR_DEVICE_NOT_FOUND -> "Storage device not found"
        DownloadManager.ERROR_FILE_ALREADY_EXISTS -> "Target file already exists"
        DownloadManager.ERROR_FILE_ERROR -> "File write failed"
        DownloadManager.ERROR_HTTP_DATA_ERROR -> "HTTP data error"
        DownloadManager.ERROR_INSUFFICIENT_SPACE -> "Insufficient storage space"
        DownloadManager.ERROR_TOO_MANY_REDIRECTS -> "Too many redirects"
        DownloadManager.ERROR_UNHANDLED_HTTP_CODE -> "Unhandled HTTP code"
        DownloadManager.ERROR_UNKNOWN -> "Unknown download error"
        DownloadManager.PAUSED_QUEUED_FOR_WIFI -> "Waiting for Wi-Fi"
        DownloadManager.PAUSED_WAITING_FOR_NETWORK -> "Waiting for network"
        DownloadManager.PAUSED_WAITING_TO_RETRY -> "Waiting to retry"
        DownloadManager.PAUSED_UNKNOWN -> "Download paused"
        else -> "Download failed with reason=$reason"
    }

    /**
     * The extension is taken from the resolved name, falling back to the URL's last segment, and
     * lower-cased. For example, IMG.JPG goes to DCIM, while report.pdf or a name with no extension
     * goes to Downloads.
     */
    private fun resolveDirectory(url: String, fileName: String): String {
        val ext = fileName.substringAfterLast('.', "")
            .ifBlank { url.toUri().lastPathSegment?.substringAfterLast('.', "") ?: "" }
            .lowercase(Locale.ROOT)

        val imageExts = listOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic", "heif")
        val videoExts = listOf("mp4", "mov", "m4v", "3gp", "webm", "mkv", "avi")

        return when (ext) {
            in imageExts, in videoExts -> Environment.DIRECTORY_DCIM
            else -> Environment.DIRECTORY_DOWNLOADS
        }
    }

    // Takes the name from response-content-disposition, then the last path segment, else a timestamp with the url's extension
    private fun resolveFileName(url: String): String {
        val logger = AppLogger
        // Milliseconds since the epoch serve as the name whenever nothing better is found.
        val fallbackName = System.currentTimeMillis().toString()

        val uri = runCatching { url.toUri() }.getOrNull()
            ?: kotlin.run {
                logger.w("DownloadManage", "Uri.parse failed, fallback timestamp filename, url=${url}")
                return fallbackName
            }

        val contentDisposition = uri.getQueryParameter("response-content-disposition").orEmpty()
        contentDisposition.let { cd ->
            val regex = Regex("(?i)filename\\*?=(?:[A-Za-z0-9._-]+'[^']*')?\"?([^\";]+)\"?")
            val match = regex.find(cd)
            val rawName = match?.groupValues?.getOrNull(1)
            val decoded = rawName?.let { raw ->
                runCatching { URLDecoder.decode(raw, "UTF-8") }.getOrDefault(raw)
            }
            // Only the part after the last forward or back slash is kept, so a/b/c.txt becomes
            // c.txt and no directory can leak into the destination path.
            val cleaned = decoded
                ?.substringBefore('?')
                ?.substringAfterLast('/')
                ?.substringAfterLast('\\')
                ?.trim()
                ?.takeIf { it.isNotBlank() }
            if (!cleaned.isNullOrBlank()) {
                logger.i("DownloadManage", "Filename from content-disposition, name=${cleaned}")
                return cleaned
            }
        }

        // Uri already decodes the last path segment, so it is used without further decoding.
        val lastSegmentRaw = uri.lastPathSegment.orEmpty()
        lastSegmentRaw.takeIf { it.isNotBlank() }?.let { raw ->
            val decoded = raw
            val cleaned = decoded
                .substringBefore('?')
                .substringAfterLast('/')
                .substringAfterLast('\\')
                .trim()
                .takeIf { it.isNotBlank() }
            if (!cleaned.isNullOrBlank()) {
                logger.i("DownloadManage", "Filename from url path, name=${cleaned}")
                return cleaned
            }
        }

        // The suffix is the text after the last dot in the path. For example, /a/b.mp4 gives mp4,
        // and the name becomes the timestamp followed by .mp4.
        var suffix = ""
        val pathRaw = uri.path
        pathRaw?.let { raw ->
            val cleaned = raw
                .substringBefore('?')
                .substringAfterLast('.', "")
                .trim()
                .substringBefore('.')
                .takeIf { it.isNotBlank() }

            if (cleaned != null) {
                suffix = cleaned
            }
        }

        // With no suffix, the bare timestamp is used, and resolveDirectory then sends the file to
        // Downloads.
        val name = if (suffix.isNotBlank()) "$fallbackName.$suffix" else fallbackName
        logger.i("DownloadManage", "Filename fallback from url, suffix=${suffix}, name=${name}")
        return name
    }
}
