/*
 * Browses a claw's remote folder tree through ClawRepository and keeps all screen data in one
 * ClawFileUiState flow. enterFolder pushes the current path and items onto pathStack before
 * loadFolder fetches the child folder, and backFolder pops an entry to show the earlier listing
 * again without a network call. loadFolder either replaces the items or appends the next page
 * using nextPageToken. Download links and deletions are reported through caller callbacks, and
 * repository failures go into the error field.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.agent.feature.model.ItemType
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ClawFileUiState
import unnamed.PathEntry

class ClawFileViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(ClawFileUiState())
    val uiState: StateFlow<ClawFileUiState> = _uiState.asStateFlow()

    /**
     * 获取下载链接
     * @param clawId Claw ID
     * @param filePath 文件路径
     * @param onSuccess 成功回调，参数为下载链接
     */
    fun getDownloadUrl(clawId: Long, filePath: String, onSuccess: (url: String) -> Unit) {
        // Non-positive IDs and blank paths are rejected before any request, so the UI gets a fixed
        // error message and no coroutine is launched.
        if (clawId <= 0 || filePath.isBlank()) {
            _uiState.update {
                it.copy(error = "\u53C2\u6570\u9519\u8BEF\uFF1AclawId \u6216 filePath \u65E0\u6548")
            }
            return
        }

        viewModelScope.launch {
            when (val result = ClawRepository.getDownloadUrl(clawId, filePath)) {
                is Result2.Success -> {
                    // The URL is handed only to the callback and is never stored in uiState.
                    onSuccess(result.data.downloadUrl)
                }
                is Result2.Error -> {
                    _uiState.update { it.copy(error = result.exception.message ?: "\u83B7\u53D6\u4E0B\u8F7D\u94FE\u63A5\u5931\u8D25") }
                }
            }
        }
    }

    /**
     * 清空路径栈
     */
    fun clearPathStack() {
        _uiState.update {
            it.copy(
                pathStack = emptyList(),
                fileItems = emptyList(),
                currentPath = ""
            )
        }
    }

    /**
     * 返回上一级文件夹
     * @return 是否成功返回（false 表示已经在根目录）
     */
    fun backFolder(): Boolean {
        // Works on a copy so the list held by the current state is not changed before update
        // replaces it.
        val stack = _uiState.value.pathStack.toMutableList()
        if (stack.isEmpty()) return false

        // The popped entry holds the listing cached when the folder was entered; for example, with
        // stack [root, a] going back shows a's items and leaves [root]. nextPageToken is cleared,
        // so the restored listing cannot load more pages.
        val lastEntry = stack.removeAt(stack.size - 1)
        _uiState.update {
            it.copy(
                isLoading = false,
                pathStack = stack,
                currentPath = lastEntry.path,
                fileItems = lastEntry.items,
                nextPageToken = null,
                error = null
            )
        }
        return true
    }

    /**
     * 删除文件或文件夹
     * @param clawId Claw ID
     * @param path 文件/文件夹路径
     * @param type 条目类型
     * @param onDeleted 删除成功回调
     */
    fun deleteFile(clawId: Long, path: String, type: ItemType, onDeleted: () -> Unit) {
        viewModelScope.launch {
            // 如果是文件夹，路径加 "/"
            val targetPath = if (type == ItemType.FOLDER) path + "/" else path
            when (val result = ClawRepository.deleteFile(clawId, targetPath, type)) {
                is Result2.Success -> {
                    onDeleted()
                }
                is Result2.Error -> {
                    // There is no fallback text here, so a null exception message leaves error
                    // null.
                    _uiState.update { it.copy(error = result.exception.message) }
                }
            }
        }
    }

    /**
     * 进入子文件夹
     * @param clawId Claw ID
     * @param folderPath 文件夹路径
     */
    fun enterFolder(clawId: Long, folderPath: String) {
        // 将当前文件夹状态压入路径栈
        val stack = _uiState.value.pathStack.toMutableList()
        // This snapshot must be taken before loadFolder overwrites currentPath and fileItems;
        // otherwise backFolder would restore the child instead of the parent.
        stack.add(PathEntry(_uiState.value.currentPath, _uiState.value.fileItems))

        _uiState.update { it.copy(pathStack = stack) }

        // 加载新文件夹内容
        loadFolder(clawId, folderPath)
    }

    /**
     * 加载文件夹内容
     * @param clawId Claw ID
     * @param folderPath 文件夹路径
     * @param isRefresh 是否为刷新（首页）
     */
    fun loadFolder(clawId: Long, folderPath: String, isRefresh: Boolean = true) {
        if (isRefresh) {
            _uiState.update { it.copy(isLoading = true, nextPageToken = null) }
        }

        viewModelScope.launch {
            // The token is read inside the coroutine, so a later page continues from the token
            // saved by the last successful load.
            val pageToken = if (isRefresh) null else _uiState.value.nextPageToken

            when (val result = ClawRepository.listFolder(clawId, folderPath, pageToken = pageToken)) {
                is Result2.Success -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            fileItems = if (isRefresh) {
                                result.data.items
                            } else {
                                // For example, 20 loaded items plus a next page of 20 give 40.
                                it.fileItems + result.data.items
                            },
                            nextPageToken = result.data.nextPageToken,
                            currentPath = folderPath,
                            error = null
                        )
                    }
                }
                is Result2.Error -> {
                    // Existing items stay on screen; only the loading flag and error change.
                    _uiState.update { it.copy(isLoading = false, error = result.exception.message) }
                }
            }
        }
    }
}
