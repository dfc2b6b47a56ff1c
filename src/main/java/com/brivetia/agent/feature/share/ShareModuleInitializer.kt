/*
 * Startup hook for the share module: init does nothing, WxShareSDK is set up only in
 * initAfterPrivacy, and order keeps the inherited default.
 */
package com.brivetia.agent.feature.share

import android.app.Application
import com.brivetia.agent.feature.share.wx.WxShareSDK
import com.brivetia.base.core.util.app.ModuleInitializer

internal class ShareModuleInitializer : ModuleInitializer {

    override fun init(application: Application) {
    }

    override fun initAfterPrivacy(application: Application) {
        WxShareSDK.init(application)
    }

    override fun order(): Int {
        return super.order()
    }

}
