package com.brivetia.agent.feature.common.route

import android.content.Context
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareContentV2

/**
 * 分享模块路由接口
 */
interface IShareRouter {

    /**
     * 显示分享弹框 V2
     * 
     * @param context Android Context
     * @param content 分享内容
     * @param visibleChannels 需要显示的分享渠道
     */
    fun showShareSheetV2(
        context: Context,
        content: ShareContentV2,
        visibleChannels: List<ShareChannelType>?
    )


    /**
     * 显示分享弹框
     * 
     * @param context Android Context
     * @param objectId 分享数据对象ID
     * @param objectType 分享数据对象类型
     * @param bizCode 业务类型CODE
     * @param visibleChannels 需要显示的分享渠道
     */
    fun showShareSheet(
        context: Context,
        objectId: String,
        objectType: String,
        bizCode: String,
        visibleChannels: List<ShareChannelType>?
    )
}
