/*
 * Wraps one OrderState as a serializable object whose only field is named state.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
public data class AckOrderStateWrapper(
  val state: OrderState,
)
