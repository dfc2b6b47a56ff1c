/*
 * Optional task parameters; recreateSourceId defaults to null, so JSON without recreate_source_id
 * still decodes.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TaskExtraParams(
    @SerialName("recreate_source_id") val recreateSourceId: String? = null
)
