/*
 * Holds a new folder's name and parent id; the parent id is sent under the key parent_id.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AssetsCreateFolderRequest(

    @SerialName("parent_id")
    val parentId: String?,

    val name: String?
)
