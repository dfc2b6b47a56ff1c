/*
 * Lists share channels: the default four for callers that name none, and a label-and-icon entry
 * for five channels, with labels read from the app context on each call.
 */
package unnamed

import com.brivetia.agent.R
import com.brivetia.agent.feature.model.ShareChannelType
import com.brivetia.agent.feature.model.ShareEntrance
import com.brivetia.agent.feature.model.ShareOptionItem

/** Channels a share sheet offers when its caller names none. */
fun defaultChannels(): List<ShareChannelType> = listOf(
    ShareChannelType.WECHAT_MESSAGE,
    ShareChannelType.WECHAT_TIMELINE,
    ShareChannelType.COPY_LINK,
    ShareChannelType.SYSTEM_SHARE,
)

/** The entry (label and icon) of every channel the share operators handle. */
fun shareOptions(): List<ShareOptionItem> {
    val context = AppContextHolder.instance.getContext()
    // Local helper that pairs a channel with its resolved label and its icon.
    fun item(channel: ShareChannelType, text: Int, icon: Int) =
        ShareOptionItem(channel, ShareEntrance(text = context.getString(text), iconRes = icon))
    // Both copy channels use ic_share_copy. COPY_IMAGE has an entry here but is not among the
    // default channels.
    return listOf(
        item(ShareChannelType.WECHAT_MESSAGE, R.string.share_channel_wechat, ShareIconIds.ic_share_wechat),
        item(ShareChannelType.WECHAT_TIMELINE, R.string.share_channel_moments, ShareIconIds.ic_share_moments),
        item(ShareChannelType.COPY_LINK, R.string.share_channel_copy_link, ShareIconIds.ic_share_copy),
        item(ShareChannelType.COPY_IMAGE, R.string.share_channel_copy_image, ShareIconIds.ic_share_copy),
        item(ShareChannelType.SYSTEM_SHARE, R.string.share_channel_more, ShareIconIds.ic_share_more),
    )
}
