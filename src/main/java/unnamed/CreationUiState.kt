package unnamed

import com.brivetia.agent.feature.model.VideoGenerationConfig

/**
 * 创作页 UI 状态：当前生成配置与本次任务预计消耗的 credits（未查询到时为 null）。
 */
data class CreationUiState(
    val config: VideoGenerationConfig,
    val losecard: Int? = null,
)
