/*
 * Shows one web page, passed as the endpoint string extra, in a full-screen WebView built in code.
 * onCreate sets up the view, the edge-to-edge insets, and the WebView settings and client, then
 * loads the endpoint. Every link navigation stays inside the same WebView. If the main page fails
 * to load, the page is blanked and a dialog offers to reload the endpoint or leave. Back first
 * walks the WebView history before closing the activity, and onDestroy tears the WebView down.
 */
package com.brivetia.agent.feature.products.util

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

class ExternalLinkWebViewActivity : AppCompatActivity() {

    private var endpoint: Uri? = null

    private lateinit var webView: WebView

    /**
     * This must run after webView is assigned and before the first loadUrl, so these settings and
     * the client apply to that first load.
     */
    private fun initWebView() {
        webView.settings.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            allowContentAccess = false
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setSupportZoom(true)
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Loading the URL here and returning true keeps every navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(request.url.toString())
                return true
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // Only a failure of the main document shows the dialog; failed images, scripts or
                // sub-frames are ignored.
                if (request?.isForMainFrame == true) {
                    val activity = this@ExternalLinkWebViewActivity
                    // The failed page is replaced with a blank one so its error content does not
                    // show behind the dialog.
                    view?.clearHistory()
                    view?.loadUrl("about:blank")
                    AlertDialog.Builder(activity).setTitle("Error")
                        .setMessage("Page load failed").setPositiveButton(
                            "Reload"
                        ) { _, _ -> view?.loadUrl(activity.endpoint.toString()) }
                        .setNegativeButton(
                            "Go Back"
                        ) { _, _ -> activity.finish() }.show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Content draws behind the status and navigation bars; the insets listener below pads the
        // root view so the WebView stays clear of them.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        WindowCompat.getInsetsController(
            window,
            window.decorView
        )
            .isAppearanceLightStatusBars = false
        val rootView = FrameLayout(this)
        webView = WebView(this)
        rootView.addView(webView, FrameLayout.LayoutParams(-1, -1))
        setContentView(rootView)
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v: View, windowInsets: WindowInsetsCompat ->
            applySystemBarInsets(v, windowInsets)
        }

        intent?.getStringExtra(ARG_ENDPOINT)?.let {
            try {
                endpoint = Uri.parse(it)
            } catch (e: Exception) {
                // no-op
            }
        }
        initWebView()

        endpoint?.let { webView.loadUrl(it.toString()) }
        onBackPressedDispatcher.addCallback(this /* lifecycleOwner */,
            object : OnBackPressedCallback(true /* enabled by default */) {
                override fun handleOnBackPressed() {
                    // Handle the back button event
                    if (webView.canGoBack()) {
                        webView.goBack()
                    } else {
                        // This callback is disabled first so the dispatcher falls through to the
                        // default action, which finishes the activity, instead of calling this
                        // callback again.
                        isEnabled = false
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            })
    }

    override fun onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, so it no longer loads pages
        // or runs script once the activity is gone.
        webView.run {
            stopLoading()
            settings.javaScriptEnabled = false
            clearHistory()
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }

    companion object {
        const val ARG_ENDPOINT = "endpoint"
        const val TAG = "ExternalLinkWebViewActivity"

        private fun applySystemBarInsets(
            v: View,
            windowInsets: WindowInsetsCompat
        ): WindowInsetsCompat {
            val stable =
                windowInsets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                )
            // set padding for container
            v.setPadding(stable.left, stable.top, stable.right, stable.bottom)
            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets
        }
    }
}
