/*
 * Holds the state of a paged list of works in a single StateFlow and loads pages from
 * WorksRepository. Search, sort, favorites and folder changes first write the new criteria into
 * the state and then start a refresh, because loadWorks reads the criteria from the state.
 * Scrolling asks for the next page with the stored page token. Each load rewrites some error codes
 * into task states, then either replaces or appends the items. Selection and deletion work on the
 * same list, and deleted entries are removed locally only after the repository call succeeds.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.WorksRepository
import com.brivetia.agent.feature.model.AssetsInfo
import com.brivetia.agent.feature.model.AssetsItem
import com.brivetia.agent.feature.model.AssetsResp
import com.brivetia.agent.feature.model.OrderByEnum
import com.brivetia.agent.feature.model.SortByEnum
import com.brivetia.agent.feature.model.TaskState
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.WorksUiState

class WorksViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(WorksUiState())
    val uiState: StateFlow<WorksUiState> = _uiState.asStateFlow()

    /**
     * Raised on every refresh. A load whose captured value no longer matches this was overtaken by
     * a newer refresh, so its result is dropped and cannot overwrite newer items.
     */
    private var loadGeneration = 0

    /**
     * A refresh restarts from offset "0" and replaces the items, while a non-refresh call appends
     * the page named by nextPageToken.
     */
    fun loadWorks(refresh: Boolean = false) {
        if (refresh) {
            loadGeneration++
            _uiState.update { it.copy(nextPageToken = null, isRefreshing = true, isLoadingMore = false) }
        } else {
            // A null or empty token means there is no further page, or no first page has loaded
            // yet, so nothing is fetched.
            if (_uiState.value.nextPageToken.isNullOrEmpty()) {
                return  // no further page
            }
            // Stops a second page request while one is still in flight.
            if (_uiState.value.isLoadingMore) return
            _uiState.update { it.copy(isLoadingMore = true) }
        }

        viewModelScope.launch {
            // The state is read after the update above, so it carries the criteria the caller has
            // just set.
            val state = _uiState.value
            val generation = loadGeneration
            val result: Result2<AssetsResp> = WorksRepository.getWorksList(
                offset = if (refresh) "0" else state.nextPageToken ?: "0",
                keyword = state.keyword.ifEmpty { null },
                favoritesOnly = state.marked,
                orderBy = state.orderBy,
                sortBy = state.sortBy,
                folderId = state.folderId
            )
            // For example, a page load starts at generation 3, then onSearch raises the count to
            // 4, so this page result is discarded.
            if (generation != loadGeneration) return@launch
            when (result) {
                is Result2.Success -> {
                    val newNodes = result.data.nodes.orEmpty()
                    for (item in newNodes) {
                        // These error codes override the task state of the returned items before
                        // they are published. Any other code leaves the state as received.
                        val err = item.creationTaskInfo?.creationErrInfo?.errCode
                        when (err) {
                            "CreationPolicyViolation", "failed" -> {
                                item.creationTaskInfo?.taskState = TaskState.FAILED
                            }

                            "Review" -> {
                                item.creationTaskInfo?.taskState = TaskState.REVIEW
                            }
                        }
                    }
                    // On a refresh the new nodes replace the list. Otherwise they are appended, so
                    // 20 shown items plus 20 new ones gives 40.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            items = if (refresh) newNodes else it.items + newNodes,
                            nextPageToken = result.data.nextPageToken,
                            isRefreshing = false,
                            isLoadingMore = false,
                            errorMessage = null
                        )
                    }
                }

                is Result2.Error -> {
                    // The current items are kept, and only the loading flags and the message
                    // change.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isLoadingMore = false,
                            errorMessage = result.exception.message
                        )
                    }
                }
            }
        }
    }

    fun onSearch(keyword: String) {
        _uiState.update { it.copy(keyword = keyword) }
        loadWorks(refresh = true)
    }

    fun onSortChanged(orderBy: OrderByEnum) {
        // Choosing an order also resets the sort field to creation time.
        _uiState.update { it.copy(orderBy = orderBy, sortBy = SortByEnum.CREATED_AT) }
        loadWorks(refresh = true)
    }

    fun onToggleMarked() {
        // Toggles between true and null, so turning it off removes the favorites filter instead of
        // asking for non-favorites.
        _uiState.update { it.copy(marked = if (it.marked == true) null else true) }
        loadWorks(refresh = true)
    }

    fun onToggleViewMode() {
        _uiState.update { it.copy(isGridView = !it.isGridView) }
    }

    fun toggleSelectMode() {
        // Entering or leaving select mode always clears the selection.
        _uiState.update { it.copy(isSelectMode = !it.isSelectMode, selected = emptySet()) }
    }

    fun toggleItemSelection(item: AssetsInfo) {
        _uiState.update {
            it.copy(selected = if (item in it.selected) it.selected - item else it.selected + item)
        }
    }

    fun selectAll() {
        _uiState.update { it.copy(selected = it.items.toSet()) }
    }

    fun deleteSelected() {
        // The selection is copied before the launch, so later selection changes do not alter which
        // items are deleted or removed.
        val toDelete = _uiState.value.selected.toList()
        if (toDelete.isEmpty()) return
        viewModelScope.launch {
            val items = toDelete.map { AssetsItem(id = it.id, type = it.type) }
            val result = WorksRepository.deleteWorks(items)
            when (result) {
                is Result2.Success -> {
                    _uiState.update { state ->
                        state.copy(
                            items = state.items.filter { it !in toDelete },
                            isSelectMode = false,
                            selected = emptySet()
                        )
                    }
                }

                is Result2.Error -> {
                    // Select mode and the selection stay as they are, so the user can try again.
                    _uiState.update { it.copy(errorMessage = "删除失败") }
                }
            }
        }
    }

    fun navigateToFolder(folder: AssetsInfo) {
        // Only the folder changes here, and the keyword, favorites and sort criteria carry over
        // into the refresh.
        _uiState.update { it.copy(folderId = folder.id) }
        loadWorks(refresh = true)
    }
}
