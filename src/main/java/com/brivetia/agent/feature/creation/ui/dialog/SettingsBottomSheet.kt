/*
 * Shows a draggable bottom sheet that lists generation settings, each drawn either as a strip of
 * selectable options or as a switch row. The sheet never changes a setting in place. Every tap
 * goes through onSelectionOptionClick or onToggleChanged, which build a copied setting and pass it
 * to onSettingChange, so the caller must feed the updated list back in before the UI changes.
 * Selection settings with more than six options scroll sideways in a LazyRow that recenters on the
 * selected item and fades its neighbours by distance, while shorter lists split the width evenly.
 * Checks on UserSessionManager decide whether pro options and the schedule-mode toggle can be used
 * or instead send the user to the upgrade page.
 */
package com.brivetia.agent.feature.creation.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs

import com.brivetia.agent.feature.common.ui.component.DraggableBottomSheetDialog
import com.brivetia.agent.feature.model.GenerationSetting
import com.brivetia.agent.feature.model.SelectionOption
import com.brivetia.agent.feature.model.SelectionSetting
import com.brivetia.agent.feature.model.SettingId
import com.brivetia.agent.feature.model.ToggleSetting
import com.brivetia.base.core.toast.ToastHelper

import unnamed.AppContextHolder
import unnamed.ActivityTracker
import unnamed.ResIds
import unnamed.StringResourceIds
import unnamed.UpgradeNavigator
import unnamed.UserSessionManager
import unnamed.singleClick

