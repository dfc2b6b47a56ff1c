/*
 * Maps a page's file chooser request to one of three action types and passes it, with the result
 * callback, to the web view's handler. Image accept types with capture enabled choose the camera,
 * image types alone choose the gallery, and anything else a plain file. Returning true in every
 * case tells the WebView this client answers the request.
 */
package com.brivetia.base.core.ui.web.base

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

/** Hands a page's file chooser request to the web view's [CommonWebView.mOnResourceSelection]. */
class SystemChromeClient(private val webView: CommonWebView) : WebChromeClient() {

    enum class FileActionType { CAMERA_IMAGE, GALLERY_IMAGE, FILE }

    override fun onShowFileChooser(
        view: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        val images = fileChooserParams?.acceptTypes.orEmpty().any { it.startsWith("image/") }
        val type = when {
            images && fileChooserParams?.isCaptureEnabled == true -> FileActionType.CAMERA_IMAGE
            images -> FileActionType.GALLERY_IMAGE
            else -> FileActionType.FILE
        }
        // With no handler set, the request is answered with null at once rather than being left
        // open.
        val handler = webView.mOnResourceSelection ?: run {
            filePathCallback?.onReceiveValue(null)
            return true
        }
        handler(type, filePathCallback)
        return true
    }
}
