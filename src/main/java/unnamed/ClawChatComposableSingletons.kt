/*
 * Provides three composable lambdas, each held once as a val in an object so every list item gets
 * the same instance. One adds a vertical gap between chat list items. The other two draw status
 * rows for the agent: a "thinking" row with an animated image ahead of its label, and a
 * "reasoning" row with its label followed by a small arrow icon. Both rows share the same padding,
 * spacing and dimmed white text.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import unnamed.StringResourceIds as StringResourceIds21
import unnamed.DrawableIds as DrawableIds9

/**
 * Composable lambdas shared by the chat message list items.
 */
object ClawChatComposableSingletons {

    /**
     * Typed as a LazyItemScope extension so it can be passed straight as item content in a lazy
     * list; it only inserts a 16dp gap.
     */
    val spacerLambda: @Composable LazyItemScope.() -> Unit =
        { spacerItem() }

    /**
     * Unlike spacerLambda, these take no receiver and fit any plain composable content slot.
     */
    val thinkingLambda: @Composable () -> Unit = { thinkingRow() }

    val reasoningLambda: @Composable () -> Unit = { reasoningRow() }

    @Composable
    private fun LazyItemScope.spacerItem() {
        Spacer(Modifier.height(16.dp))
    }

    @Composable
    private fun thinkingRow() {
        // Centers the children vertically, puts 6dp between them and pads the row by 12dp
        // horizontally and 8dp vertically.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Coil loads the image asynchronously from a remote model; a null contentDescription
            // marks it as decorative, leaving the label beside it to carry the meaning.
            AsyncImage(
                model = "https://cdn.example/media-asset/agent-thinking.gif",
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Text(
                text = stringResource(StringResourceIds21.claw_chat_thinking),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 14.sp,
            )
        }
    }

    @Composable
    private fun reasoningRow() {
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(
                text = stringResource(StringResourceIds21.claw_chat_reasoning),
                color = Color.White.copy(alpha = 0.7f),
                fontSize = 14.sp,
            )
            // The arrow sits after the label at 12dp, tinted at 40% alpha so it stays dimmer than
            // the 70% alpha text.
            Icon(
                painter = painterResource(DrawableIds9.common_ic_arrows_advance),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = Color.White.copy(alpha = 0.4f),
            )
        }
    }
}
