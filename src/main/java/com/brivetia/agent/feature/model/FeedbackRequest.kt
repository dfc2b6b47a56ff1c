/*
 * Serializable feedback payload; all five string fields are required, since none has a default.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackRequest(
  val obj_type: String,
  val obj_id: String,
  val type: String,
  val content: String,
  val created_at: String
)
