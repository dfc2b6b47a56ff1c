/*
 * Contract for a share action tied to one channel, given a business code, object id and type, and
 * reporting success through onResult.
 */
package com.brivetia.agent.feature.share

import com.brivetia.agent.feature.model.ShareChannelType

interface ShareOperatorImpl {
    val channel: ShareChannelType

    suspend fun execute(
        bizCode: String,
        objectId: String,
        objectType: String,
        onResult: (Boolean) -> Unit,
    )
}
