/*
 * Loads the case list page by page from ClawRepository into a StateFlow the UI observes, starting
 * with a refresh as soon as the ViewModel is created. A refresh resets paging to page 0 and
 * replaces the list. A load-more fetches the next page and appends it. Every request asks for 20
 * cases with all case-type filters.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.CaseTypeFilters
import unnamed.ClawsUiState

class ClawCasesViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(ClawsUiState())
    val uiState: StateFlow<ClawsUiState> = _uiState.asStateFlow()

    init {
        loadCases()
    }

    fun loadCases(isRefresh: Boolean = true) {
        if (isRefresh) {
            _uiState.update { it.copy(isRefreshing = true, page = 0, hasMore = true) }
        } else {
            // Drops duplicate page requests: a load-more that arrives while a refresh or another
            // append is running, or after the last page, returns without touching state.
            if (!_uiState.value.hasMore || _uiState.value.isRefreshing || _uiState.value.isLoadingMore) return
            _uiState.update { it.copy(isLoadingMore = true) }
        }
        viewModelScope.launch {
            // The page number comes from the last committed page, so after page 2 has loaded, the
            // next load-more requests page 3.
            val page = if (isRefresh) 0 else _uiState.value.page + 1
            when (val result = ClawRepository.getCases(CaseTypeFilters.all(), page, 20)) {
                is Result2.Success -> {
                    val response = result.data
                    _uiState.update { current ->
                        current.copy(
                            cases = if (isRefresh) response.cases else current.cases + response.cases,
                            page = page,
                            // A full page means more cases may follow
                            hasMore = response.cases.size >= 20,
                            isRefreshing = false,
                            isLoadingMore = false,
                            error = null
                        )
                    }
                }
                is Result2.Error -> {
                    // On failure the list and page number stay unchanged, so the next load-more
                    // retries the same page.
                    _uiState.update { it.copy(isRefreshing = false, isLoadingMore = false, error = result.exception.message) }
                }
            }
        }
    }

    fun loadMore() = loadCases(false)
    fun refresh() = loadCases(true)
}
