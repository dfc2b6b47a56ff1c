/*
 * Builds the ClawPass detail screen state from three repository calls: the status overview, the
 * credits and a paged cycle ledger. loadAll starts each call in its own viewModelScope coroutine,
 * so they can finish in any order, and each one merges only its own fields into the shared state
 * flow. Each fetch ends by calling finishRefreshIfDone, which lowers the refresh and loading
 * flags. The UI drives everything through processIntent: Refresh reloads from page 0,
 * LoadMoreLedger appends the next ledger page, and ErrorConsumed clears the error.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.agent.feature.model.ResponseException
import com.brivetia.base.core.network.Result2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ClawPassDetailUiState

/**
 * ClawPass详情ViewModel
 * 拉取ClawPass仓位概览、Credits配额及周期流水账本，支持手动刷新与ledger分页加载
 */
class ClawPassDetailViewModel : ViewModel() {

    /**
     * All changes go through update, so the concurrent coroutines merge their fields atomically
     * instead of overwriting each other's results.
     */
    private val _uiState = MutableStateFlow(ClawPassDetailUiState())
    val uiState: StateFlow<ClawPassDetailUiState> = _uiState.asStateFlow()

    /**
     * Used both as the request size and to work out how many ledger entries have been loaded so
     * far.
     */
    private val pageSize = 20

    /**
     * Loading starts as soon as the ViewModel is created, with the ledger beginning at page 0.
     */
    init {
        loadAll(isRefresh = true)
    }

    /** 拉取权益仓位概览并合并到 UI 状态 */
    private suspend fun fetchClawPassStatus() {
        when (val result = UserRepository.getClawPassStatus()) {
            is Result2.Success ->
                _uiState.update { it.copy(clawPassStatus = result.data) }

            is Result2.Error -> {
                val e = result.exception
                // A ResponseException's msg is preferred over the generic message, and a later
                // failure replaces any earlier errorMessage.
                _uiState.update { it.copy(errorMessage = (e as? ResponseException)?.msg ?: e.message) }
            }
        }
        finishRefreshIfDone()
    }

    /** 拉取 Credits 配额并合并到 UI 状态 */
    private suspend fun fetchCredits() {
        when (val result = UserRepository.queryCredits()) {
            is Result2.Success ->
                _uiState.update { it.copy(credits = result.data) }

            is Result2.Error -> {
                val e = result.exception
                _uiState.update { it.copy(errorMessage = (e as? ResponseException)?.msg ?: e.message) }
            }
        }
        finishRefreshIfDone()
    }

    /** 加载流水页并合并条目 */
    private suspend fun loadLedger(isRefresh: Boolean) {
        // A refresh restarts at page 0, while load-more asks for the page after the one stored in
        // state.
        val currentPage = if (isRefresh) 0 else _uiState.value.page + 1

        when (val result = UserRepository.getClawPassCycleLedger(currentPage, pageSize)) {
            is Result2.Success -> {
                val pageData = result.data
                val entries = if (isRefresh) {
                    pageData.entries
                } else {
                    _uiState.value.entries + pageData.entries
                }
                // Example: page 2 with 15 entries gives 2*20+15 = 55 loaded. hasMore is true if
                // total is 60 and false if total is 55. An empty page gives false whatever total
                // says.
                val loadedCount = currentPage * pageSize + pageData.entries.size
                val hasMore = pageData.entries.isNotEmpty() && loadedCount < pageData.total
                _uiState.update {
                    it.copy(
                        entries = entries,
                        total = pageData.total,
                        page = currentPage,
                        hasMore = hasMore,
                        isLoadingMore = false
                    )
                }
            }

            is Result2.Error -> {
                val e = result.exception
                _uiState.update {
                    it.copy(
                        errorMessage = (e as? ResponseException)?.msg ?: e.message,
                        isLoadingMore = false
                    )
                }
            }
        }
        finishRefreshIfDone()
    }

    /** 未处于加载中且正在刷新或加载更多时，收起刷新与加载态 */
    private fun finishRefreshIfDone() {
        // Runs after every request. While isLoading is set, the state is left unchanged, and it
        // only writes when a refresh or load-more flag is raised.
        _uiState.update { state ->
            if (state.isLoading) return@update state
            if (!state.isRefreshing && !state.isLoadingMore) return@update state
            state.copy(isRefreshing = false, isLoading = false)
        }
    }

    /** 并行触发一次完整刷新 */
    private fun loadAll(isRefresh: Boolean) {
        if (isRefresh) {
            // Paging is reset before the ledger call, and hasMore is true again until the first
            // page decides otherwise.
            _uiState.update { it.copy(page = 0, hasMore = true) }
        }
        // The three requests are not ordered relative to each other.
        viewModelScope.launch { fetchClawPassStatus() }
        viewModelScope.launch { fetchCredits() }
        viewModelScope.launch { loadLedger(isRefresh = true) }
    }

    fun processIntent(intent: ClawPassDetailIntent) {
        when (intent) {
            ClawPassDetailIntent.Refresh -> {
                _uiState.update { it.copy(isRefreshing = true) }
                loadAll(isRefresh = true)
            }

            ClawPassDetailIntent.LoadMoreLedger -> {
                val state = _uiState.value
                // Load-more is skipped during a load, while another page is in flight, or once the
                // ledger is exhausted. isLoadingMore is set before the launch, so a repeated
                // intent returns here.
                if (state.isLoading || state.isLoadingMore || !state.hasMore) return
                _uiState.update { it.copy(isLoadingMore = true) }
                viewModelScope.launch { loadLedger(isRefresh = false) }
            }

            // Clearing errorMessage ends the current error until another failure sets it again.
            ClawPassDetailIntent.ErrorConsumed ->
                _uiState.update { it.copy(errorMessage = null) }
        }
    }
}
