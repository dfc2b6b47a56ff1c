/*
 * Uploads an image, video or audio input to server storage and returns the resulting URI, or null
 * on failure. upload() turns a Uri, File, path string, Bitmap or ByteArray into a stream with a
 * MIME type, pixel dimensions and an optional byte length. HEIC images are first decoded to a
 * Bitmap and re-encoded as WebP. Each accepted input ends in uploadInternal, which first calls
 * createUpload for an id and URL, then PUTs the bytes to that URL with the shared OkHttp client,
 * then passes the returned ETag to finishUpload. The Retrofit API is created lazily on first use.
 */
package com.brivetia.agent.feature.common.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import com.brivetia.base.core.util.ImageUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okio.BufferedSink
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.ArgumentChecks
import unnamed.CreateUploadRequest
import unnamed.CreateUploadResponse
import unnamed.DispatcherHolder
import unnamed.FileNameChecks
import unnamed.FinishUploadRequest
import unnamed.FinishUploadResponse
import unnamed.ImageMetadata
import unnamed.RetrofitClient
import unnamed.UriLogger
import unnamed.logError

object FileUploader {

    private const val TAG = "FileUploader"

    /**
     * All four timeouts are 180 s, and callTimeout covers the whole call including the streamed
     * body, so a single upload must finish within three minutes.
     */
    private val httpClient = OkHttpClient.Builder()
        .callTimeout(180, TimeUnit.SECONDS)
        .connectTimeout(180, TimeUnit.SECONDS)
        .writeTimeout(180, TimeUnit.SECONDS)
        .readTimeout(180, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * Lazy, so RetrofitClient.instance is not touched until the first upload needs the API.
     */
    private val apiLazy = lazy { createApi() }
    private val api: FileUploadApi get() = apiLazy.value

    private fun createApi(): FileUploadApi {
        return RetrofitClient.instance.create(FileUploadApi::class.java)
    }

    /**
     * Only uploadFile and uploadUri check against this set; Bitmap and ByteArray inputs skip it.
     */
    private val allowedMimeTypes = setOf(
        "image/heif",
        "image/png",
        "image/jpeg",
        "image/webp",
        "video/mp4",
        "audio/wav",
        "audio/x-wav",
        "audio/mpeg",
        "audio/mp4",
        "audio/x-m4a",
        "audio/aac"
    )

    /**
     * inJustDecodeBounds reads only the header, so no pixel memory is allocated. Null means only
     * that the stream could not be opened; if decoding fails, BitmapFactory leaves both dimensions
     * at -1.
     */
    private fun readImageSize(uri: Uri): Pair<Int, Int>? {
        val inputStream: InputStream = AppContextHolder.context.contentResolver.openInputStream(uri)
            ?: run {
                logError("Cannot open image stream")
                return null
            }
        return inputStream.use {
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeStream(it, null, options)
            options.outWidth to options.outHeight
        }
    }

    /**
     * Non-image types get 0 to 0, so "video/mp4" is registered with zero dimensions while
     * "image/png" has its bounds read. Callers apply !! to the result, so a null throws and is
     * caught by upload's catch.
     */
    private fun resolveImageSize(uri: Uri, mime: String): Pair<Int, Int>? {
        return if (mime.startsWith("image/")) {
            readImageSize(uri)
        } else 0 to 0
    }

    /**
     * 上传任意图片输入：File / Path(String) / Bitmap / ByteArray / Uri
     * @return 上传成功后的图片 URL；失败返回 null
     */
    suspend fun upload(obj: Any, scene: SceneEnum = SceneEnum.SCENE_VI_DU): String? = withContext(
        DispatcherHolder.dispatcher) {
        try {
            when (obj) {
                is Uri -> when(obj.scheme) {
                    "content" -> {
                        // A HEIC content URI is decoded to a Bitmap and re-sent as WebP; any other
                        // content URI goes by the MIME type its provider reports.
                        if (ImageUtils.typeOf(obj) == ImageUtils.ImageType.TYPE_HEIC) {
                            val source = ImageDecoder.createSource(
                                AppContextHolder.context.contentResolver,
                                obj)
                            val bitmap = ImageDecoder.decodeBitmap(source)
                            uploadBitmap(bitmap, scene)
                        } else {
                            uploadUri(obj, scene)
                        }
                    }
                    "file" -> {
                        // A file URI without a path throws here, and the outer catch turns that
                        // into null.
                        val path = obj.path ?: throw IllegalArgumentException("Invalid file URI: $obj")
                        val file = File(path)
                        if (ImageUtils.typeOf(file) == ImageUtils.ImageType.TYPE_HEIC) {
                            val source = ImageDecoder.createSource(file)
                            val bitmap = ImageDecoder.decodeBitmap(source)
                            uploadBitmap(bitmap, scene)
                        } else {
                            uploadFile(file, scene)
                        }
                    }
                    else -> {
                        // 如果 scheme 未知或者为空，尝试检查 robust 的方式
                        val path = obj.path
                        // Handles a bare path such as Uri.parse("/sdcard/a.png"), which has a null
                        // scheme and path "/sdcard/a.png", but only when the file actually exists.
                        if (obj.scheme == null && path != null && File(path).exists()) {
                             val file = File(path)
                             if (ImageUtils.typeOf(file) == ImageUtils.ImageType.TYPE_HEIC) {
                                val source = ImageDecoder.createSource(file)
                                val bitmap = ImageDecoder.decodeBitmap(source)
                                uploadBitmap(bitmap, scene)
                             } else {
                                uploadFile(file, scene)
                             }
                        } else {
                            // 对于未知或没有 scheme 的 URI，强制尝试使用 ContentResolver 打开流进行处理，而不是假定为文件路径
                            AppLogger.w(TAG, "未识别的 Uri scheme: ${obj.scheme}，尝试使用 ContentResolver 处理")
                            if (ImageUtils.typeOf(obj) == ImageUtils.ImageType.TYPE_HEIC) {
                                val source = ImageDecoder.createSource(
                                    AppContextHolder.context.contentResolver,
                                    obj)
                                val bitmap = ImageDecoder.decodeBitmap(source)
                                uploadBitmap(bitmap, scene)
                            } else {
                                uploadUri(obj, scene)
                            }
                        }
                    }
                }
                is File -> if (ImageUtils.typeOf(obj) == ImageUtils.ImageType.TYPE_HEIC) {
                    // HEIC files are decoded and converted to WebP, like HEIC URIs.
                    val source = ImageDecoder.createSource(obj)
                    val bitmap = ImageDecoder.decodeBitmap(source)
                    uploadBitmap(bitmap, scene)
                } else {
                    uploadFile(obj, scene)
                }
                is String -> if (ImageUtils.typeOf(obj) == ImageUtils.ImageType.TYPE_HEIC) {
                    // A String is taken as a local file path, never as a URI string.
                    val source = ImageDecoder.createSource(File(obj))
                    val bitmap = ImageDecoder.decodeBitmap(source)
                    uploadBitmap(bitmap, scene)
                } else {
                    uploadPath(obj, scene)
                }
                is Bitmap -> uploadBitmap(obj, scene)
                is ByteArray -> uploadBytes(obj, scene)
                else -> throw IllegalArgumentException("Unsupported type: ${obj.javaClass.name}")
            }
        } catch (e: Exception) {
            // uploadInternal catches its own failures, so this mostly catches decode errors, bad
            // inputs and the NullPointerException from a failed size lookup.
            AppLogger.e(TAG, "上传图片失败: ${e.javaClass.simpleName}: ${e.message}", e)
            null
        }
    }


    // 上传一个字节数组
    private suspend fun uploadBytes(bs: ByteArray,
                                    scene: SceneEnum): String? {
            // This stream over the same array is read later, when the PUT body is written; the
            // array is decoded only to learn its size and MIME type.
            val inputStream = bs.inputStream()

            val options = BitmapFactory.Options()
            val bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.size, options)
            // Width and height are read before recycle() frees the pixels, so the order inside
            // also matters.
            val (w, h) = bitmap.run { width to height }.also {
                bitmap.recycle()
            }

            // outMimeType is set by the decode above; "image/webp" is used when none was detected.
            // The length is exact, taken from the array size.
            return uploadInternal(inputStream, options.outMimeType ?: "image/webp", w, h, bs.size.toLong(), scene)
    }


