/*
 * Receives WeChat SDK callbacks. Each incoming intent is passed to WxShareSDK.handleWxIntent with
 * this activity as the event handler, and onReq and onResp both close the activity.
 */
package com.brivetia.agent.domestic.wxapi

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.brivetia.agent.feature.share.wx.WxShareSDK
import unnamed.AppLogger

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val handled = WxShareSDK.handleWxIntent(intent, this)
        // An unhandled intent brings no callback to finish the activity, so it closes here.
        if (!handled) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            WxShareSDK.handleWxIntent(intent, this)
        }
    }

    override fun onReq(req: BaseReq?) {
        if (req == null) {
            finish()
            return
        }

        if (req.type == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req is ShowMessageFromWX.Req) {
            val wxMediaMessage = req.message
            val extInfo = wxMediaMessage.messageExt

            AppLogger.d("WXEntryActivity","onReq extInfo $extInfo")
            // A null extInfo gives the intent no data URI; a failed start is logged rather than
            // thrown.
            try {
                val uri = extInfo?.let { Uri.parse(it)?.buildUpon()?.scheme("viduaipro")?.build() }
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: Exception) {
                AppLogger.e("WXEntryActivity", "start activity fail", e)
            }
        }
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        // Responses are not inspected; the activity just closes.
        finish()
    }
}
