/*
 * Holds the main Claw screen's state in one StateFlow and drives it from repository calls and
 * event-bus messages. loadMyClaws fetches the user's claws and picks a page state from the first
 * claw's status. When that claw is active or expired, it starts loadSessions; any other status
 * keeps the page ACTIVATING and polls again after five seconds. Session create, delete and rename
 * calls either patch the sessions list or reload it. Login and logout events clear everything
 * through resetState, and each later pageState transition is posted back onto the bus.
 */
package com.brivetia.agent.feature.claw.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.ClawRepository
import com.brivetia.agent.feature.model.ClawStatus
import com.brivetia.agent.feature.model.Session
import com.brivetia.agent.feature.model.UserLogin
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.util.FlowEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.ClawUiState

/**
 * Claw 主页面 ViewModel
 *
 * 处理以下数据:
 * - 我的 Claw 列表
 * - 当前会话列表
 */
class ClawMainViewModel : ViewModel() {

    /**
     * Every writer goes through update, an atomic read-copy-write, except resetState, which
     * replaces the whole value with a default ClawUiState.
     */
    private val _uiState = MutableStateFlow(ClawUiState())
    val uiState: StateFlow<ClawUiState> = _uiState.asStateFlow()

    /**
     * This is the running claw-list load or polling loop, and loadMyClaws refuses to start while
     * it is active, so only one runs at a time. The loop sets it to null before calling itself
     * again; otherwise the isActive guard would see the loop's own running job and return.
     */
    private var loadJob: Job? = null

    /**
     * Parent of the session list loads, replaced on reset so that loads for a previous user stop.
     */
    private var sessionJobs: Job = SupervisorJob(viewModelScope.coroutineContext[Job])

    companion object {
        // Delay between polls while the page is ACTIVATING, used both after a reply with no usable
        // instance and after an error.
        private const val POLL_INTERVAL_MS = 5000L
    }

    init {
        // 初始加载一次
        loadMyClaws()

        // 监听状态变更并广播（跳过初始值）
        viewModelScope.launch {
            // distinctUntilChanged lets only real transitions through. drop(1) discards the value
            // a StateFlow hands to a new collector, so the state current at collection start is
            // not broadcast.
            _uiState
                .map { it.pageState }
                .distinctUntilChanged()
                .drop(1)
                .collect { state ->
                    AppLogger.d("ClawMainViewModel", "pageState changed -> $state, broadcast")
                    // The enum's name is posted, not the enum, so a move from LOADING to ACTIVE
                    // posts the string "ACTIVE".
                    FlowEventBus.post("CLAW_STATUS_CHANGED", state.name)
                }
        }

        // 监听登录成功，触发数据刷新，清空旧数据
        viewModelScope.launch {
            FlowEventBus.getOrCreateFlow("LOGIN_SUCCESS").collect {
                AppLogger.d("ClawMainViewModel", "Login success detected, resetting and refreshing data")
                // Resetting first drops the previous user's data and cancels loadJob, so the
                // isActive guard in loadMyClaws cannot skip the new load because of an old job.
                resetState()
                loadMyClaws()
            }
        }

        // 监听登出成功，清空状态
        viewModelScope.launch {
            FlowEventBus.getOrCreateFlow("LOGOUT_SUCCESS").collect {
                AppLogger.d("ClawMainViewModel", "Logout success detected, clearing state")
                resetState()
            }
        }

        // 监听会话创建，未在列表中时插入到列表头部
        viewModelScope.launch {
            // filterIsInstance ignores any payload on this key that is not a Session.
            FlowEventBus.getOrCreateFlow("CLAW_SESSION_CREATED").filterIsInstance<Session>().collect { session ->
                AppLogger.d("ClawMainViewModel", "Session created event received: id=${session.id}")
                _uiState.update { state ->
                    if (state.sessions.any { it.id == session.id }) {
                        state
                    } else {
                        state.copy(sessions = listOf(session) + state.sessions)
                    }
                }
            }
        }
    }

    /**
     * 重置状态
     */
    private fun resetState() {
        // Cancelling loadJob also ends a polling loop that is waiting in delay, so it does not
        // request again for the old user.
        loadJob?.cancel()
        loadJob = null
        sessionJobs.cancel()
        // A cancelled Job cannot parent new coroutines, so a fresh SupervisorJob is made under the
        // scope's Job. Because it is a supervisor, one failing session load does not cancel the
        // others.
        sessionJobs = SupervisorJob(viewModelScope.coroutineContext[Job])
        _uiState.value = ClawUiState()
    }

