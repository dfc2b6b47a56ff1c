/*
 * Share method enum serialized under snake_case names, e.g. SYSTEM_SHARE as "system_share".
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ShareMethod {
    @SerialName("sdk_share")
    SDK_SHARE,
    @SerialName("system_share")
    SYSTEM_SHARE,
    @SerialName("unspecified")
    UNSPECIFIED,
}
