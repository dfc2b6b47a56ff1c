/*
 * Implements IShareRouter by passing each request unchanged to a popup: the id-based sheet goes to
 * ShareBottomPopup and the content-based sheet to ShareBottomPopupV2.
 */
package com.brivetia.agent.feature.share

import android.content.Context
import com.brivetia.agent.feature.common.route.IShareRouter
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareContentV2

class ShareRouterImpl : IShareRouter {
    override fun showShareSheet(
        context: Context,
        objectId: String,
        objectType: String,
        bizCode: String,
        visibleChannels: List<ShareChannelType>?,
    ) {
        ShareBottomPopup.show(context, objectId, objectType, bizCode, visibleChannels)
    }

    override fun showShareSheetV2(
        context: Context,
        content: ShareContentV2,
        visibleChannels: List<ShareChannelType>?,
    ) {
        // A null visibleChannels is passed through unchanged. This throws if the context has no
        // AppCompatActivity in its wrapper chain.
        ShareBottomPopupV2.show(context, content, visibleChannels)
    }
}
