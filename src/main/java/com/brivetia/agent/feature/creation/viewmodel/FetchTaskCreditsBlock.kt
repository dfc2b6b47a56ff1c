/*
 * Computes the credit cost of a generation task and stores it in the view model's UI state. It
 * derives the task type, duration and other request fields from the constructor arguments and the
 * settings list, applying defaults where a setting is absent. It then calls the repository once.
 * Only a successful result writes the cost into losecard, and any other result leaves the state
 * untouched.
 */
package com.brivetia.agent.feature.creation.viewmodel

import com.brivetia.agent.feature.api.repository.CreationRepository
import com.brivetia.agent.feature.model.SettingId
import com.brivetia.agent.feature.model.TaskType
import com.brivetia.agent.feature.model.VideoGenerationMode
import com.brivetia.agent.feature.model.VideoGenerationModel
import com.brivetia.base.core.network.Result2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * 查询本次任务所需 credits，并写入 UI 状态。
 */
class FetchTaskCreditsBlock(
    private val multiFrame: Boolean,
    private val mode: VideoGenerationMode,
    private val images: List<Int>?,
    private val model: VideoGenerationModel,
    private val count: Int,
    private val settings: List<com.brivetia.agent.feature.model.GenerationSetting>,
    private val viewModel: CreationViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = CreationRepository
        // Multi-frame overrides the mode's own task type.
        val taskType = if (multiFrame) TaskType.MULTI_FRAME else mode.type
        // A missing or non-numeric sample count falls back to 1, so "abc" gives 1.
        val sampleCount = settings.settingValue(SettingId.SAMPLE_COUNT)?.toIntOrNull() ?: 1
        val scheduleMode = settings.settingValue(SettingId.SCHEDULE_MODE) ?: "normal"
        val style = settings.settingValue(SettingId.STYLE)
        // Multi-frame duration is the sum of images, so [3, 5] gives 8. A null list gives 4, but
        // an empty list gives 0. Otherwise the duration setting is parsed, with 4 as the fallback.
        val duration = if (multiFrame) images?.sum() ?: 4 else settings.settingValue(SettingId.DURATION)?.toIntOrNull() ?: 4
        val aspectRatio = settings.settingValue(SettingId.ASPECT_RATIO)
        val modelVersion = model.modelId.modelVersion
        val resolution = settings.settingValue(SettingId.RESOLUTION) ?: "1080p"
        val movementAmplitude = settings.settingValue(SettingId.MOVEMENT_AMPLITUDE) ?: "auto"
        val transition = settings.settingValue(SettingId.TRANSITION)
        val codec = settings.settingValue(SettingId.CODEC)
        val result = repository.fetchTaskCredits(
            taskType = taskType.typeName,
            sampleCount = sampleCount,
            scheduleMode = scheduleMode,
            style = style,
            duration = duration,
            aspectRatio = aspectRatio,
            modelVersion = modelVersion,
            resolution = resolution,
            movementAmplitude = movementAmplitude,
            transition = transition,
            codec = codec,
            images = images,
            count = count,
            false,
        )
        // On failure the previous losecard value stays in place.
        if (result is Result2.Success) {
            viewModel._uiState.update { state ->
                state.copy(losecard = result.data.costCredits)
            }
        }
    }
}
