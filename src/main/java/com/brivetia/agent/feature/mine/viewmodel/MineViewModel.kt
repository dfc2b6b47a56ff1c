/*
 * Keeps the state of a "mine" screen in one StateFlow that the UI reads, and changes it through
 * intents passed to dispatch. A load or refresh starts four independent header requests (user
 * info, membership expiration, claw pass status, credits) and a request for the first page of
 * works; load-more pages on from the stored server cursor. Every coroutine merges its result
 * through update, so concurrent results do not overwrite each other's fields. Event-bus
 * subscriptions rebuild or reload the state after login, logout, creation and claw status changes.
 */
package com.brivetia.agent.feature.mine.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.agent.feature.api.repository.WorksRepository
import com.brivetia.agent.feature.model.AssetsInfo
import com.brivetia.agent.feature.model.ResponseException
import com.brivetia.agent.feature.model.TaskState
import com.brivetia.agent.feature.model.UserInfo
import com.brivetia.agent.feature.model.UserLogin
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.util.FlowEventBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.ErrorMapper
import unnamed.MineUiState

class MineViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(MineUiState())
    val uiState: StateFlow<MineUiState> = _uiState.asStateFlow()

    /**
     * The event subscriptions start before the first load, so a login that arrives while the
     * screen is logged out still triggers a load.
     */
    init {
        observeUserEvents()
        dispatch(MineIntent.LoadIntent)
    }

    /**
     * Only ReloadClawPassStatusIntent skips the login and in-progress checks; it just refetches
     * the claw pass status.
     */
    fun dispatch(intent: MineIntent) {
        when (intent) {
            MineIntent.LoadIntent -> loadInitial()
            MineIntent.RefreshIntent -> refresh()
            MineIntent.LoadMoreIntent -> loadMore()
            MineIntent.ReloadClawPassStatusIntent -> viewModelScope.launch { fetchClawPassStatus() }
        }
    }

    private fun loadInitial() {
        val currentState = _uiState.value
        // This checks only isLoading, so a refresh already in flight does not block it; whichever
        // works request finishes first clears all three flags.
        if (!currentState.isLoggedIn || currentState.isLoading) return
        // Clearing the cursor makes the response check discard the result of any load-more still
        // running.
        _uiState.update { it.copy(isLoading = true, nextPageToken = null) }
        refreshHeader()
        requestWorks(null, false)
    }

    private fun refresh() {
        val currentState = _uiState.value
        if (!currentState.isLoggedIn || currentState.isRefreshing) return
        _uiState.update { it.copy(isRefreshing = true, nextPageToken = null) }
        refreshHeader()
        requestWorks(null, false)
    }

    /**
     * The four requests run in parallel and may finish in any order; a failing one only sets
     * errorMsg and does not cancel the others.
     */
    private fun refreshHeader() {
        viewModelScope.launch { fetchUserInfo() }
        viewModelScope.launch { fetchMemberExpiration() }
        viewModelScope.launch { fetchClawPassStatus() }
        viewModelScope.launch { fetchCredits() }
    }

    private fun loadMore() {
        val currentState = _uiState.value
        // A null cursor means there is no further page or a reload has reset paging, so load-more
        // does nothing.
        val nextPageToken = currentState.nextPageToken ?: return
        if (!currentState.isLoggedIn || currentState.isLoadingMore) return
        _uiState.update { it.copy(isLoadingMore = true) }
        requestWorks(nextPageToken, true)
    }

    private fun requestWorks(nextPageToken: String?, isLoadMore: Boolean) {
        viewModelScope.launch {
            // The first page is requested with offset "0"; later pages send back the server's
            // nextPageToken unchanged.
            when (val result = WorksRepository.getWorksList(offset = nextPageToken ?: "0")) {
                is Result2.Success -> {
                    val resp = result.data
                    // Null nodes count as an empty page, so an empty first page clears the list.
                    val works = resp.nodes ?: emptyList()
                    // Task states are corrected on the item objects themselves, before the items
                    // are published to the state.
                    normalizeTaskState(works)
                    // Any finished request clears all three loading flags, whichever one started
                    // it. A load-more appends and a first page replaces, with the server's cursor
                    // stored for the next call. A load-more whose cursor was replaced meanwhile
                    // only clears its own flag.
                    _uiState.update { currentState ->
                        if (isLoadMore && currentState.nextPageToken != nextPageToken) {
                            // Example: a load-more sent with cursor "A", then a refresh reset the
                            // cursor to null; null differs from "A", so the stale page is dropped.
                            return@update currentState.copy(isLoadingMore = false)
                        }
                        currentState.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isLoadingMore = false,
                            works = if (isLoadMore) currentState.works + works else works,
                            nextPageToken = resp.nextPageToken,
                        )
                    }
                }

                is Result2.Error -> {
                    // On failure the existing works and cursor are kept, so a later load-more
                    // retries the same cursor.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            isLoadingMore = false,
                            errorMsg = result.exception.message,
                        )
                    }
                }
            }
        }
    }

    private suspend fun fetchUserInfo() {
        when (val result = UserRepository.fetchUserInfo()) {
            is Result2.Success -> {}
            is Result2.Error -> {
                // Errors that are not already ResponseException are converted, so errorMsg always
                // comes from a ResponseException's msg.
                val error = result.exception as? ResponseException
                    ?: ErrorMapper.toResponseException(result.exception)
                _uiState.update {
                    it.copy(errorMsg = error.msg)
                }
            }
        }
    }

    private suspend fun fetchCredits() {
        when (val result = UserRepository.queryCredits()) {
            is Result2.Success -> {
                _uiState.update { currentState ->
                    val user = currentState.userInfo
                    // If no user is loaded yet, the credits are discarded and userInfo stays null.
                    currentState.copy(
                        userInfo = user?.copy(credits = result.data.credits)
                    )
                }
            }

            is Result2.Error -> {
                val error = result.exception as? ResponseException
                    ?: ErrorMapper.toResponseException(result.exception)
                _uiState.update { it.copy(errorMsg = error.msg) }
            }
        }
    }

    private suspend fun fetchMemberExpiration() {
        // This call returns dates directly with no error branch, so whatever it returns is
        // applied.
        val dates = UserRepository.refreshMemberExpiration()
        _uiState.update { currentState ->
            val user = currentState.userInfo
            currentState.copy(
                userInfo = user?.copy(memberExpiration = dates)
            )
        }
    }

    private suspend fun fetchClawPassStatus() {
        when (val result = UserRepository.getClawPassStatus()) {
            is Result2.Success -> {
                _uiState.update { it.copy(clawPassStatus = result.data) }
            }

            is Result2.Error -> {
                val error = result.exception as? ResponseException
                    ?: ErrorMapper.toResponseException(result.exception)
                _uiState.update { it.copy(errorMsg = error.msg) }
            }
        }
    }

    private fun observeUserEvents() {
        viewModelScope.launch {
            // Besides login, this is the only place userInfo is replaced. A successful
            // fetchUserInfo changes no state in this class.
            FlowEventBus.getFlow<UserInfo>("UPDATE_USER_INFO").collect { user ->
                _uiState.update { it.copy(userInfo = user) }
            }
        }
        viewModelScope.launch {
            FlowEventBus.getFlow<UserLogin>("LOGIN_SUCCESS").collect { user ->
                _uiState.value = MineUiState(isLoggedIn = true, userInfo = user.user)
                dispatch(MineIntent.LoadIntent)
            }
        }
        viewModelScope.launch {
            FlowEventBus.getFlow<Boolean>("LOGOUT_SUCCESS").collect {
                // Logout resets everything, and loadInitial, refresh and loadMore do nothing until
                // the next login.
                _uiState.value = MineUiState(isLoggedIn = false)
            }
        }
        viewModelScope.launch {
            // A new creation reuses the plain load, which is ignored while a load is still
            // running.
            FlowEventBus.getFlow<Boolean>("CREATION_SUCCESS").collect {
                dispatch(MineIntent.LoadIntent)
            }
        }
        viewModelScope.launch {
            // The string payload is ignored; any emission just refetches the status.
            FlowEventBus.getFlow<String>("CLAW_STATUS_CHANGED").collect {
                dispatch(MineIntent.ReloadClawPassStatusIntent)
            }
        }
    }

    // Maps the server's error codes onto the local task state
    private fun normalizeTaskState(items: List<AssetsInfo>) {
        // Only the listed codes change taskState. Matching is case-sensitive, and null or other
        // codes leave the state as the server sent it.
        items.forEach { asset ->
            asset.creationTaskInfo?.run {
                creationErrInfo?.errCode?.let { errCode ->
                    when (errCode) {
                        "Review" -> this.taskState = TaskState.REVIEW
                        "failed", "CreationPolicyViolation" -> this.taskState =
                            TaskState.FAILED
                    }
                }
            }
        }
    }
}
