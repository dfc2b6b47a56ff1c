package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 分享渠道
 * 包含渠道类型和对应的 API 值映射
 */
@Serializable
enum class ShareChannelType(val apiValue: String) {
    /** 微信好友 */
    @SerialName("wechat_message")
    WECHAT_MESSAGE("wechat_message"),
    /** 微信朋友圈 */
    @SerialName("wechat_timeline")
    WECHAT_TIMELINE("wechat_timeline"),
    /** Twitter */
    @SerialName("twitter_post")
    TWITTER_POST("twitter_post"),
    /** Instagram */
    @SerialName("instagram")
    INSTAGRAM("instagram"),
    /** 复制链接 */
    @SerialName("copy_link")
    COPY_LINK("copy_link"),
    /** 复制图片 (API 传 copy_link) */
    @SerialName("copy_image")
    COPY_IMAGE("copy_link"),
    /** 更多/系统分享 */
    @SerialName("more")
    SYSTEM_SHARE("more"),
    /** 未知 */
    @SerialName("unspecified")
    UNKNOWN("unspecified");
}
