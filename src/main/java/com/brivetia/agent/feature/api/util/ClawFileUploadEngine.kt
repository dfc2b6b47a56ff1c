/*
 * Uploads one content or file Uri in two steps: it asks ClawRepository.getUploadUrl for an upload
 * URL and a target filePath, then streams the Uri's bytes to that URL with a plain HTTP PUT
 * through its own OkHttpClient. uploadFile is the public entry point. It runs on
 * DispatcherHolder.io, so the blocking execute inside executePut stays off the caller's thread.
 * The file name sent to the repository comes from resolveDisplayName, and the content type comes
 * from the ContentResolver. The only shared state is the single client reused by every upload.
 */
package com.brivetia.agent.feature.api.util

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.agent.feature.model.GetUploadUrlReply
import com.brivetia.base.core.network.Result2

import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import okio.BufferedSink

import retrofit2.HttpException

import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DispatcherHolder
import unnamed.IoErrors

/**
 * Claw 文件上传核心引擎
 *
 * 流程:
 * 1. [ClawRepository.getUploadUrl] 获取上传地址
 * 2. [executePut] 上传文件流
 * 3. [uploadFile] 对外上传入口
 */
object ClawFileUploadEngine {

    /**
     * Long call, read and write limits let large files finish over slow links, while connecting
     * must still succeed within 60 seconds.
     */
    private val httpClient = OkHttpClient.Builder()
        .callTimeout(300, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(300, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .build()

    /**
     * 执行 PUT 请求上传文件流
     */
    private fun executePut(
        context: Context,
        uploadUrl: String,
        uri: Uri,
        contentType: String,
        onProgress: ((Int) -> Unit)? = null,
    ): Boolean {
        // 获取文件大小
        val fileSize = try {
            // A size of -1 means unknown. It is used both as the declared content length and to
            // switch progress reporting off.
            context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize } ?: -1L
        } catch (e: Exception) {
            -1L
        }

        val requestBody = object : RequestBody() {
            override fun contentType() = contentType.toMediaTypeOrNull()
            // OkHttp treats -1 as an unknown length, so the body is sent without a fixed
            // Content-Length.
            override fun contentLength() = fileSize
            override fun writeTo(sink: BufferedSink) {
                // The stream is opened again each time the body is written. A null stream throws
                // an IOException, which uploadFile catches.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    val buffer = ByteArray(8192)
                    var bytesCopied = 0L
                    var bytes = input.read(buffer)
                    while (bytes >= 0) {
                        sink.write(buffer, 0, bytes)
                        bytesCopied += bytes
                        if (fileSize > 0) {
                            // Percent is computed in Long to avoid overflow. For a 20000-byte
                            // file, the first 8192-byte chunk gives 8192*100/20000 = 40.
                            onProgress?.invoke(((bytesCopied * 100) / fileSize).toInt())
                        }
                        bytes = input.read(buffer)
                    }
                } ?: IoErrors.throwIoException("Failed to open input stream for ", uri)
            }
        }

        val request = Request.Builder()
            .url(uploadUrl)
            .put(requestBody)
            .build()

        // This is a synchronous call. Network failures throw here rather than returning false, and
        // use closes the response.
        httpClient.newCall(request).execute().use { response ->
            AppLogger.d("ClawFileUploadEngine", "executePut: response.code=${response.code}, message=${response.message}")
            // Only a 2xx status counts as a successful upload; the response body is ignored.
            return response.isSuccessful
        }
    }

    /**
     * 从 Uri 解析真实文件名
     */
    private fun resolveDisplayName(context: Context, uri: Uri): String? {
        // For file scheme Uris, the name is the last path segment, with no ContentResolver query.
        if (uri.scheme == "file") return File(uri.path ?: "").name
        var displayName: String? = null
        try {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                displayName = if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    // If the provider has no DISPLAY_NAME column, the result is null and the
                    // caller falls back to a generated name.
                    if (index != -1) cursor.getString(index) else null
                } else null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return displayName
    }

    /**
     * 上传单个文件
     *
     * @return [Result2]，成功时 data 为上传后的 filePath（PUT 上传地址返回值 [GetUploadUrlReply.filePath]），
     * 文件已存在（409）时为 parentPath/fileName
     */
    suspend fun uploadFile(
        clawId: Long,
        parentPath: String,
        uri: Uri,
        onProgress: ((Int) -> Unit)? = null,
    ): Result2<String> = withContext(DispatcherHolder.io) {
        val context = AppContextHolder.appContext
        // The random UUID keeps fallback names from colliding when several unnamed Uris are
        // uploaded.
        val fileName = resolveDisplayName(context, uri) ?: "unknown_file_${UUID.randomUUID()}"
        val contentType = context.contentResolver.getType(uri) ?: "application/octet-stream"

        AppLogger.d("ClawFileUploadEngine", "uploadFile: 开始流程 clawId=$clawId, fileName=$fileName, contentType=$contentType, uri=$uri")

        // 1. 获取上传地址（实际文件落点为返回的 filePath）
        val uploadReply = when (val res = ClawRepository.getUploadUrl(clawId, parentPath, fileName, contentType)) {
            is Result2.Success -> res.data
            else -> {
                val ex = (res as? Result2.Error)?.exception ?: Exception("获取上传地址失败")
                val httpCode = (ex as? HttpException)?.code()
                // A 409 means the file is already present, so it counts as success. With
                // parentPath "/docs" and fileName "a.png", the result is "/docs/a.png".
                if (httpCode == 409) {
                    val existingPath = "$parentPath/$fileName"
                    AppLogger.i("ClawFileUploadEngine", "uploadFile: 文件已存在，视为成功 fileName=$fileName, path=$existingPath")
                    return@withContext Result2.Success(existingPath)
                }
                AppLogger.w("ClawFileUploadEngine", "uploadFile: 获取上传地址失败 fileName=$fileName, error=${ex.message}")
                return@withContext Result2.Error(ex)
            }
        }

        AppLogger.d("ClawFileUploadEngine", "uploadFile: 获取上传地址成功 fileName=$fileName, filePath=${uploadReply.filePath}")

        // 2. PUT 上传
        try {
            AppLogger.d("ClawFileUploadEngine", "uploadFile: 准备执行 PUT 请求...")
            // The PUT targets uploadUrl, but the success value reported below is filePath.
            val putSuccess = executePut(context, uploadReply.uploadUrl, uri, contentType, onProgress)
            if (!putSuccess) {
                AppLogger.w("ClawFileUploadEngine", "uploadFile: PUT 请求上传返回失败 fileName=$fileName")
                return@withContext Result2.Error(IOException("PUT 请求上传失败"))
            }

            AppLogger.i("ClawFileUploadEngine", "uploadFile: PUT 上传成功 fileName=$fileName, filePath=${uploadReply.filePath}")
            // Returning filePath gives callers the storage location rather than the temporary
            // upload address.
            Result2.Success(uploadReply.filePath)
        } catch (e: Exception) {
            AppLogger.e("ClawFileUploadEngine", "uploadFile: PUT 请求异常 fileName=$fileName", e)
            // This catches stream-open failures and network exceptions thrown from executePut, so
            // uploadFile reports them as Result2.Error instead of throwing.
            Result2.Error(e)
        }
    }

}
