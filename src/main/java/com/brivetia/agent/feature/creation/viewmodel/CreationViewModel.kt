/*
 * Holds the creation screen's generation config in a state flow and changes it only through
 * dispatch, where each intent becomes a copy-based transform of the config. The init block starts
 * two collectors. Config values from ConfigFlow go to FetchCreditsOnConfig, and UserInfo events
 * from the bus go to NoPeakQuotaCollector. sendTask reads the selected mode and model and uploads
 * pictures still on the device in order. It then builds a TaskHDRequest from the prompts and
 * settings and posts CREATION_SUCCESS when creation succeeds.
 */
package com.brivetia.agent.feature.creation.viewmodel

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.CreationRepository
import com.brivetia.agent.feature.common.util.FileUploader
import com.brivetia.agent.feature.model.AudioValue
import com.brivetia.agent.feature.model.GenerationSetting
import com.brivetia.agent.feature.model.ModeGroup
import com.brivetia.agent.feature.model.MultiFrameRange
import com.brivetia.agent.feature.model.MultiFrameRef
import com.brivetia.agent.feature.model.MultiFrameSingle
import com.brivetia.agent.feature.model.Prompt
import com.brivetia.agent.feature.model.PromptType
import com.brivetia.agent.feature.model.SelectionSetting
import com.brivetia.agent.feature.model.SettingId
import com.brivetia.agent.feature.model.TaskHDRequest
import com.brivetia.agent.feature.model.TaskInput
import com.brivetia.agent.feature.model.TaskSettings
import com.brivetia.agent.feature.model.TaskType
import com.brivetia.agent.feature.model.ToggleSetting
import com.brivetia.agent.feature.model.UploadedItem
import com.brivetia.agent.feature.model.UserInfo
import com.brivetia.agent.feature.model.VideoGenerationConfig
import com.brivetia.agent.feature.model.VideoGenerationMode
import com.brivetia.agent.feature.model.VideoGenerationModel
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.util.FlowEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CreationUiState
import unnamed.UserSessionManager
import unnamed.ViduModelCatalog
import unnamed.CreationStrings
import unnamed.applyQuotaToConfig
import unnamed.isWebUrl
import unnamed.syncSettings

/**
 * 创作页 ViewModel：持有生成配置，按意图更新，配置变化时查询 credits，发送时创建生成任务。
 */
