package com.brivetia.base.core.util.app

import android.app.Application

/**
 * Interface for module initialization
 * 模块初始化接口
 */
interface ModuleInitializer {
    /**
     * Initialize the module
     * 初始化模块
     */
    fun init(application: Application)

    /**
     * After privacy agreement
     * 在隐私协议同意后进行初始化
     */
    fun initAfterPrivacy(application: Application)

    /**
     * Execution order
     * 执行顺序
     */
    fun order(): Int = 1000
}
