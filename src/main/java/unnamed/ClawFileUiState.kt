package unnamed

import com.brivetia.agent.feature.model.FileItem

/** 工作区文件面板状态；pathStack 保存上级目录的路径与列表。 */
data class ClawFileUiState(
    val isLoading: Boolean = false,
    val fileItems: List<FileItem> = emptyList(),
    val error: String? = null,
    val nextPageToken: String? = null,
    val currentPath: String = "",
    val pathStack: List<PathEntry> = emptyList(),
)
