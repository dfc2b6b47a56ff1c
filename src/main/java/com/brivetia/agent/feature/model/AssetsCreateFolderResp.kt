/*
 * Response carrying the created folder's AssetsInfo under the JSON key folder.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class AssetsCreateFolderResp(
    val folder: AssetsInfo
)