    /**
     * 清除错误信息
     */
    fun clearError() {
        _uiState.update { it.copy(errorMessage = null) }
    }

    /**
     * 关闭激活成功弹窗
     */
    fun dismissActivatedDialog() {
        _uiState.update { it.copy(showActivatedDialog = false) }
    }

    /**
     * 加载我的 Claw 列表
     */
    fun loadMyClaws() {
        val currentJob = loadJob
        if (currentJob != null && currentJob.isActive) {
            return
        }

        // 进入 loading 前清空错误信息
        if (_uiState.value.pageState == ClawPageState.LOADING) {
            _uiState.update { it.copy(errorMessage = null) }
        }

        loadJob = viewModelScope.launch {
            when (val result = ClawRepository.getMyClaws()) {
                is Result2.Success -> {
                    val reply = result.data
                    // Only the first claw decides the page state, although the full list is stored
                    // in claws.
                    val claw = reply.claws.firstOrNull()

                    // 判断权益是否有效：只有 ACTIVE 或 EXPIRED 状态才算真正拥有 Claw 实例
                    val isActive = claw?.status == ClawStatus.CLAW_STATUS_ACTIVE
                    val isExpired = claw?.status == ClawStatus.CLAW_STATUS_EXPIRED
                    // No claw leads to NO_PERMISSION. ACTIVE or EXPIRED leads to ACTIVE with
                    // sessions loaded. Any other status leads to ACTIVATING and a poll.
                    val hasInstance = claw != null && (isActive || isExpired)

                    if (hasInstance) {
                        val currentState = _uiState.value.pageState
                        // The state is read before the update below, so the flag reflects the
                        // transition. A poll that finds ACTIVE after ACTIVATING shows the dialog;
                        // an EXPIRED result, or a first load straight into ACTIVE, does not.
                        val wasActivating = currentState == ClawPageState.ACTIVATING

                        // 已拥有有效实例
                        _uiState.update {
                            it.copy(
                                pageState = ClawPageState.ACTIVE,
                                claws = reply.claws,
                                // 只有从激活中 -> 活跃且当前是 ACTIVE 时，才弹窗
                                showActivatedDialog = wasActivating && isActive
                            )
                        }
                        // 并行加载会话列表
                        loadSessions(clawId = claw.id)
                    } else if (claw == null) {
                        // 没有权益
                        _uiState.update {
                            it.copy(
                                pageState = ClawPageState.NO_PERMISSION,
                                claws = reply.claws
                            )
                        }
                    } else {
                        // 拥有权益但没有可用实例，进入等待激活状态并启动轮询
                        _uiState.update {
                            it.copy(
                                pageState = ClawPageState.ACTIVATING,
                                claws = reply.claws
                            )
                        }
                        // This runs inside loadJob, so when resetState cancels loadJob the polling
                        // loop stops here.
                        delay(POLL_INTERVAL_MS)
                        loadJob = null // 放行 loadMyClaws()
                        loadMyClaws()
                    }
                }
                is Result2.Error -> {
                    val errorMessage = result.exception.message
                    // An error during activation shows the message and keeps polling. An error
                    // from any other page state ends on NO_PERMISSION with no retry.
                    if (_uiState.value.pageState == ClawPageState.ACTIVATING) {
                        _uiState.update { it.copy(errorMessage = errorMessage) }
                        delay(POLL_INTERVAL_MS)
                        loadJob = null // 放行 loadMyClaws()
                        loadMyClaws()
                    } else {
                        _uiState.update {
                            it.copy(
                                pageState = ClawPageState.NO_PERMISSION,
                                errorMessage = errorMessage
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * 创建新会话
     */
    fun createSession(clawId: Long, name: String? = null) {
        viewModelScope.launch {
            // The new session is not inserted here; a refresh of page 0 brings it in, in the order
            // the server returns.
            when (val result = ClawRepository.createSession(clawId, name)) {
                is Result2.Success -> {
                    loadSessions(clawId, isRefresh = true)
                }
                is Result2.Error -> {
                    _uiState.update { it.copy(errorMessage = result.exception.message) }
                }
            }
        }
    }

    /**
     * 删除会话
     */
    fun deleteSession(
        clawId: Long,
        sessionId: Long,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        viewModelScope.launch {
            when (val result = ClawRepository.deleteSession(sessionId)) {
                is Result2.Success -> {
                    // The session is removed locally only after the server confirms, so a failed
                    // delete leaves the list untouched.
                    _uiState.update { state ->
                        val updatedSessions = state.sessions.filter { it.id != sessionId }
                        state.copy(sessions = updatedSessions, errorMessage = null)
                    }
                    onSuccess()
                }
                is Result2.Error -> {
                    // When the exception has no message, a fixed text is used, so onError always
                    // receives a non-null string.
                    val msg = result.exception.message ?: "删除失败"
                    _uiState.update { it.copy(errorMessage = msg) }
                    onError(msg)
                }
            }
        }
    }

    /**
     * 加载会话列表（支持分页）
     *
     * @param isRefresh 是否为刷新操作（true=清空列表重新加载，false=追加到现有列表）
     */
    fun loadSessions(clawId: Long, isRefresh: Boolean = true) {
        // A refresh resets paging to page 0 and goes ahead even if another load is running. A
        // load-more is skipped when the last page came back empty or another load-more is in
        // flight.
        if (isRefresh) {
            _uiState.update {
                it.copy(
                    isRefreshing = true,
                    currentPage = 0,
                    hasMoreSessions = true
                )
            }
        } else {
            val currentState = _uiState.value
            if (!currentState.hasMoreSessions || currentState.isLoadingMore) {
                return
            }
            _uiState.update { it.copy(isLoadingMore = true) }
        }

        // Launching under sessionJobs lets resetState cancel this load. The flags were set before
        // launch, so a second load-more call sees isLoadingMore and returns.
        viewModelScope.launch(sessionJobs) {
            // The page number is read when the coroutine runs. For example, after pages 0 and 1
            // have loaded, currentPage is 1, so load-more asks for page 2.
            val pageToLoad = if (isRefresh) 0 else _uiState.value.currentPage + 1

            when (val result = ClawRepository.listSessions(clawId, page = pageToLoad)) {
                is Result2.Success -> {
                    val reply = result.data
                    _uiState.update { state ->
                        val updatedSessions = if (isRefresh) {
                            reply.sessions
                        } else {
                            state.sessions + reply.sessions
                        }
                        state.copy(
                            isRefreshing = false,
                            isLoadingMore = false,
                            sessions = updatedSessions,
                            errorMessage = null,
                            currentPage = if (isRefresh) 0 else state.currentPage + 1,
                            hasMoreSessions = reply.sessions.isNotEmpty()
                        )
                    }
                }
                is Result2.Error -> {
                    // On failure the current list and page stay, and both loading flags are
                    // cleared so the UI can retry.
                    _uiState.update {
                        it.copy(
                            isRefreshing = false,
                            isLoadingMore = false,
                            errorMessage = result.exception.message
                        )
                    }
                }
            }
        }
    }

    /**
     * 重命名会话
     */
    fun renameSession(
        clawId: Long,
        sessionId: Long,
        newName: String,
        onSuccess: () -> Unit = {},
        onError: (String) -> Unit = {}
    ) {
        AppLogger.d("ClawMainViewModel", "renameSession: id=$sessionId, newName=$newName")
        viewModelScope.launch {
            // The list changes only after the server accepts the new name; sessions outside the
            // loaded pages stay as they are.
            when (val result = ClawRepository.updateSession(sessionId, newName)) {
                is Result2.Success -> {
                    AppLogger.d("ClawMainViewModel", "renameSession success")
                    _uiState.update { state ->
                        val updatedSessions = state.sessions.map { session ->
                            if (session.id == sessionId) {
                                AppLogger.d("ClawMainViewModel", "Found session to rename: ${session.id}")
                                // copy keeps every other field of the session and changes only the
                                // name.
                                session.copy(name = newName)
                            } else session
                        }
                        state.copy(sessions = updatedSessions, errorMessage = null)
                    }
                    onSuccess()
                }
                is Result2.Error -> {
                    val msg = result.exception.message ?: "重命名失败"
                    AppLogger.e("ClawMainViewModel", "renameSession error: $msg")
                    _uiState.update { it.copy(errorMessage = msg) }
                    onError(msg)
                }
            }
        }
    }
}
