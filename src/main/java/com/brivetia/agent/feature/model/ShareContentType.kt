package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 分享内容类型
 *
 * 用于统一描述可分享内容的类型。
 */
@Serializable
enum class ShareContentType {
    /** 卡片 */
    @SerialName("card")
    CARD,

    /** 文本 */
    @SerialName("text")
    TEXT,

    /** 图片 */
    @SerialName("picture")
    PICTURE,

    /** 视频 */
    @SerialName("video")
    VIDEO,

    /** 未指定/未知类型 */
    @SerialName("unspecified")
    UNSPECIFIED
}
