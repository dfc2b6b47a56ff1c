/*
 * Renders a pill-shaped switcher with a video tab and an image tab, driven by the config in the
 * view model's UI state. Tapping the unselected tab dispatches ModeSelected for a mode of that
 * group. Tapping the already-selected tab opens a bottom sheet listing that group's modes. Each
 * tab reports its measured pixel width through onWidthChanged, and those widths drive a highlight
 * that slides and resizes under the selected tab.
 */
package unnamed

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.ModeGroup
import com.brivetia.agent.feature.model.VideoGenerationConfig
import com.brivetia.agent.feature.model.VideoGenerationMode

@Composable
fun ModeSwitcherButton(viewModel: CreationViewModel) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val config = uiState.config
    var showPopup by remember { mutableStateOf(false) }

    val selectedGroup = config.selectedGroup
    val videoSelected = selectedGroup == ModeGroup.VIDEO
    val imageSelected = selectedGroup == ModeGroup.IMAGE

    val videoModes = config.videoModes
    // When the video group is selected, the label is the name of the video mode flagged
    // isSelected; if no mode carries the flag, it falls back to the generic video group label. An
    // unselected group always shows its group label.
    val videoText = if (videoSelected) videoModes.firstOrNull { it.isSelected }?.let { stringResource(it.modeNameRes) } ?: stringResource(ResIds.group_video) else stringResource(ResIds.group_video)

    val imageModes = config.imageModes
    val imageText = if (imageSelected) imageModes.firstOrNull { it.isSelected }?.let { stringResource(it.modeNameRes) } ?: stringResource(ResIds.group_image) else stringResource(ResIds.group_image)

    // Prefers the group's already-flagged mode and otherwise takes its first mode, so switching
    // back to a group restores its earlier choice. An empty list dispatches nothing.
    val videoClickAction = {
        val first = videoModes.firstOrNull { it.isSelected }
            ?: videoModes.firstOrNull()
        first?.let { viewModel.dispatch(CreationIntent.ModeSelected(it)) }
    }

    val imageClickAction = {
        val first = imageModes.firstOrNull { it.isSelected }
            ?: imageModes.firstOrNull()
        first?.let { viewModel.dispatch(CreationIntent.ModeSelected(it)) }
    }

    val density = LocalDensity.current
    // Both widths hold 0 until the first layout pass reports them, and they are remembered so the
    // values survive recomposition.
    val videoWidthPx = remember { mutableIntStateOf(0) }
    val imageWidthPx = remember { mutableIntStateOf(0) }

    // The image tab sits right after the video tab, so its offset is the video tab's width
    val currentOffset by animateIntAsState(
        targetValue = if (videoSelected) 0 else videoWidthPx.intValue,
        animationSpec = tween(300, easing = FastOutSlowInEasing),
        label = "indicatorOffset"
    )
    // The width is in pixels, like the offset. For example, with a 180 px video tab and a 150 px
    // image tab, selecting image animates the offset from 0 to 180 and the width from 180 to 150
    // over 300 ms.
    val currentWidth by animateIntAsState(
        targetValue = if (videoSelected) videoWidthPx.intValue else imageWidthPx.intValue,
        animationSpec = tween(300, easing = FastOutSlowInEasing),
        label = "indicatorWidth"
    )

    Surface(
        modifier = Modifier
            .wrapContentWidth()
            .height(32.dp),
        shape = RoundedCornerShape(100.dp),
        color = Color.White.copy(alpha = 0.08f)
    ) {
        Box(
            modifier = Modifier.padding(2.dp)
        ) {
            // Before any tab has been measured the width is 0, so no highlight is drawn. After the
            // first measurement the width animates up from 0. The highlight is placed before the
            // Row so it draws behind the labels.
            if (currentWidth > 0) {
                // The lambda form of offset applies the animated pixel value at placement time.
                // The width is converted from pixels back to dp with the current density.
                Box(
                    modifier = Modifier
                        .offset { IntOffset(currentOffset, 0) }
                        .width(with(density) { currentWidth.toDp() })
                        .fillMaxHeight()
                        .background(Color.White.copy(alpha = 0.12f), RoundedCornerShape(100.dp))
                )
            }

            // The video tab must stay first in this Row, because the indicator offset assumes the
            // image tab starts exactly where the video tab ends.
            Row(verticalAlignment = Alignment.CenterVertically) {
                ModeSwitcherTab(
                    text = videoText,
                    selected = videoSelected,
                    onClick = {
                        if (videoSelected) {
                            // Tapping the tab that is already selected opens the mode sheet
                            // instead of dispatching again.
                            showPopup = true
                        } else {
                            videoClickAction()
                        }
                    },
                    onWidthChanged = { videoWidthPx.intValue = it }
                )

                ModeSwitcherTab(
                    text = imageText,
                    selected = imageSelected,
                    onClick = {
                        if (imageSelected) {
                            showPopup = true
                        } else {
                            imageClickAction()
                        }
                    },
                    onWidthChanged = { imageWidthPx.intValue = it }
                )
            }
        }
    }

    // The sheet lists the modes of whichever group is currently selected. Picking a mode closes
    // the sheet first and then dispatches the selection.
    if (showPopup) {
        val modes = if (selectedGroup == ModeGroup.VIDEO) videoModes else imageModes
        ModeSelectionBottomSheet(
            modes = modes,
            onDismiss = { showPopup = false },
            onModeSelected = { mode ->
                showPopup = false
                viewModel.dispatch(CreationIntent.ModeSelected(mode))
            }
        )
    }
}

/**
 * Draws one tab as a label followed by a fold icon. Its rendered width is reported in pixels so
 * the parent can size and position the highlight.
 */
@Composable
fun ModeSwitcherTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    onWidthChanged: (Int) -> Unit = {}
) {
    val textAlpha by animateFloatAsState(
        targetValue = if (selected) 1f else 0.4f,
        animationSpec = tween(250),
        label = "tabTextAlpha"
    )
    // The icon fades to alpha 0 instead of being removed, so it keeps its 10 dp plus the 4 dp
    // spacer. A tab's width therefore changes on selection only when its label text changes.
    val iconAlpha by animateFloatAsState(
        targetValue = if (selected) 1f else 0f,
        animationSpec = tween(200),
        label = "tabIconAlpha"
    )

    // The 28 dp height fills the 32 dp surface minus 2 dp of padding on each side. onSizeChanged
    // sits before the padding, so the reported width includes the 12 dp horizontal insets the
    // highlight must cover.
    Row(
        modifier = Modifier
            .height(28.dp)
            .onSizeChanged { onWidthChanged(it.width) }
            .singleClick(indicate = false, onClick = onClick)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            modifier = Modifier.alpha(textAlpha)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
            painter = painterResource(DrawableIds.common_ic_fold_unfold),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier
                .size(10.dp)
                .alpha(iconAlpha)
        )
    }
}
