/*
 * Serializable time window whose two bounds use the snake_case keys valid_from and valid_to.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * Both bounds default to null, so either key may be missing when decoding.
 */
@Serializable
public data class ActiveBenefitPeriod(
  @SerialName("valid_from")
  val validFrom: Instant? = null,
  @SerialName("valid_to")
  val validTo: Instant? = null,
)
