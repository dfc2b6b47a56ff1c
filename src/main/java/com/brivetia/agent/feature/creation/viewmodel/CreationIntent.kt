/*
 * Defines the user actions a creation view model accepts, as immutable values under one sealed
 * interface. The list and config variants carry whole lists or whole configs, not single changes.
 * A `when` over this interface can cover every variant without an else branch.
 */
package com.brivetia.agent.feature.creation.viewmodel

import com.brivetia.agent.feature.creation.data.PresetPromptExample
import com.brivetia.agent.feature.model.MultiFrameSegment
import com.brivetia.agent.feature.model.SettingId
import com.brivetia.agent.feature.model.UploadedItem
import com.brivetia.agent.feature.model.VideoGenerationConfig
import com.brivetia.agent.feature.model.VideoGenerationMode
import com.brivetia.agent.feature.model.VideoGenerationModel

sealed interface CreationIntent {
    data class SwitchModel(val model: VideoGenerationModel) : CreationIntent
    data class ModeSelected(val mode: VideoGenerationMode) : CreationIntent
    data class UpdateInputText(val text: String) : CreationIntent
    data class UpdateUploadedItems(val items: List<UploadedItem>) : CreationIntent
    data class UpdateMultiFrameSegments(val segments: List<MultiFrameSegment>) : CreationIntent
    /**
     * changedSettingId defaults to null, so a config can be sent without naming the setting that
     * changed.
     */
    data class UpdateConfig(
        val config: VideoGenerationConfig,
        val changedSettingId: SettingId? = null
    ) : CreationIntent
    data class ApplyExample(val example: PresetPromptExample) : CreationIntent
    /**
     * SendTask is a data object because sending carries no payload.
     */
    data object SendTask : CreationIntent
}
