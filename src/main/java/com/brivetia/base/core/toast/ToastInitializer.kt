/*
 * Module hook with order 100 that sets up ToastHelper at init and does nothing after privacy
 * consent.
 */
package com.brivetia.base.core.toast

import android.app.Application
import com.brivetia.base.core.util.app.ModuleInitializer

/**
 * Toast 模块初始化器
 */
class ToastInitializer : ModuleInitializer {

    override fun order(): Int = 100

    override fun init(application: Application) {
        ToastHelper.init(application)
    }

    override fun initAfterPrivacy(application: Application) {
    }
}
