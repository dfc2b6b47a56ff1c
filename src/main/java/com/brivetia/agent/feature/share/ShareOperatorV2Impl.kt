/*
 * Contract for a channel-specific share of a ShareContentV2. ShareBottomPopupV2 loads
 * implementations through ServiceLoader and dismisses the sheet when onResult gets true.
 */
package com.brivetia.agent.feature.share

import android.content.Context
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareContentV2

interface ShareOperatorV2Impl {
    val channel: ShareChannelType
    suspend fun execute(context: Context, content: ShareContentV2, onResult: (Boolean) -> Unit)
}
