package unnamed

import com.brivetia.agent.feature.model.FileItem

/** 路径栈中的一级：目录路径与其已加载的条目 */
data class PathEntry(val path: String, val items: List<FileItem>)