class CreationViewModel : ViewModel() {
    /**
     * Every write below goes through updateConfig, whose update call reruns the transform against
     * the latest state instead of overwriting a change made meanwhile.
     */
    internal val _uiState = MutableStateFlow(CreationUiState(ViduModelCatalog.INSTANCE.buildGenerationConfig()))
    val uiState: StateFlow<CreationUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // distinctUntilChanged drops a config equal to the previous one, so only a real change
            // is passed on. collectLatest cancels a collector call still running when a newer
            // config arrives.
            ConfigFlow(_uiState).distinctUntilChanged().collectLatest(FetchCreditsOnConfig(this@CreationViewModel))
        }
        viewModelScope.launch {
            // The bus flow under this key may carry other values; filterIsInstance passes on only
            // UserInfo.
            FlowEventBus.getOrCreateFlow("UPDATE_USER_INFO").filterIsInstance<UserInfo>()
                .collect(NoPeakQuotaCollector(this@CreationViewModel))
        }
        // The quota is requested at start only for a logged-in session.
        if (UserSessionManager.isLoggedIn()) loadNoPeakQuota()
    }

    /**
     * Most intents become a state transform. ApplyExample instead re-enters dispatch with smaller
     * intents, and SendTask starts the request.
     */
    fun dispatch(intent: CreationIntent) {
        when (intent) {
            is CreationIntent.SwitchModel -> updateConfig { config ->
                val old = config.selectedModel
                // Only models of the selected mode in the current group are touched. `old` was
                // read before this map, so it is the previously selected model. A model with
                // maxResourceItems 2 that inherits 3 uploads keeps the first 2. If no model
                // matches the intent's id, every model ends up unselected.
                config.mapSelectedMode { mode ->
                    mode.copy(models = mode.models.map { model ->
                        if (model.modelId != intent.model.modelId) return@map model.copy(isSelected = false)
                        // The new model keeps the chosen settings where it offers them, and the prompt and uploads.
                        val settings = syncSettings(old?.settings.orEmpty(), model.settings).first
                        model.copy(
                            isSelected = true,
                            settings = settings,
                            inputText = old?.inputText ?: model.inputText,
                            uploadedItems = (old?.uploadedItems ?: model.uploadedItems).take(model.maxResourceItems),
                        )
                    })
                }
            }
            is CreationIntent.ModeSelected -> updateConfig { config ->
                val inVideo = config.videoModes.any { it.type == intent.mode.type }
                // The group is chosen by whether the type is among the video modes, and only that
                // group's list is reselected, so the other group keeps its own selection. A type
                // found in neither list deselects every image mode and switches to IMAGE.
                config.copy(
                    videoModes = if (inVideo) config.videoModes.map { it.copy(isSelected = it.type == intent.mode.type) } else config.videoModes,
                    imageModes = if (inVideo) config.imageModes else config.imageModes.map { it.copy(isSelected = it.type == intent.mode.type) },
                    selectedGroup = if (inVideo) ModeGroup.VIDEO else ModeGroup.IMAGE,
                )
            }
            is CreationIntent.UpdateInputText -> updateSelectedModel { it.copy(inputText = intent.text) }
            is CreationIntent.UpdateUploadedItems -> updateSelectedModel { it.copy(uploadedItems = intent.items) }
            is CreationIntent.UpdateMultiFrameSegments -> updateSelectedModel { it.copy(multiFrameSegments = intent.segments) }
            is CreationIntent.UpdateConfig -> updateConfig { intent.config }
            is CreationIntent.ApplyExample -> applyExample(intent)
            CreationIntent.SendTask -> sendTask()
        }
    }

    /**
     * Returns without querying when no mode or model is selected. Frame mode applies only to
     * IMG2VIDEO with segments. There, segments without an image are skipped and durations that
     * don't parse as Int are dropped. With 3 segments, 2 holding images with durations "2" and
     * "4", frames is [2, 4] and count is 2. Otherwise count is the number of uploads.
     */
    fun fetchTaskCredits(config: VideoGenerationConfig) {
        val mode = config.selectedMode ?: return
        val model = config.selectedModel ?: return
        val segments = model.multiFrameSegments
        val multiFrame = mode.type == TaskType.IMG2VIDEO && segments != null
        val frames = segments?.filter { it.image != null }?.mapNotNull { it.selectionSetting.settingValue()?.toIntOrNull() }
        val count = if (multiFrame) segments?.count { it.image != null } else model.uploadedItems.size
        viewModelScope.launch(block = FetchTaskCreditsBlock(multiFrame, mode, frames, model, count ?: 0, model.settings, this))
    }

    /**
     * A failed result is ignored and leaves the config as it was. Success merges the quota through
     * updateConfig.
     */
    fun loadNoPeakQuota() {
        viewModelScope.launch {
            val result = CreationRepository.getNoPeakQuota()
            if (result !is Result2.Success) return@launch
            updateConfig { applyQuotaToConfig(it, result.data.nopeakQuota) }
        }
    }

    /**
     * The example's task type is looked up across both groups. A null type or no match leaves the
     * mode unchanged.
     */
    private fun applyExample(intent: CreationIntent.ApplyExample) {
        val example = intent.example
        val target = example.taskType?.let { type ->
            (_uiState.value.config.videoModes + _uiState.value.config.imageModes).firstOrNull { it.type == type }
        }
        // Mode selection must run first, because the text and uploads that follow are written to
        // the selected model of the selected mode.
        target?.let { dispatch(CreationIntent.ModeSelected(it)) }
        dispatch(CreationIntent.UpdateInputText(example.text))
        // Existing uploads stay when the example has no images.
        if (example.images.isNotEmpty()) {
            dispatch(CreationIntent.UpdateUploadedItems(example.images.map { UploadedItem.Image(it.url, it.name, it.url) }))
        }
    }

    private fun sendTask() {
        val config = _uiState.value.config
        val mode = config.selectedMode ?: return
        val model = config.selectedModel ?: return
        // Trimmed, so whitespace-only input counts as empty.
        val text = model.inputText.trim()
        // A model that makes its video from frames sends a multi_frame task, its frames and their
        // durations as the cost preview priced them (fetchTaskCredits).
        val segments = model.multiFrameSegments?.takeIf { mode.type == TaskType.IMG2VIDEO }?.filter { it.image != null }
        // Durations come from the same image-bearing segments as the images, so each list lines up
        // with the other index by index.
        val frameDurations = segments?.mapNotNull { it.selectionSetting.settingValue()?.toIntOrNull() }
        val images = segments?.mapNotNull { it.image } ?: model.uploadedItems
        // Blank text is refused in text-to-video and text-to-image modes, and in any mode with no
        // images. IMG2VIDEO with one image and blank text goes through.
        if (text.isEmpty() && (mode.type == TaskType.TEXT2VIDEO || mode.type == TaskType.TEXT2IMAGE || images.isEmpty())) {
            ToastHelper.show(unnamed.CreationStrings.creation_input_thoughts_placeholder)
            return
        }
        val settings = model.settings
        // Image tasks send no duration.
        val isImage = mode.type == TaskType.TEXT2IMAGE || mode.type == TaskType.REFERENCE2IMAGE
        // Built as a function because the prompts exist only after the uploads below finish.
        // Duration is the sum of the frame durations, so [2, 4] gives 6, else the DURATION
        // setting. withAudio is null without an AUDIO setting, else true unless its value is NONE.
        val request = { prompts: List<Prompt> -> TaskHDRequest(
            input = TaskInput(prompts = prompts),
            type = if (segments != null) TaskType.MULTI_FRAME else mode.type,
            settings = TaskSettings(
                model = model.modelId.getId(),
                modelVersion = model.modelId.modelVersion,
                duration = if (isImage) null else frameDurations?.sum() ?: settings.settingValue(SettingId.DURATION)?.toIntOrNull(),
                aspectRatio = settings.settingValue(SettingId.ASPECT_RATIO),
                resolution = settings.settingValue(SettingId.RESOLUTION),
                scheduleMode = settings.settingValue(SettingId.SCHEDULE_MODE),
                movementAmplitude = settings.settingValue(SettingId.MOVEMENT_AMPLITUDE),
                sampleCount = settings.settingValue(SettingId.SAMPLE_COUNT)?.toIntOrNull(),
                codec = settings.settingValue(SettingId.CODEC),
                transition = settings.settingValue(SettingId.TRANSITION),
                withAudio = settings.settingValue(SettingId.AUDIO)?.let { it != AudioValue.NONE.value },
                useTrial = false,
                frameDurations = frameDurations,
                imageCount = segments?.size,
            ),
        ) }
        viewModelScope.launch {
            // Pictures still on the device are uploaded first; the task refers to them by their uploaded address.
            val prompts = mutableListOf<Prompt>()
            if (text.isNotEmpty()) prompts += Prompt(type = PromptType.TEXT, content = text)
            // In frame mode, index counts only image-bearing segments, so segments[index] is the
            // segment this image came from.
            for ((index, item) in images.withIndex()) {
                when (item) {
                    is UploadedItem.Image -> {
                        // A non-web url is treated as a local Uri and uploaded. A null result
                        // shows a toast and abandons the send, so no task is created.
                        val url = if (item.url.isWebUrl()) item.url else FileUploader.upload(Uri.parse(item.url))
                        if (url == null) {
                            ToastHelper.show(CreationStrings.creation_upload_failed)
                            return@launch
                        }
                        // In frame mode each image is tagged with its position among the frames.
                        prompts += Prompt(type = PromptType.IMAGE, content = url, name = item.name,
                            multiFrame = segments?.let { MultiFrameRef(single = MultiFrameSingle(index)) })
                        // A frame's prompt describes the way from this frame to the next.
                        segments?.get(index)?.nextPrompt?.trim()?.takeIf { it.isNotEmpty() }?.let {
                            // The text covers the range from this frame to the one after it.
                            prompts += Prompt(type = PromptType.TEXT, content = it, multiFrame = MultiFrameRef(range = MultiFrameRange(index, index + 1)))
                        }
                    }
                    is UploadedItem.Subject -> prompts += Prompt(type = PromptType.MATERIAL, content = item.url, name = item.name, material = item.material)
                }
            }
            // The request is assembled only here, with every upload done.
            when (val result = CreationRepository.taskCreate(request(prompts))) {
                is Result2.Success -> {
                    // Other parts of the app learn of the new task through this bus event.
                    FlowEventBus.post("CREATION_SUCCESS", true)
                    launch(block = RefreshCreditsBlock())
                }
                is Result2.Error -> result.exception.message?.let { ToastHelper.show(it) }
            }
        }
    }

    private fun updateConfig(transform: (VideoGenerationConfig) -> VideoGenerationConfig) {
        _uiState.update { it.copy(config = transform(it.config)) }
    }

    /**
     * Applies the transform to every model flagged isSelected in the selected mode. With none
     * flagged, the config is unchanged.
     */
    private fun updateSelectedModel(transform: (VideoGenerationModel) -> VideoGenerationModel) {
        updateConfig { config ->
            config.mapSelectedMode { mode -> mode.copy(models = mode.models.map { if (it.isSelected) transform(it) else it }) }
        }
    }

    /**
     * Only the current group's list is rebuilt. Any group other than VIDEO is handled as the image
     * list.
     */
    private fun VideoGenerationConfig.mapSelectedMode(transform: (VideoGenerationMode) -> VideoGenerationMode): VideoGenerationConfig {
        val map = { modes: List<VideoGenerationMode> -> modes.map { if (it.isSelected) transform(it) else it } }
        return if (selectedGroup == ModeGroup.VIDEO) copy(videoModes = map(videoModes)) else copy(imageModes = map(imageModes))
    }
}

/** The chosen value of a setting: a selection's selected option, a switch's current value. */
internal fun GenerationSetting.settingValue(): String? = when (this) {
    is SelectionSetting -> options.firstOrNull { it.isSelected }?.value
    is ToggleSetting -> getValue()
    else -> null
}

/** The value of the setting with this id, null when the model has no such setting. */
internal fun List<GenerationSetting>.settingValue(id: SettingId): String? =
    firstOrNull { it.id == id }?.settingValue()
