package com.brivetia.base.core.ui.web.base

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView

/** 通用 WebView：页面要选择文件/图片时交给 [mOnResourceSelection] 处理。 */
class CommonWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /** Called with what the page asks for and the callback that takes the chosen files (null: none). */
    var mOnResourceSelection: ((SystemChromeClient.FileActionType, ValueCallback<Array<Uri>>?) -> Unit)? = null

    /** Releases the page when its screen goes away: leaves its parent, stops loading, frees the view. */
    fun bindToWebView() {
        mOnResourceSelection = null
        (parent as? ViewGroup)?.removeView(this)
        stopLoading()
        destroy()
    }
}
