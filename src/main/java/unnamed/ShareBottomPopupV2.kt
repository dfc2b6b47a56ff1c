/*
 * Renders a dark bottom share sheet that holds a title and a horizontally scrolling row of share
 * channels. ShareSheetV2Content lays out the sheet and draws each entry of channels with
 * ShareChannelV2Item. A tap on an item calls onChannelClick with that item. The code keeps no
 * state; the caller owns the list and decides what a click does.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivetia.agent.feature.model.ShareOptionItem

/**
 * V2：分享抽屉（底部面板）
 *
 * @param channels   分享渠道列表
 */
@Composable
fun ShareSheetV2Content(
    channels: List<ShareOptionItem>,
    onChannelClick: (ShareOptionItem) -> Unit,
) {
    // Only the top corners are rounded, so the bottom edge of the sheet stays square.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color(0xFF1C1C1E),
                shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one at the end give the sheet 16dp of space above and below its
        // content.
        Spacer(modifier = Modifier.height(16.dp))

        // 标题
        Text(
            text = stringResource(ShareStringRes.share_title_default),
            color = Color.White,
            fontSize = 16.sp,
            modifier = Modifier.padding(bottom = 24.dp),
        )

        // 渠道列表（横向滚动）
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            contentPadding = PaddingValues(horizontal = 24.dp),
        ) {
            // Each item's click lambda captures its own channel. An empty list gives an empty row,
            // but the title still shows.
            items(channels) { channel ->
                ShareChannelV2Item(
                    option = channel,
                    onClick = { onChannelClick(channel) },
                )
            }
        }

        // Matches the 16dp top spacer.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * 单个渠道按钮
 */
@Composable
private fun ShareChannelV2Item(
    option: ShareOptionItem,
    onClick: () -> Unit,
) {
    // The padding comes before singleClick in the modifier chain, so the 4dp sits outside whatever
    // singleClick wraps.
    Column(
        modifier = Modifier
            .padding(horizontal = 4.dp)
            .singleClick(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null iconRes falls back to ShareIconIds.ic_share_more. A null text leaves the image
        // without a content description.
        Image(
            painter = painterResource(id = option.entrance.iconRes ?: ShareIconIds.ic_share_more),
            contentDescription = option.entrance.text,
            modifier = Modifier.size(48.dp),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // A null text shows as an empty label. Long labels are cut to one line and end with an
        // ellipsis.
        Text(
            text = option.entrance.text ?: "",
            color = Color(0xFFB0B3B8),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
