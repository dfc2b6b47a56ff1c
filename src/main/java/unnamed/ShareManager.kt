/*
 * Opens the V2 share sheet through shareRouter; when no IShareRouter is registered, the call does
 * nothing.
 */
package unnamed

import android.content.Context
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareContentV2

/**
 * 分享现成内容（标题、文案、链接、图片）：打开分享面板 V2，只显示给定的渠道。
 */
object ShareManager {
    fun share(context: Context, content: ShareContentV2, channels: List<ShareChannelType>) {
        shareRouter()?.showShareSheetV2(context, content, channels)
    }
}
