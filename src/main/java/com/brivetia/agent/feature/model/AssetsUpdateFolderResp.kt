/*
 * Decodes a response that wraps a single required asset under the key item.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class AssetsUpdateFolderResp(
    val item: AssetsInfo
)
