/*
 * Runs the agent-screen network requests and publishes each outcome to its own StateLiveData
 * holder. Each public action posts loading, calls the LiveChatRepository singleton, then posts
 * either the response or an error whose message comes from a string resource or from the
 * exception. The five holders are built lazily by companion factories, so a holder is created only
 * when first touched. queryLiveCallRemainingSeconds builds on getLiveClaim and waits on
 * liveClaimFlow, and it relies on loadAgentDetail having stored the avatar id first.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.brivetia.agent.feature.api.exception.collectFlow
import com.brivetia.agent.feature.api.exception.failure as handleFailure
import com.brivetia.agent.feature.api.repository.LiveChatRepository
import com.brivetia.agent.feature.model.LiveCallMode
import com.brivetia.agent.feature.model.UserAvatarBody
import com.brivetia.agent.feature.model.UserAvatarResponse
import com.brivetia.agent.feature.model.VoiceCloneBody
import com.brivetia.agent.feature.model.VoiceCloneResponse
import com.brivetia.agent.feature.model.VoiceLibrariesResponse
import com.brivetia.base.core.ui.base.BaseFrameViewModel
import com.brivetia.base.core.util.livedata.StateLiveData
import com.brivetia.agent.feature.model.LiveClaimResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import okhttp3.ResponseBody
import unnamed.AppContextHolder
import unnamed.LiveClaimStateLiveData
import unnamed.StringResourceIds
import unnamed.UiState

class AgentViewModel(state: SavedStateHandle) : BaseFrameViewModel(state) {

    /**
     * Each lazy holder is created once on first access, so observers and posters of one property
     * always share the same instance.
     */
    val liveClaimFlow by lazy(::createLiveClaimFlow)
    val voiceLibrariesFlow by lazy(::createVoiceLibrariesFlow)
    val userAvatarFlow by lazy(::createUserAvatarFlow)
    val updateUserAvatarFlow by lazy(::createUpdateUserAvatarFlow)
    val voiceCloneFlow by lazy(::createVoiceCloneFlow)

    companion object {

        private fun createVoiceCloneFlow(): StateLiveData<VoiceCloneResponse> =
            StateLiveData()

        private fun createUpdateUserAvatarFlow(): StateLiveData<ResponseBody> =
            StateLiveData()

        private fun createUserAvatarFlow(): StateLiveData<UserAvatarResponse> =
            StateLiveData()

        private fun createLiveClaimFlow(): LiveClaimStateLiveData =
            LiveClaimStateLiveData()

        private fun createVoiceLibrariesFlow(): StateLiveData<VoiceLibrariesResponse> =
            StateLiveData()
    }

    /**
     * Only reads through getUserAvatar and reports on userAvatarFlow; the returned Job lets a
     * caller cancel the request.
     */
    fun createUserAvatar(): Job = launch {
        userAvatarFlow.postLoading()
        LiveChatRepository.instance.getUserAvatar()
            .handleFailure { ex ->
                // A rejected submission gets its own localized message
                val errMsg = if (ex.reason == "AuditSubmitIllegal") {
                    AppContextHolder.instance.context
                        .getString(StringResourceIds.error_audit_submit_illegal)
                } else {
                    ex.msg
                }
                userAvatarFlow.postError(ex.code, errMsg, ex.reason)
            }
            .collectFlow {
                userAvatarFlow.postSuccess(it)
            }
    }

    fun getLiveClaim(id: String, mode: LiveCallMode): Job = launch {
        liveClaimFlow.postLoading()
        LiveChatRepository.instance.getLiveClaim(id, mode)
            .handleFailure { ex ->
                val errMsg = if (!ex.isNetworkError) {
                    // Reached for non-network errors, where the server's msg is swapped for a
                    // generic loading message; network errors keep ex.msg.
                    AppContextHolder.instance.context.getString(StringResourceIds.loading_error)
                } else {
                    ex.msg
                }
                liveClaimFlow.postError(ex.code, errMsg, ex.reason)
            }
            .collectFlow {
                liveClaimFlow.postSuccess(it)
            }
    }


    /** 通话页的角色：领取通话时使用。 */
    private var liveAvatarId: String = ""

    fun loadAgentDetail(avatarId: String) {
        // Only stores the id for later claims; no request is made here.
        liveAvatarId = avatarId
    }

    /**
     * 领取一次通话（结果同时发到 liveClaimFlow），返回本次通话可用的秒数；领取失败（含额度不足）为 0。
     */
    suspend fun queryLiveCallRemainingSeconds(mode: LiveCallMode): Int {
        // getLiveClaim launches its own job and returns at once, so the outcome has to be awaited
        // on the flow below.
        getLiveClaim(liveAvatarId, mode)
        // Loading states are skipped, and the first success or error ends the wait.
        val result = liveClaimFlow.sharedFlow().first { it is UiState.SuccessState || it is UiState.ErrorState }
        // A success carrying live.liveDuration of 300 returns 300; an error, a null live, or data
        // that is not a LiveClaimResponse gives 0.
        return ((result as? UiState.SuccessState)?.data as? LiveClaimResponse)?.live?.liveDuration ?: 0
    }

    fun getVoiceLibraries(): Job = launch {
        // Loading is posted before the request so observers can show progress while it runs.
        voiceLibrariesFlow.postLoading()
        LiveChatRepository.instance.getVoiceLibraries()
            .handleFailure { ex ->
                val errMsg = if (!ex.isNetworkError) {
                    AppContextHolder.instance.context.getString(StringResourceIds.loading_error)
                } else {
                    ex.msg
                }
                voiceLibrariesFlow.postError(ex.code, errMsg, ex.reason)
            }
            .collectFlow {
                voiceLibrariesFlow.postSuccess(it)
            }
    }

    fun updateUserAvatar(avatar: String, body: UserAvatarBody): Job = launch {
        updateUserAvatarFlow.postLoading()
        LiveChatRepository.instance.updateUserAvatar(avatar, body)
            .handleFailure { ex ->
                val errMsg = if (ex.reason == "AuditSubmitIllegal") {
                    // Uses the same audit-rejection mapping as createUserAvatar; any other reason
                    // falls back to the exception's own msg.
                    AppContextHolder.instance.context
                        .getString(StringResourceIds.error_audit_submit_illegal)
                } else {
                    ex.msg
                }
                updateUserAvatarFlow.postError(ex.code, errMsg, ex.reason)
            }
            .collectFlow {
                // The raw ResponseBody is posted unparsed, so observers must read it themselves.
                updateUserAvatarFlow.postSuccess(it)
            }
    }

    fun voiceClone(body: VoiceCloneBody): Job = launch {
        voiceCloneFlow.postLoading()
        LiveChatRepository.instance.voiceClone(body)
            .handleFailure { ex ->
                val errMsg = if (!ex.isNetworkError) {
                    // Uses the same network versus non-network message choice as getLiveClaim and
                    // getVoiceLibraries.
                    AppContextHolder.instance.context.getString(StringResourceIds.loading_error)
                } else {
                    ex.msg
                }
                voiceCloneFlow.postError(ex.code, errMsg, ex.reason)
            }
            .collectFlow {
                // A successful clone response is delivered only through voiceCloneFlow; the Job
                // returned here carries no result.
                voiceCloneFlow.postSuccess(it)
            }
    }

}
