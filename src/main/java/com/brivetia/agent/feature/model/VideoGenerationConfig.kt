/*
 * Resolves the active mode, its models and its settings through chained getters, each falling back
 * to null or an empty list.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

/**
 * 视频生成配置容器：同时持有视频/图片两种模式组，
 * 通过 selectedGroup 切换当前激活的组。
 */
@Serializable
data class VideoGenerationConfig(
    val videoModes: List<VideoGenerationMode>,
    val imageModes: List<VideoGenerationMode>,
    val selectedGroup: ModeGroup = ModeGroup.VIDEO,
) {
    /**
     * Only the list for selectedGroup is searched, and the first mode flagged isSelected wins.
     */
    val selectedMode: VideoGenerationMode?
        get() = (if (selectedGroup == ModeGroup.VIDEO) videoModes else imageModes).firstOrNull { it.isSelected }

    val modelList: List<VideoGenerationModel>
        get() = selectedMode?.models ?: emptyList()

    val selectedModel: VideoGenerationModel?
        get() = selectedMode?.models?.firstOrNull { it.isSelected }

    /**
     * Empty when no mode or no model is selected.
     */
    val selectedSettings: List<GenerationSetting>
        get() = selectedModel?.settings ?: emptyList()
}
