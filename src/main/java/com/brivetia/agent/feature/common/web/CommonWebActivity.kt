/*
 * Shows one web page in a WebView inside a Compose screen. It is launched through start with a URL
 * and two layout flags, which are read back from the intent extras. RenderContent builds the
 * WebView once, exposes a WebAppBridge to it, routes the page's file-choice requests to camera or
 * gallery pickers, and loads the URL. Back navigation walks the WebView history first and finishes
 * the activity only when there is none. The bridge is flagged active from onResume to onStop, and
 * a user-info update event pushes a message to the page through it.
 */
package com.brivetia.agent.feature.common.web

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity
import com.brivetia.agent.feature.model.UserInfo
import com.brivetia.base.core.ui.web.base.CommonWebView
import com.brivetia.base.core.ui.web.base.SystemChromeClient
import com.brivetia.base.core.util.FlowEventBus
import unnamed.ActivityProvider
import unnamed.AppLogger
import unnamed.CameraPicker
import unnamed.ColorResources
import unnamed.CropResult
import unnamed.MediaUriResolver
import unnamed.PermissionHelper
import unnamed.WebAppBridge
import unnamed.WebViewFactory

class CommonWebActivity : BaseViduComposeActivity() {

    // ─── 视图与实例 ───
    private var mWebView: CommonWebView? = null
    /**
     * Set only inside RenderContent's remember block, so it is null until the first composition;
     * every use goes through a safe call and does nothing before then.
     */
    private var mJsBridge: WebAppBridge? = null

    // ─── 数据缓存 ───
    private val mUrl: String by lazy { intent?.getStringExtra(WEB_URL) ?: "" }
    private val mIsHeadless: Boolean by lazy { intent?.getBooleanExtra(WEB_IS_HEADLESS, false) ?: false }
    private val mIsImmersion: Boolean by lazy { intent?.getBooleanExtra(WEB_IS_IMMERSION, false) ?: false }

    /**
     * 配置 WebView 的文件/图片选择回调
     */
    private fun setupWebViewListener(webView: CommonWebView) {
        // 文件/图片选择逻辑
        webView.mOnResourceSelection = { type, callback ->
            when (type) {
                // The picker opens only from inside the camera permission callback; on cancel the
                // page's file chooser callback receives null.
                SystemChromeClient.FileActionType.CAMERA_IMAGE -> {
                    PermissionHelper.INSTANCE.requestCamera(false, null) {
                        CameraPicker.pick(
                            activity = this,
                            onCancel = { callback?.onReceiveValue(null) },
                            onSuccess = { media ->
                                callback?.onReceiveValue(arrayOf(MediaUriResolver.resolveUri(media)))
                            }
                        )
                    }
                }
                // The gallery result is passed on as a one-element URI array, and cancelling sends
                // null.
                SystemChromeClient.FileActionType.GALLERY_IMAGE -> {
                    CropResult.pickFromGallery(
                        this,
                        onSuccess = { uri -> callback?.onReceiveValue(arrayOf(uri)) },
                        onCancel = { callback?.onReceiveValue(null) }
                    )
                }
                else -> {
                    // Any other action type is logged and answered with null.
                    AppLogger.warn("CommonWebActivity", "暂未实现:$type")
                    callback?.onReceiveValue(null)
                }
            }
        }
    }

    @Composable
    override fun RenderContent() {
        // remember keeps a single WebView across recompositions, so this apply block runs once and
        // stores the view and bridge in the fields used by the lifecycle methods.
        val customView = remember {
            WebViewFactory.createWebView(this@CommonWebActivity)
                .apply {
                    // 1. 初始化
                    mWebView = this
                    val bridge = WebAppBridge(this@CommonWebActivity, this)
                    // The bridge object becomes visible to page JavaScript under the name
                    // SSBridge.
                    addJavascriptInterface(bridge, "SSBridge")
                    mJsBridge = bridge

                    // 2. 直接调用回调配置
                    setupWebViewListener(this)

                    // 3. 加载页面
                    this.loadUrl(mUrl)
                }
        }

        // This uses the same rule as the toolbar button: go back in the WebView history if
        // possible, otherwise close the activity.
        BackHandler(enabled = true) {
            if (customView.canGoBack()) customView.goBack() else finish()
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(ColorResources.bg6))
                .then(if (mIsImmersion) Modifier else Modifier.statusBarsPadding()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Headless mode hides only this button; the system back gesture still goes through
            // BackHandler.
            if (!mIsHeadless) {
                IconButton(
                    modifier = Modifier
                        .padding(8.dp)
                        .size(40.dp),
                    onClick = {
                        if (customView.canGoBack()) {
                            customView.goBack()
                        } else {
                            finish()
                        }
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = "返回"
                    )
                }
            }
            // The factory detaches the remembered view from any earlier parent, because a view can
            // have only one parent. The view is given a transparent background so the column's
            // background colour shows through.
            AndroidView(
                factory = {
                    (customView.parent as? ViewGroup)?.removeView(customView)
                    customView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    customView.setBackgroundColor(0)
                    customView
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }

    override fun initData() {
        super.initData()
        AppLogger.info("CommonWebActivity", "URL:$mUrl")
        // The subscription is bound to this activity as owner. The event payload is ignored, and
        // the page is only told "toSubscribe" with true.
        FlowEventBus.subscribe(
            eventName = "UPDATE_USER_INFO",
            owner = this
        ) { userInfo ->
            mJsBridge?.send("toSubscribe", true)
        }
    }

    override fun onDestroy() {
        mWebView?.bindToWebView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The bridge is switched back on here and off in onStop, not onPause, so it stays active
        // while the screen is paused but still visible.
        mJsBridge?.isActive = true
    }

    override fun onStop() {
        super.onStop()
        mJsBridge?.isActive = false
    }

    companion object Launcher {

        const val WEB_URL = "web_url"
        const val WEB_IS_HEADLESS = "web_is_headless"
        const val WEB_IS_IMMERSION = "web_is_immersion"

        fun start(context: Context, url: String, isHeadless: Boolean = false, isImmersion: Boolean = false) {
            // The keys match the lazy readers above, so default arguments produce a headed,
            // non-immersive page.
            val bundle = bundleOf(WEB_URL to url, WEB_IS_HEADLESS to isHeadless, WEB_IS_IMMERSION to isImmersion)
            val intent = Intent(context, CommonWebActivity::class.java).apply {
                bundle?.let { putExtras(it) }
            }
            context.startActivity(intent)
        }
    }
}