@Composable
fun SettingsBottomSheet(
    settings: List<GenerationSetting>,
    onDismiss: () -> Unit,
    onSettingChange: (GenerationSetting) -> Unit
) {
    val hapticFeedback = LocalHapticFeedback.current
    // Remembered here, outside the dialog content, so the vertical scroll position lasts across
    // recompositions of the sheet body.
    val scrollState = rememberScrollState()

    DraggableBottomSheetDialog(
        onDismissRequest = onDismiss,
        cornerRadius = 32.dp
    ) { dismiss ->
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // Caps the sheet at 90% of the space available. For example, an 800dp container gives
            // a 720dp sheet. The fixed chrome is 56 + 16 + 32 = 104dp, which leaves 616dp for the
            // scrolling list.
            val maxSheetHeight = maxHeight * 0.9f
            val headerHeight = 56.dp
            val topSpacerHeight = 16.dp
            val bottomPadding = 32.dp
            val chromeHeight = headerHeight + topSpacerHeight + bottomPadding
            // Clamps to zero when the container is shorter than the chrome, so heightIn never gets
            // a negative maximum.
            val scrollableHeight =
                if (maxSheetHeight > chromeHeight) maxSheetHeight - chromeHeight else 0.dp

            // wrapContentHeight together with heightIn lets a short settings list shrink the
            // sheet, while a long one stops at maxSheetHeight.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .heightIn(max = maxSheetHeight)
                    .background(Color(0xFF16181B))
                    .padding(bottom = bottomPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(headerHeight)
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(StringResourceIds.settings),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    // Calls the dismiss handle supplied by DraggableBottomSheetDialog instead of
                    // calling onDismiss itself.
                    Text(
                        text = stringResource(StringResourceIds.close),
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable { dismiss() },
                        color = Color.White.copy(alpha = 0.4f),
                        fontSize = 14.sp
                    )
                }

                Spacer(modifier = Modifier.height(topSpacerHeight))

                // heightIn comes before verticalScroll, so the cap applies to the visible viewport
                // and only this list scrolls, while the header above stays fixed.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = scrollableHeight)
                        .verticalScroll(scrollState)
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(24.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Settings are shown in the order of the given list, each as a caption
                    // followed by its control.
                    for (setting in settings) {
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(setting.nameRes),
                                color = Color.White.copy(alpha = 0.4f),
                                fontSize = 14.sp
                            )

                            Spacer(modifier = Modifier.height(8.dp))
                            when (setting) {
                                is SelectionSetting -> {
                                    // Aspect-ratio options get the taller 72dp strip because
                                    // SelectionItem draws an icon above their label.
                                    val isAspectRatio = setting.id == SettingId.ASPECT_RATIO
                                    val chartHeight = if (isAspectRatio) 72.dp else 48.dp
                                    val options = setting.options
                                    // Captures this iteration's setting and options, so a tap
                                    // always updates the setting it was drawn from.
                                    val onOptionClick: (SelectionOption) -> Unit = { option ->
                                        onSelectionOptionClick(
                                            hapticFeedback,
                                            setting,
                                            options,
                                            onSettingChange,
                                            option
                                        )
                                    }
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .height(chartHeight)
                                            .background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(12.dp)),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        // More than six options switch to a scrolling LazyRow with
                                        // fixed 48dp items. Six or fewer share the width through
                                        // weights.
                                        if (options.size > 6) {
                                            // This is -1 when nothing is selected. As the
                                            // LaunchedEffect key, it makes the row recenter every
                                            // time the selected index changes.
                                            val selectedIndex = options.indexOfFirst { it.isSelected }
                                            val listState = rememberLazyListState()

                                            // Auto-scroll to center the selected item
                                            LaunchedEffect(selectedIndex) {
                                                if (selectedIndex >= 0) {
                                                    // Centering needs the viewport width and the size of
                                                    // an item. The first visible item stands in for all
                                                    // of them, because items are laid out at a fixed
                                                    // 48dp width.
                                                    val viewportWidth = listState.layoutInfo.viewportSize.width
                                                    val itemSize =
                                                        listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
                                                    // Worked example: with a 1000px viewport and 144px
                                                    // items, the offset is 428. Scrolling to the
                                                    // selected index with -428 puts its left edge 428px
                                                    // in, which centers it. If no item has been laid out
                                                    // yet, itemSize is 0 and the item's left edge lands
                                                    // at the middle.
                                                    val offset = (viewportWidth - itemSize) / 2
                                                    listState.animateScrollToItem(selectedIndex, -offset)
                                                }
                                            }

                                            LazyRow(
                                                modifier = Modifier.fillMaxSize(),
                                                state = listState,
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                addSelectionItems(
                                                    options = options,
                                                    selectedIndex = selectedIndex,
                                                    isAspectRatio = isAspectRatio,
                                                    onOptionClick = onOptionClick
                                                )
                                            }
                                        } else {
                                            // Each option takes weight 1f, so four options each
                                            // get a quarter of the strip. Unselected ones start
                                            // from alpha 0.4.
                                            Row(
                                                modifier = Modifier.fillMaxSize(),
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.Top
                                            ) {
                                                for (option in options) {
                                                    SelectionItem(
                                                        option = option,
                                                        isAspectRatio = isAspectRatio,
                                                        modifier = Modifier.weight(1f),
                                                        alpha = if (option.isSelected) 1.0f else 0.4f,
                                                        onClick = { onOptionClick(option) }
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }

                                is ToggleSetting -> {
                                    // Without the ultimate plan, the schedule-mode toggle is
                                    // replaced by an upgrade prompt, and the setting's own value
                                    // is not shown.
                                    if (setting.id == SettingId.SCHEDULE_MODE && !UserSessionManager.isUltimatePlan()) {
                                        ScheduleModeUpgradeItem()
                                    } else {
                                        ToggleSettingItem(setting) { isEnabled ->
                                            onToggleChanged(hapticFeedback, onSettingChange, setting, isEnabled)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun ScheduleModeUpgradeItem() {
    // Both the row click and the switch open the upgrade page, so any touch on this item leads
    // there.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color(0xFFA2AAFF).copy(alpha = 0.08f), RoundedCornerShape(12.dp))
            .clickable { openUpgradePage() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(ResIds.tip_schedule_mode_need_ultimate),
            fontSize = 14.sp,
            style = TextStyle(brush = horizontalGradientBrush)
        )
        // The switch is fixed at unchecked. It never calls onSettingChange, so the setting cannot
        // be turned on from here.
        Switch(
            checked = false,
            onCheckedChange = { openUpgradePage() },
            colors = SwitchDefaults.colors(
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Color.White.copy(alpha = 0.2f)
            )
        )
    }
}

/**
 * Does nothing when ActivityTracker has no current activity, so a tap made while no activity is
 * tracked is simply lost.
 */
private fun openUpgradePage() {
    ActivityTracker.currentActivity()?.let { activity ->
        UpgradeNavigator.openUpgrade(activity)
    }
}

@Composable
private fun ToggleSettingItem(
    setting: ToggleSetting,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(
                Color.White.copy(alpha = 0.04f),
                RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(setting.nameRes),
                color = Color.White.copy(alpha = 0.64f),
                fontSize = 14.sp
            )
            // Copied into a local val so the null check smart-casts it. The quota label appears
            // only when a total exists.
            val totalQuota = setting.totalQuota
            if (totalQuota != null) {
                Spacer(modifier = Modifier.width(8.dp))
                // A missing usedQuota is shown as zero. For example, a null used value with a
                // total of 5 shows "0/5".
                val usedLabel = "${setting.usedQuota ?: 0}/$totalQuota"
                Text(
                    text = usedLabel,
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
        }

        // The switch shows setting.default and holds no state of its own. It flips only after the
        // caller passes back the copy made in onToggleChanged.
        Switch(
            checked = setting.default,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = Color(0xFF7662FF),
                uncheckedThumbColor = Color.White,
                uncheckedTrackColor = Color.White.copy(alpha = 0.16f),
            ),
        )
    }
}

@Composable
private fun SelectionItem(
    option: SelectionOption,
    isAspectRatio: Boolean,
    modifier: Modifier = Modifier,
    alpha: Float = 1.0f,
    onClick: () -> Unit
) {
    // Remembered per isPro value. Pro options use a solid light-blue fill, and the others use a
    // translucent white fill with a border.
    val selectedBg = remember(option.isPro) {
        if (option.isPro) {
            Modifier.background(lightBlueColor, RoundedCornerShape(12.dp))
        } else {
            Modifier
                .background(
                    Color.White.copy(alpha = 0.16f),
                    RoundedCornerShape(12.dp)
                )
                .border(1.dp, Color.White.copy(alpha = 0.16f), RoundedCornerShape(12.dp))
        }
    }

    // The background is applied only when the option is selected. The click goes through
    // singleClick with indicate = false.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .then(if (option.isSelected) selectedBg else Modifier)
            .singleClick(indicate = false) {
                onClick()
            },
        contentAlignment = Alignment.Center
    ) {
        if (isAspectRatio) {
            // Being disabled takes precedence over being selected. In this branch the alpha
            // argument plays no part, so LazyRow distance fading does not apply to aspect-ratio
            // icons.
            val itemAlpha = when {
                !option.isEnabled -> 0.2f
                option.isSelected -> 1.0f
                else -> 0.4f
            }
            Column(
                modifier = Modifier.alpha(itemAlpha),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                option.iconRes?.let { res ->
                    Icon(
                        painter = painterResource(res),
                        contentDescription = null,
                        tint = Color.White,
                        modifier = Modifier
                            .size(24.dp)
                            .alpha(0.64f)
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
                Text(
                    text = stringResource(option.labelRes),
                    color = Color.White,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // Unselected pro options show the gradient brush instead of a solid color
            val isProUnselected = option.isPro && !option.isSelected
            Text(
                text = stringResource(option.labelRes),
                modifier = Modifier.alpha(
                    when {
                        !option.isEnabled -> 0.2f
                        option.isSelected -> 1.0f
                        option.isPro -> 1.0f
                        else -> alpha
                    }
                ),
                color = if (isProUnselected) Color.Unspecified else Color.White,
                fontSize = 14.sp,
                fontWeight = if (option.isSelected) FontWeight.SemiBold else FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = if (isProUnselected) TextStyle(brush = verticalGradientBrush) else TextStyle.Default
            )
        }
    }
}

/**
 * Items are keyed by option.value, and LazyRow rejects duplicate keys, so values must be unique
 * within one setting's options.
 */
private fun LazyListScope.addSelectionItems(
    options: List<SelectionOption>,
    selectedIndex: Int,
    isAspectRatio: Boolean,
    onOptionClick: (SelectionOption) -> Unit
) {
    itemsIndexed(
        options,
        key = { _, option -> option.value }
    ) { index, option ->
        val dist = if (selectedIndex != -1) abs(index - selectedIndex) else 10
        // Fades by distance from the selected index. With the selection at index 5, index 4 gets
        // 0.24, index 3 gets 0.16, and index 0 gets 0.08.
        val alpha = when (dist) {
            0 -> 1.0f
            1 -> 0.24f
            2 -> 0.16f
            else -> 0.08f
        }
        SelectionItem(
            option = option,
            isAspectRatio = isAspectRatio,
            modifier = Modifier.width(48.dp),
            alpha = alpha,
            onClick = { onOptionClick(option) }
        )
    }
}

/**
 * The haptic tick plays before the change is reported. The cast assumes that only the
 * ToggleSetting branch calls this function, which is the only caller in this file.
 */
private fun onToggleChanged(
    hapticFeedback: HapticFeedback,
    onSettingChange: (GenerationSetting) -> Unit,
    setting: GenerationSetting,
    isEnabled: Boolean
) {
    val feedbackType =
        if (isEnabled) HapticFeedbackType.ToggleOn else HapticFeedbackType.ToggleOff
    hapticFeedback.performHapticFeedback(feedbackType)
    // Only default changes, and the other fields of the toggle are carried over by copy.
    onSettingChange((setting as ToggleSetting).copy(default = isEnabled))
}

private fun onSelectionOptionClick(
    hapticFeedback: HapticFeedback,
    setting: GenerationSetting,
    options: List<SelectionOption>,
    onSettingChange: (GenerationSetting) -> Unit,
    option: SelectionOption
) {
    // The guards run in order. Re-tapping the selected option does nothing, a disabled option
    // shows a toast, and a pro option without a paid plan opens the upgrade page. Because of this
    // order, a disabled pro option shows the toast rather than the upgrade page.
    if (option.isSelected) return

    if (!option.isEnabled) {
        ToastHelper.showToast(
            AppContextHolder.context.getString(ResIds.tip_audio_option_unavailable)
        )
        return
    }

    // Selected pro options are drawn without this check, so a pro value the caller already marked
    // as selected still shows normally.
    if (!UserSessionManager.hasPaidPlan() && option.isPro) {
        ActivityTracker.currentActivity()?.let(UpgradeNavigator::openUpgrade)
        return
    }

    hapticFeedback.performHapticFeedback(HapticFeedbackType.SegmentTick)
    // The cast relies on callers passing a SelectionSetting, which the SelectionSetting branch of
    // SettingsBottomSheet does.
    val selectionSetting = setting as SelectionSetting
    // Rebuilds the whole list so that matching on value leaves a single option selected. For
    // example, with values a, b, c and a tap on b, the result is false, true, false. Options that
    // share a value would all end up selected.
    val updatedOptions = options.map { currentOption ->
        currentOption.copy(isSelected = currentOption.value == option.value)
    }
    onSettingChange(selectionSetting.copy(options = updatedOptions))
}

/**
 * lightBlueColor fills selected pro options and also starts the vertical gradient, which ties the
 * two looks together.
 */
val lightBlueColor = Color(0xFF7280FF)
val mediumBlueColor = Color(0xFF8C97FF)
val paleBlueColor = Color(0xFFDADFFF)

/**
 * Used for unselected pro labels in SelectionItem. The gradient runs top to bottom over each
 * label's own bounds.
 */
val verticalGradientBrush = Brush.verticalGradient(
    colors = listOf(
        lightBlueColor,
        mediumBlueColor,
        paleBlueColor
    )
)

/**
 * Used only for the schedule-mode upgrade tip text.
 */
val horizontalGradientBrush = Brush.horizontalGradient(
    colors = listOf(
        Color(0xFF818CFF),
        Color(0xFFBCC2FF)
    )
)
