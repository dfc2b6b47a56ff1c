/*
 * Renders two pill-shaped buttons bound to the creation view model: one shows the selected model's
 * name and opens a model picker, the other shows an icon and opens a settings sheet. Each
 * composable reads the config from the view model's UI state and keeps its own remembered Boolean
 * that controls whether its sheet is shown. Choices flow back as intents. Picking a model hides
 * the picker and dispatches a model switch. Changing a setting rebuilds the config by replacing
 * that setting inside the selected model of the selected mode, then dispatches an update that
 * carries the setting id.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivetia.agent.feature.creation.ui.dialog.SettingsBottomSheet
import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.AudioValue
import com.brivetia.agent.feature.model.GenerationSetting
import com.brivetia.agent.feature.model.ModeGroup
import com.brivetia.agent.feature.model.SelectionSetting
import com.brivetia.agent.feature.model.SettingId
import com.brivetia.agent.feature.model.VideoGenerationConfig
import com.brivetia.agent.feature.model.VideoGenerationMode
import com.brivetia.agent.feature.model.VideoGenerationModel

@Composable
fun ModelConfigButton(model: CreationViewModel) {
    // Collecting with lifecycle awareness recomposes this button whenever the UI state emits, so
    // the label and list always match the latest config.
    val config = unwrapUiState(model.uiState.collectAsStateWithLifecycle()).config
    val showModelSheet = remember { mutableStateOf(false) }
    val selectedModel = config.selectedModel
    val modelList = config.modelList

    // With no selected model the label becomes an empty string rather than null, so ConfigButton
    // still lays out a Text and uses text padding.
    val modelName = selectedModel?.let { uiModel ->
        stringResource(uiModel.modelNameRes)
    }.orEmpty()
    // The arrow appears only when there is more than one model, which is the same size rule
    // showModelSheetIfMultiple applies on click.
    val showArrow = modelList.size > 1

    ConfigButton(
        text = modelName,
        showArrow = showArrow,
        onClick = {
            showModelSheetIfMultiple(modelList, showModelSheet)
        }
    )

    if (isModelSheetVisible(showModelSheet)) {
        ModelSelectionSheet(
            models = modelList,
            onDismiss = { hideModelSheet(showModelSheet) },
            onModelSelected = { onModelSelected(model, showModelSheet, it) }
        )
    }
}

@Composable
fun SettingsConfigButton(
    model: CreationViewModel
) {
    val config = unwrapConfigState(model.uiState.collectAsStateWithLifecycle()).config
    val showSettingsSheet = remember { mutableStateOf(false) }

    val selected = config.selectedModel
    // Counts the uploads on the selected model, falling back to 0 when no model is selected or it
    // has no upload list.
    val allUploadedCount = selected?.uploadedItems?.size ?: 0
    // For example, three uploads give 3 > 2, so the ALL audio option is disabled, while two
    // uploads leave it enabled.
    val disableAudioAll = allUploadedCount > 2
    // Builds a display copy of the settings in which only the AUDIO selection setting's ALL option
    // has isEnabled overwritten; every other setting and option passes through unchanged. Because
    // the value is overwritten, an option disabled upstream becomes enabled again when the count
    // is 2 or less.
    val settings = config.selectedSettings.map { setting ->
        if (setting is SelectionSetting && setting.id == SettingId.AUDIO) {
            setting.copy(options = setting.options.map { option ->
                if (option.value == AudioValue.ALL.value) {
                    option.copy(isEnabled = !disableAudioAll)
                } else {
                    option
                }
            })
        } else {
            setting
        }
    }

    ConfigButton(
        iconRes = DrawableIds.common_ic_config,
        onClick = {
            openSettingsSheet(settings, showSettingsSheet)
        }
    )

    if (isSettingsSheetVisible(showSettingsSheet) && settings.isNotEmpty()) {
        // Settings handed back by the sheet come from this adjusted list, so a changed AUDIO
        // setting is stored with the recomputed isEnabled flag.
        SettingsBottomSheet(
            settings = settings,
            onDismiss = { hideSettingsSheet(showSettingsSheet) },
            onSettingChange = { onSettingChanged(config, model, it) }
        )
    }
}

/**
 * Reading value here, during the caller's composition, registers the read, so later emissions
 * trigger recomposition.
 */
private fun unwrapUiState(uiState: State<CreationUiState>): CreationUiState {
    return uiState.value
}

private fun unwrapConfigState(uiState: State<CreationUiState>): CreationUiState {
    return uiState.value
}

@Composable
private fun ConfigButton(
    text: String? = null,
    alpha: Float = 1f,
    iconRes: Int? = null,
    showArrow: Boolean = false,
    onClick: () -> Unit = { noOpClick() }
) {
    // A 32dp height with a 32dp corner radius gives a fully rounded pill on a white background at
    // 8% alpha.
    Surface(
        modifier = Modifier
            .height(32.dp)
            .singleClick(indicate = false, onClick = onClick),
        shape = RoundedCornerShape(32.dp),
        color = Color.White.copy(alpha = 0.08f)
    ) {
        ConfigButtonContent(
            text = text,
            iconRes = iconRes,
            alpha = alpha,
            showArrow = showArrow
        )
    }
}

