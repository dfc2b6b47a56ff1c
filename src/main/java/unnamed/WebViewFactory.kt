package unnamed

import android.content.Context
import android.webkit.WebViewClient
import com.brivetia.base.core.ui.web.base.CommonWebView
import com.brivetia.base.core.ui.web.base.SystemChromeClient

/** Makes the app's web views: JavaScript and DOM storage on, pages open inside the view. */
object WebViewFactory {
    fun createWebView(context: Context): CommonWebView = CommonWebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = WebViewClient()
        webChromeClient = SystemChromeClient(this)
    }
}
