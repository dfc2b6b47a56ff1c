/*
 * Both routes default to empty bodies, so implementers may override either.
 */
package com.brivetia.agent.feature.common.route

import android.content.Context

/**
 * 设置模块路由接口
 */
interface ISettingRouter {
    fun startSetting(context: Context){}
    fun startCreditsRecords(context: Context){}
}
