/*
 * Wraps the WeChat OpenSDK in a singleton that holds one shared IWXAPI instance. init must run
 * first, because until then api is null: isWxInstalled reads false, shareWebpage sends nothing and
 * handleWxIntent returns false. A share builds a webpage message whose thumbnail is loaded with
 * Coil and compressed to JPEG before the request goes out.
 */
package com.brivetia.agent.feature.share.wx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.size.Size
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import coil3.request.SuccessResult
import coil3.toBitmap
import unnamed.IconIds

/**
 * 供使用者直接调用的单例：封装微信分享相关动作。
 */
object WxShareSDK {
    // 微信开放平台 App ID
    private const val APP_ID = "WX_APP_ID_PLACEHOLDER"

    /**
     * init creates this once and every other member reads it, so null means init has not run.
     */
    private var api: IWXAPI? = null
    private var initialized = false

    /**
     * 微信是否已安装。
     */
    val isWxInstalled: Boolean
        get() = api?.isWXAppInstalled == true

    /**
     * 初始化 WeChat OpenSDK。
     */
    fun init(context: Context) {
        // The flag is set before the API is created, so any later call returns at once, even with
        // a different context.
        if (initialized) return
        initialized = true

        api = WXAPIFactory.createWXAPI(context.applicationContext, APP_ID, true)
        api?.registerApp(APP_ID)

        // Each refresh broadcast from WeChat registers the app again under the same App ID. The
        // receiver sits on the application context, so it is not tied to the caller's lifetime.
        ContextCompat.registerReceiver(
            context.applicationContext,
            object : BroadcastReceiver() {
                override fun onReceive(ctx: Context, intent: Intent) {
                    api?.registerApp(APP_ID)
                }
            },
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * 分享网页。
     *
     * @param webpageUrl 分享链接
     * @param title 标题
     * @param description 文案/摘要
     * @param bitmap 缩略图
     * @param scene 分享目标场景
     */
    fun shareWebpage(
        webpageUrl: String,
        title: String,
        description: String,
        bitmap: Bitmap?,
        scene: Int
    ) {
        val webpage = WXWebpageObject().apply { this.webpageUrl = webpageUrl }
        val wxMessage = WXMediaMessage(webpage).apply {
            this.title = title
            this.description = description
            // 缩略图压缩后再传给微信
            this.thumbData = bitmap?.let { compressBitmap(it) }
        }
        val req = SendMessageToWX.Req().apply {
            transaction = makeTransaction("webpage")
            message = wxMessage
            this.scene = scene
        }
        api?.sendReq(req)
    }

    /**
     * 加载缩略图（失败回退到应用 Logo）。
     */
    suspend fun loadThumbnail(context: Context, thumbUri: String?): Bitmap {
        // A null or blank URI skips Coil, and any result other than success falls back to the same
        // launcher icon, so the return value is never null.
        if (thumbUri.isNullOrBlank()) {
            return BitmapFactory.decodeResource(context.resources, IconIds.ic_launcher)
        }
        val request = ImageRequest.Builder(context)
            .data(thumbUri)
            .size(Size(200, 200))
            .build()
        val result = SingletonImageLoader.get(context).execute(request)
        val bmp = (result as? SuccessResult)?.image?.toBitmap()
        if (bmp != null) return bmp
        return BitmapFactory.decodeResource(context.resources, IconIds.ic_launcher)
    }

    /**
     * 微信分享时使用的缩略图压缩。
     * 目标：不超过 128KB，JPEG 逐步降低质量直至满足大小或到最低质量。
     */
    fun compressBitmap(bitmap: Bitmap): ByteArray {
        val output = ByteArrayOutputStream()
        // Quality steps through 85, 75, and so on down to 15 and then 5, which is at most nine
        // encodes, and stops once the output is 128 KB or less. An image still larger at quality 5
        // is returned as it is.
        var quality = 85
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
        while (output.size() > 128 * 1024 && quality > 10) {
            // The reset makes each attempt measure only its own encoding.
            output.reset()
            quality -= 10
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output)
        }
        return output.toByteArray()
    }

    /**
     * 处理微信 SDK 回调 Intent。
     */
    fun handleWxIntent(intent: android.content.Intent, handler: IWXAPIEventHandler): Boolean {
        return api?.handleIntent(intent, handler) ?: false
    }

    /**
     * Appends the current millisecond count to the prefix, so two calls within the same
     * millisecond get equal values.
     */
    fun makeTransaction(prefix: String): String = "$prefix${System.currentTimeMillis()}"
}