@Composable
private fun ConfigButtonContent(
    text: String?,
    iconRes: Int?,
    alpha: Float,
    showArrow: Boolean
) {
    // Icon-only buttons get 8dp of side padding, while any button with text gets 12dp.
    Row(
        modifier = Modifier.padding(horizontal = if (text == null) 8.dp else 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        iconRes?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.Unspecified
            )
        }
        // The 4dp gap is added only when both an icon and text are present, so single-content
        // buttons stay centred in their padding.
        if (iconRes != null && text != null) {
            Spacer(modifier = Modifier.width(4.dp))
        }
        text?.let {
            Text(
                text = it,
                color = Color.White.copy(alpha = alpha),
                fontSize = 12.sp
            )
        }
        // The fold arrow always comes last, after an 8dp gap from whatever precedes it.
        if (showArrow) {
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = painterResource(id = DrawableIds.common_ic_fold_unfold),
                contentDescription = null,
                modifier = Modifier
                    .size(9.dp)
                    .align(Alignment.CenterVertically),
                tint = Color.Unspecified
            )
        }
    }
}

private fun showModelSheetIfMultiple(
    modelList: List<VideoGenerationModel>,
    showModelSheet: MutableState<Boolean>
) {
    // With one or zero models, a tap does nothing, so the picker can never open with nothing to
    // choose.
    if (modelList.size > 1) {
        setModelSheetVisible(showModelSheet, true)
    }
}

private fun openSettingsSheet(
    settings: List<GenerationSetting>,
    showSettingsSheet: MutableState<Boolean>
) {
    // Logged-out users are sent to login instead, and the early return leaves the flag false, so
    // the sheet will not appear afterwards without another tap.
    if (!UserSessionManager.isLoggedIn()) {
        LoginRouterProvider.login2()
        return
    }
    // An empty settings list never sets the flag, which pairs with the isNotEmpty check at the
    // call site.
    if (settings.isNotEmpty()) {
        setSettingsSheetVisible(showSettingsSheet, true)
    }
}

private fun isSettingsSheetVisible(showSettingsSheet: MutableState<Boolean>) = showSettingsSheet.value

private fun setSettingsSheetVisible(
    showSettingsSheet: MutableState<Boolean>,
    visible: Boolean
) {
    showSettingsSheet.value = visible
}

private fun noOpClick() = Unit

private fun isModelSheetVisible(showModelSheet: MutableState<Boolean>) = showModelSheet.value

private fun setModelSheetVisible(
    showModelSheet: MutableState<Boolean>,
    visible: Boolean
) {
    showModelSheet.value = visible
}

private fun hideSettingsSheet(showSettingsSheet: MutableState<Boolean>) {
    setSettingsSheetVisible(showSettingsSheet, false)
}

private fun hideModelSheet(showModelSheet: MutableState<Boolean>) {
    setModelSheetVisible(showModelSheet, false)
}

private fun onSettingChanged(
    config: VideoGenerationConfig,
    model: CreationViewModel,
    setting: GenerationSetting
) {
    // Any group other than VIDEO is treated as image, so only imageModes is rewritten in that
    // case.
    val isVideo = config.selectedGroup == ModeGroup.VIDEO

    // Exactly one of the two mode lists is rebuilt, while the other is passed through as the same
    // list.
    val updatedConfig = config.copy(
        videoModes = if (isVideo) {
            applySettingToModes(setting, config.videoModes)
        } else {
            config.videoModes
        },
        imageModes = if (isVideo) {
            config.imageModes
        } else {
            applySettingToModes(setting, config.imageModes)
        }
    )

    // The rebuilt config is dispatched together with the id of the setting that changed.
    model.dispatch(CreationIntent.UpdateConfig(updatedConfig, setting.id))
}

private fun applySettingToModes(
    setting: GenerationSetting,
    modes: List<VideoGenerationMode>
): List<VideoGenerationMode> {
    // The setting is replaced only inside selected modes, and within those only inside selected
    // models, matching by id. For example, settings [AUDIO, X] with a new AUDIO become [new AUDIO,
    // X]. If no id matches, the list is rebuilt with the same items, and if several modes or
    // models are selected, each one receives the setting.
    return modes.map { mode ->
        if (mode.isSelected) {
            val updatedModels = mode.models.map { mdl ->
                if (mdl.isSelected) {
                    mdl.copy(
                        settings = mdl.settings.map { item ->
                            if (item.id == setting.id) setting else item
                        }
                    )
                } else {
                    mdl
                }
            }
            mode.copy(models = updatedModels)
        } else {
            mode
        }
    }
}

private fun onModelSelected(
    model: CreationViewModel,
    showModelSheet: MutableState<Boolean>,
    selectedModel: VideoGenerationModel
) {
    // The picker is closed before the switch is dispatched, so it leaves composition on the next
    // recomposition whatever state the view model emits.
    setModelSheetVisible(showModelSheet, false)
    model.dispatch(CreationIntent.SwitchModel(selectedModel))
}
