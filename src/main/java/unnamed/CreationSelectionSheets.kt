/*
 * Builds two picker sheets on one shared frame, a draggable bottom sheet with a dark, rounded
 * surface. Each row shows an optional icon and a name and description read from string resources,
 * and its background is brighter when it is selected. Tapping a row only passes the chosen item to
 * its callback; nothing here calls onDismiss at that point.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.agent.feature.common.ui.component.DraggableBottomSheetDialog
import com.brivetia.agent.feature.model.VideoGenerationMode
import com.brivetia.agent.feature.model.VideoGenerationModel

/** 模型选择弹层：列出当前模式下的模型，选中项高亮。 */
@Composable
fun ModelSelectionSheet(
    models: List<VideoGenerationModel>,
    onDismiss: () -> Unit,
    onModelSelected: (VideoGenerationModel) -> Unit,
) {
    // Rows follow the order of the list, and the highlight comes from each model's own isSelected
    // flag, so the list must already mark the current choice.
    SelectionSheet(onDismiss) {
        models.forEach { model ->
            SelectionRow(model.modelIconRes, model.modelNameRes, model.modelDescRes, model.isSelected) { onModelSelected(model) }
        }
    }
}

/** 模式选择弹层：列出当前分组（视频 / 图片）的生成模式。 */
@Composable
fun ModeSelectionBottomSheet(
    modes: List<VideoGenerationMode>,
    onDismiss: () -> Unit,
    onModeSelected: (VideoGenerationMode) -> Unit,
) {
    SelectionSheet(onDismiss) {
        // Modes pass no icon, so their rows start directly with the text.
        modes.forEach { mode ->
            SelectionRow(null, mode.modeNameRes, mode.modeDescRes, mode.isSelected) { onModeSelected(mode) }
        }
    }
}

@Composable
private fun SelectionSheet(onDismiss: () -> Unit, content: @Composable () -> Unit) {
    // Both sheets share this colour and corner radius, and the dialog calls onDismiss when it is
    // asked to close.
    DraggableBottomSheetDialog(
        onDismissRequest = onDismiss,
        sheetColor = Color(0xFF1A1D21),
        cornerRadius = 32.dp,
    ) {
        // navigationBarsPadding keeps the last row above the system navigation bar; the 16dp
        // padding is added inside that.
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp)) {
            content()
        }
    }
}

@Composable
private fun SelectionRow(iconRes: Int?, nameRes: Int, descRes: Int, selected: Boolean, onClick: () -> Unit) {
    // The order of the modifiers matters: the outer 4dp vertical padding spaces the rows apart
    // outside the background, the background and the click area cover the row, and the inner 12dp
    // padding sits within both.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .background(Color.White.copy(alpha = if (selected) 0.12f else 0.04f), RoundedCornerShape(16.dp))
            .singleClick(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When there is no icon, neither the icon nor its 12dp spacer is drawn.
        iconRes?.let {
            // An unspecified tint keeps the drawable's own colours.
            Icon(painterResource(it), contentDescription = null, tint = Color.Unspecified, modifier = Modifier.size(32.dp))
            Spacer(Modifier.width(12.dp))
        }
        Column {
            Text(stringResource(nameRes), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            // The description is smaller and drawn at 60% white under the name.
            Text(stringResource(descRes), color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
        }
    }
}
