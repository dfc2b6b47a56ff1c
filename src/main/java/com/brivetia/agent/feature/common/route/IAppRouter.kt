package com.brivetia.agent.feature.common.route

import android.content.Context

/**
 * 主界面路由接口
 */
interface IAppRouter {
    /**
     * 启动主界面
     * @param context 上下文
     */
    fun main(context: Context)
}
