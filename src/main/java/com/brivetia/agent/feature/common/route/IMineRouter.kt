package com.brivetia.agent.feature.common.route

import android.content.Context

/**
 * 我的模块路由接口
 */
interface IMineRouter {

    /**
     * 启动Claw会员详情页
     * @param context 上下文
     */
    fun startClawPassDetail(context: Context)

    /**
     * 启动反馈页面
     * @param context 上下文
     * @param objId 反馈对象ID
     * @param objType 反馈对象类型
     * @param tagType 沟通方式
     * @param feedbackTitle 反馈对象标题
     */
    fun startFeedback(context: Context, objId: String, objType: String, tagType: Int, feedbackTitle: String)
}
