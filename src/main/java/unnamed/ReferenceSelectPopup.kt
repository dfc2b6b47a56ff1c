/*
 * Draws the reference list shown after '@' as a dark, rounded popup, and builds the option list
 * for a selection setting. Nothing is drawn while visible is false. Otherwise each remaining item
 * becomes a clickable line that reports the item through onSelect, and image items get a localized
 * prefix before their name. buildSettingOptions wraps one selection setting as a one-item list.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import com.brivetia.agent.feature.model.UploadedItem

/**
 * 输入 '@' 后弹出的引用列表：图片以"图片"前缀加名称显示，主体显示名称。
 * [showImages] 为 false 时只列出主体。
 */
@Composable
fun ReferenceSelectPopup(
    showImages: Boolean,
    visible: Boolean,
    items: List<UploadedItem>,
    onSelect: (UploadedItem) -> Unit,
) {
    // Returning early takes the Popup out of the composition, which closes it.
    if (!visible) return
    val prefix = LocalContext.current.getString(CreationStrings.c_ref_references_image)
    Popup {
        Column(
            modifier = Modifier
                .widthIn(min = 120.dp)
                .background(Color(0xFF2A2D31), RoundedCornerShape(12.dp))
                .padding(vertical = 4.dp)
        ) {
            // With showImages false, images are dropped: [image a, other b] lists only b.
            items.filter { showImages || it !is UploadedItem.Image }.forEach { item ->
                Text(
                    text = if (item is UploadedItem.Image) prefix + item.name else item.name,
                    color = Color.White,
                    fontSize = 14.sp,
                    modifier = Modifier.singleClick { onSelect(item) }.padding(horizontal = 16.dp, vertical = 10.dp)
                )
            }
        }
    }
}

/** 单个选择项在设置弹层中展示的配置列表。 */
fun buildSettingOptions(setting: com.brivetia.agent.feature.model.SelectionSetting): List<com.brivetia.agent.feature.model.GenerationSetting> =
    listOf(setting)
