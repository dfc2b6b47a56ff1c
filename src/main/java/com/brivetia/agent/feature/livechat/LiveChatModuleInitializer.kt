/*
 * Live Chat module initializer that reports startup order 300; both initialization hooks have
 * empty bodies, so initializing does nothing.
 */
package com.brivetia.agent.feature.livechat

import android.app.Application
import com.brivetia.base.core.util.app.ModuleInitializer

/**
 * Live Chat 模块初始化器
 */
class LiveChatModuleInitializer : ModuleInitializer {
    override fun order() = 300

    /**
     * 隐私协议同意后调用
     */
    override fun initAfterPrivacy(application: Application) {
    }

    override fun init(application: Application) {
    }
}
