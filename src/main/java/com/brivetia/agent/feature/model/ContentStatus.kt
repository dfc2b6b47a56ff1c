/*
 * Lists the status values a content item can carry, each written to JSON as its lowercase
 * SerialName.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContentStatus {
  @SerialName("analysis")
  ANALYSIS,
  @SerialName("ok")
  OK,
  @SerialName("error")
  ERROR,
  @SerialName("success")
  SUCCESS,
  @SerialName("running")
  RUNNING,
  @SerialName("unspecified")
  UNSPECIFIED,
}
