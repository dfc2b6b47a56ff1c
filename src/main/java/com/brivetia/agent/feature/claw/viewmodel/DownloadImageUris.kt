package com.brivetia.agent.feature.claw.viewmodel

import android.content.Context
import android.net.Uri
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import unnamed.AppLogger

/** 将 HTTP(S) 链接的文件下载到应用缓存，返回本地 `file://` [Uri] 列表（下载失败的条目会被跳过）。 */
internal suspend fun downloadImageUris(urls: List<String>, context: Context): List<Uri> {
    val uris = mutableListOf<Uri>()
    for (url in urls) {
        try {
            // The file name is the last path segment with any query removed. If that segment is
            // blank (the URL ends in '/'), a nanoTime-based name is used instead.
            val fileName = url.substringBefore('?').substringAfterLast('/')
                .ifBlank { "prefill_${System.nanoTime()}.jpg" }
            val file = File(context.cacheDir, fileName)
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            connection.inputStream.use { input -> file.outputStream().use { output -> input.copyTo(output) } }
            uris.add(Uri.fromFile(file))
        } catch (e: Exception) {
            AppLogger.e("ClawChatViewModel", "downloadAndUploadImages: 下载失败 url=$url", e)
        }
    }
    return uris
}