    // 上传本地文件
    private suspend fun uploadFile(file: File, scene: SceneEnum): String? {
        // The type comes from the extension alone, lowercased, so "photo.JPG" maps through "jpg"
        // to "image/jpeg"; the file content is not inspected.
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase())
        if (mimeType == null) {
            FileNameChecks.reject("Unsupported file type: ", file.name)
            return null
        }

        return if (mimeType in allowedMimeTypes) {
            val uri = Uri.fromFile(file)
            // Uri.fromFile lets readImageSize open the file through the ContentResolver like any
            // other URI.
            val (w, h) = resolveImageSize(uri, mimeType)!!
            file.inputStream().use { uploadInternal(it, mimeType, w, h, file.length(), scene) }
        } else {
            ArgumentChecks.reject("Unsupported type: $mimeType")
            null
        }
    }

    private suspend fun uploadPath(path: String, scene: SceneEnum) = uploadFile(File(path), scene)

    private suspend fun uploadBitmap(bitmap: Bitmap, scene: SceneEnum): String? {
        val (w, h) = bitmap.width to bitmap.height
        val out = ByteArrayOutputStream()
        // WEBP_LOSSY exists from API 30; older versions fall back to the deprecated WEBP format.
        // Quality 100 is used, and the whole encoded image is held in memory.
        val format  = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            Bitmap.CompressFormat.WEBP_LOSSY else @Suppress("DEPRECATION")
            Bitmap.CompressFormat.WEBP
        bitmap.compress(format, 100, out)
        val bytes = out.toByteArray()
        return uploadInternal(bytes.inputStream(), "image/webp", w, h, bytes.size.toLong(), scene)
    }

    /**
     * The MIME type comes from the content provider, not from the file name.
     */
    private suspend fun uploadUri(uri: Uri, scene: SceneEnum): String? {
        val mimeType = AppContextHolder.context.contentResolver.getType(uri)
        if (mimeType == null) {
            ArgumentChecks.reject("Unsupported file type")
            return null
        }
        return if (mimeType in allowedMimeTypes) {
            // Reading the size opens a separate stream, so the URI is opened twice: once for the
            // bounds and once for the upload.
            val (w, h) = resolveImageSize(uri, mimeType)!!
            val stream = AppContextHolder.context.contentResolver.openInputStream(uri)
                ?: run {
                    UriLogger.warn("Cannot open stream for URI: ", uri)
                    return null
                }
            stream.use {
                // statSize is -1 when the descriptor is not a regular file; contentLength treats
                // -1 as unknown, just like a null length.
                val length = AppContextHolder.context.contentResolver.openFileDescriptor(uri, "r")
                    ?.use { fd -> fd.statSize }
                uploadInternal(it, mimeType, w, h, length, scene)
            }
        } else {
            ArgumentChecks.reject("Unsupported type: $mimeType")
            null
        }
    }

    /**
     * Width and height are sent as strings inside the metadata, together with the scene value.
     */
    private suspend fun createUpload(
        scene: String,
        width: Int,
        height: Int
    ): CreateUploadResponse = api.createUpload(
        CreateUploadRequest(
            metadata = ImageMetadata(
                imageWidth = width.toString(),
                imageHeight = height.toString()
            ),
            scene = scene
        )
    )

    /**
     * The upload id goes both in the path argument and in the request body, alongside the ETag
     * from the PUT.
     */
    private suspend fun completeUpload(id: String, eTag: String): FinishUploadResponse =
        api.finishUpload(id, FinishUploadRequest(id, eTag))

    /**
     * The body is streamed at write time rather than buffered. The returned ETag has its quotes
     * stripped, so "\"abc123\"" becomes abc123.
     */
    private fun putToUploadUrl(
        stream: InputStream,
        url: String,
        width: Int,
        height: Int,
        mime: String,
        knownLength: Long?
    ): String {
        val body = object : RequestBody() {
            // -1 tells OkHttp that the length is unknown, so the body is sent without a fixed
            // Content-Length.
            override fun contentLength() = knownLength ?: -1L
            override fun contentType() = mime.toMediaType()
            override fun writeTo(sink: BufferedSink) {
                // writeTo closes the stream once it has been sent, so this body can be written
                // only once.
                stream.use { input ->
                    val buffer = ByteArray(32768)
                    val total = contentLength()
                    AppLogger.i(
                        "FileUpload",
                        "开始上传文件，总大小: ${
                            if (total != -1L) "$total bytes" else "未知"
                        }"
                    )
                    var bytesSent = 0L
                    var read: Int
                    while (input.read(buffer).also { read = it } != -1) {
                        sink.write(buffer, 0, read)
                        bytesSent += read
                        if (total != -1L) {
                            // Long arithmetic prevents overflow on large files; for example, 65536
                            // of 200000 bytes gives 6553600 / 200000 = 32%.
                            val progress = (bytesSent * 100 / total).toInt()
                            AppLogger.i("FileUpload", "上传进度: $progress% ($bytesSent/$total bytes)")
                        } else {
                            AppLogger.i("FileUpload", "已上传: $bytesSent bytes")
                        }
                    }
                    AppLogger.i("FileUpload", "文件上传完成，总上传字节数: $bytesSent bytes")
                }
            }
        }

        // The dimensions are repeated as x-amz-meta headers on the PUT itself. The host header
        // falls back to an empty string when the URL has no host.
        val request = okhttp3.Request.Builder()
            .url(url)
            .put(body)
            .addHeader("host", Uri.parse(url).host ?: "")
            .addHeader("x-amz-meta-image-height", height.toString())
            .addHeader("x-amz-meta-image-width", width.toString())
            .build()

        // A non-2xx status or a missing ETag throws IOException, which uploadInternal turns into
        // null.
        httpClient.newCall(request).execute().use {
            if (!it.isSuccessful) throw IOException("Upload failed: ${it.code}")
            return it.header("ETag")?.replace("\"", "") ?: throw IOException("Missing ETag")
        }
    }

    /**
     * Three steps in fixed order: createUpload yields the upload id and URL, the bytes are PUT to
     * that URL, and finishUpload confirms with the id and ETag. Any exception in any step returns
     * null.
     */
    private suspend fun uploadInternal(
        stream: InputStream,
        mime: String,
        width: Int,
        height: Int,
        length: Long?,
        scene: SceneEnum
    ): String? = try {
        AppLogger.i(TAG, "uploadInternal: mime=$mime, w=$width, h=$height, len=$length, scene=$scene")

        val response = createUpload(
            scene = scene.value, width = width, height = height
        )
        AppLogger.i(TAG, "Created upload: $response")

        val eTag = putToUploadUrl(
            stream, response.uploadUrl, width, height, mime, length
        )
        AppLogger.i(TAG, "Uploaded with ETag: $eTag")

        // The id from the create step pairs the ETag with this upload; the URI in the finish
        // response is the caller's result.
        val finalResp = completeUpload(response.id, eTag)
        AppLogger.i(TAG, "Finished upload: ${finalResp.uri}")
        finalResp.uri
    } catch (e: Exception) {
        AppLogger.e(TAG, "uploadInternal failed: ${e.javaClass.simpleName}: ${e.message}", e)
        null
    }

}
