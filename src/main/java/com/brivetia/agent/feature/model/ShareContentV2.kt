package com.brivetia.agent.feature.model

/**
 * V2 分享内容
 *
 * 携带分享链接、文本与图片/缩略图信息。
 *
 * @property title 分享标题
 * @property content 分享正文
 * @property shareUrl 分享链接
 * @property imageUri 原图 URI
 * @property thumbUri 缩略图 URI（可为空）
 */
data class ShareContentV2(
    val title: String? = null,
    val content: String? = null,
    val shareUrl: String? = null,
    val imageUri: String? = null,
    val thumbUri: String? = null
)
