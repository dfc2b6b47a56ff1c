package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 分享列表
 */
@Serializable
@Parcelize
data class FeedSubjectListResponse(
  @SerialName("share_elements")
  val shareElements: List<ShareElementItem> = emptyList(),
  @SerialName("next_page_token")
  val nextPageToken: String? = null
) : Parcelable
