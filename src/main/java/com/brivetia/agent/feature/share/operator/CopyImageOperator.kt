/*
 * Fetches the share data for the copy-image channel, downloads the returned cover image into an
 * app cache folder, turns that file into a FileProvider content URI and puts the URI on the
 * clipboard. execute runs the flow and reports every outcome twice, as a toast and through
 * onResult. copyImageToClipboard moves the blocking work onto the IO dispatcher and turns any
 * throwable into false. downloadImageToCache does the network copy. Each call writes a new file
 * named by timestamp, and nothing here deletes earlier ones.
 */
package com.brivetia.agent.feature.share.operator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.core.content.FileProvider
import com.brivetia.agent.feature.api.repository.ShareRepository
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.share.ShareOperatorImpl
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.toast.ToastHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AppContextHolder
import unnamed.ShareStringRes

/**
 * 复制图片到剪贴板
 *
 * 流程：获取分享数据（拿到封面 URL） -> 下载封面图到缓存目录 -> FileProvider 转 URI -> 写入剪贴板
 */
class CopyImageOperator : ShareOperatorImpl {

    override val channel: ShareChannelType = ShareChannelType.COPY_IMAGE

    override suspend fun execute(
        bizCode: String,
        objectId: String,
        objectType: String,
        onResult: (Boolean) -> Unit
    ) {
        // Both branches show a toast and call onResult once. A fetch error gives the same failure
        // toast as a missing cover or a failed copy.
        when (val result = ShareRepository.fetchShareData(
            channelType = channel.apiValue,
            bizCode = bizCode,
            objectId = objectId,
            objectType = objectType
        )) {
            is Result2.Success -> {
                val shareData = result.data
                val coverUri = shareData.coverUri
                // A null or blank cover URI stops the flow here, before any download is tried.
                if (coverUri.isNullOrBlank()) {
                    ToastHelper.show(ShareStringRes.share_image_failed)
                    onResult(false)
                    return
                }

                // The suspending copy result picks both the toast text and the value passed to
                // onResult.
                val copied = copyImageToClipboard(coverUri)
                ToastHelper.show(
                    if (copied) ShareStringRes.share_copy_image_success
                    else ShareStringRes.share_image_failed
                )
                onResult(copied)
            }

            is Result2.Error -> {
                ToastHelper.show(ShareStringRes.share_image_failed)
                onResult(false)
            }
        }
    }

    /**
     * 下载图片到缓存目录，然后写入剪贴板
     */
    private suspend fun copyImageToClipboard(imageUrl: String): Boolean {
        // Download, URI conversion and clipboard write all run in one try. A failure at any step,
        // such as an IOException or an IllegalArgumentException from getUriForFile, becomes false
        // and the exception is dropped.
        return withContext(Dispatchers.IO) {
            try {
                val context = AppContextHolder.context
                val file = downloadImageToCache(context, imageUrl)
                // The authority is the package name plus ".share.fileprovider". It must match a
                // provider whose paths cover cacheDir/share_images, or getUriForFile throws and
                // the copy reports false.
                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.share.fileprovider",
                    file
                )
                val clipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // ClipData.newUri uses the content resolver to look up the MIME type of the
                // content URI.
                clipboardManager.setPrimaryClip(
                    ClipData.newUri(
                        context.contentResolver,
                        context.getString(ShareStringRes.share_copy_image_clip_label),
                        uri
                    )
                )
                true
            } catch (e: Throwable) {
                false
            }
        }
    }

    /**
     * 下载网络图片到缓存目录
     */
    @Throws(IOException::class)
    private fun downloadImageToCache(
        context: android.content.Context,
        imageUrl: String
    ): File {
        // The result of mkdirs is not checked. If the folder cannot be made, opening the
        // FileOutputStream fails instead.
        val cacheDir = File(context.cacheDir, "share_images")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        val extension = imageUrl.substringBefore('?')
            .substringAfterLast('.', "jpg")
            .let { ext -> if (ext.length in 2..5) ext else "jpg" }

        val file = File(cacheDir, "share_image_${System.currentTimeMillis()}.$extension")
        // The use blocks close both streams even when the copy throws.
        URL(imageUrl).openStream().use { input ->
            FileOutputStream(file).use { output ->
                input.copyTo(output)
            }
        }
        return file
    }
}
