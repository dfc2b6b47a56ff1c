/*
 * Decides whether a send action is allowed for the creation screen and draws the matching button.
 * SendButton reads the view model's UI state and derives an enabled flag from the selected mode's
 * task type and the selected model's text, uploads or frame segments. It passes that flag and the
 * credit count to drawSendButton. drawSendButton shows either a tappable pill with credits and an
 * arrow, or a dimmed arrow-only circle. A tap goes to login when there is no session, and
 * otherwise dispatches SendTask.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.ModelId
import com.brivetia.agent.feature.model.TaskType

@Composable
fun SendButton(model: CreationViewModel) {
    // Recomposes with each new uiState emission, and collection pauses while the lifecycle is
    // below STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()
    // losecard is the number shown beside the coin icon, and a null value leaves the text blank.
    val credits = state.losecard
    // With no selected model, uploads fall back to an empty list and text to an empty string, so
    // any check that depends on them is false.
    val uploadedItems = state.config.selectedModel?.uploadedItems ?: emptyList()
    val inputText = state.config.selectedModel?.inputText ?: ""
    val type = state.config.selectedMode?.type
    val modelId = state.config.selectedModel?.modelId
    // This combination gets its own rule, and it is tested before the general IMG2VIDEO branch so
    // that it takes precedence.
    val isImg2VideoQ2 = type == TaskType.IMG2VIDEO && modelId == ModelId.VIDU_Q2

    // Branches are tried in order, and a null type falls through to the final either-or rule. For
    // example, TEXT2IMAGE with text "cat" is enabled with zero uploads, while IMG2VIDEO on another
    // model with text but no uploads stays disabled.
    val enabled = when {
        type == TaskType.TEXT2VIDEO || type == TaskType.TEXT2IMAGE -> !StringUtils.isEmpty(inputText)
        // Needs at least one segment holding an image, and a missing model or segment list gives
        // false through the == true comparison.
        isImg2VideoQ2 -> state.config.selectedModel?.multiFrameSegments?.any { it.image != null } == true
        type == TaskType.IMG2VIDEO || type == TaskType.CHARACTER2VIDEO || type == TaskType.REFERENCE2IMAGE -> uploadedItems.isNotEmpty()

        else -> !StringUtils.isEmpty(inputText) || uploadedItems.isNotEmpty()
    }

    // The login check runs when the button is tapped, not when it is composed.
    drawSendButton(enabled, credits) {
        if (!UserSessionManager.isLoggedIn()) {
            LoginRouterProvider.login2()
        } else {
            model.dispatch(
                CreationIntent.SendTask
            )
        }

    }
}

@Composable
fun drawSendButton(enabled: Boolean, credits: Int?, onClick: () -> Unit) {

    // Only the enabled layout attaches a click modifier, so the disabled circle ignores taps.
    if (enabled) {
        Row(
            modifier = Modifier
                .height(32.dp)
                .wrapContentWidth()
                .singleClick {
                    onClick()
                }
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(100.dp)
                )
                .padding(horizontal = 4.dp, vertical = 0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(8.dp))
            Icon(
                painter = painterResource(R.drawable.common_ic_coin),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp),
                tint = Color.Unspecified
            )
            Spacer(Modifier.width(2.dp))
            // A null credit value shows an empty string instead of the text "null".
            Text(
                text = if (credits == null) "" else credits.toString(),
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )

            Spacer(Modifier.width(4.dp))

            // The thin divider at 12% black separates the credit count from the arrow area.
            Divider(
                modifier = Modifier
                    .width(1.dp)
                    .height(12.dp),
                color = Color.Black.copy(alpha = 0.12f)
            )

            Box(
                modifier = Modifier.size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_up),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color.Black
                )
            }
        }
    } else {
        // 禁用状态
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(
                    color = Color.White.copy(alpha = 0.24f),
                    shape = RoundedCornerShape(100.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // In the disabled state the same arrow sits on a 24% white circle with no credit
            // display.
            Icon(
                painter = painterResource(R.drawable.ic_arrow_up),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp),
                tint = Color.Black
            )
        }
    }

}
