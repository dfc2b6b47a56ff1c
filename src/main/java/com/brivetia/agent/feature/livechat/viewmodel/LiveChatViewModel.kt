/*
 * Drives the live chat screen by loading avatar roles into a state flow and turning user intents
 * into one-shot effects sent over a channel. The avatar list reloads when the event bus reports a
 * created avatar or a login, and resets to defaults on logout. Starting a video call or creating a
 * character navigates at once when ActivityProvider.requiresCompliance() is false. Otherwise a
 * compliance status fetch picks the first unmet step and emits a dialog, toast or navigation
 * effect. The isClaiming flag blocks overlapping checks, and a ComplianceSubmitted intent reruns
 * the same decision with the status the dialog returned.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import com.brivetia.agent.feature.api.repository.LiveChatRepository
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.model.AvatarRole
import com.brivetia.agent.feature.model.LiveComplianceAgeGroup
import com.brivetia.agent.feature.model.LiveComplianceStatusResponse
import com.brivetia.agent.feature.model.LiveComplianceVerifyStatus
import com.brivetia.agent.feature.model.ResponseException
import com.brivetia.agent.feature.model.UserLogin
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.ui.base.BaseFrameViewModel
import com.brivetia.base.core.util.FlowEventBus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import unnamed.ActivityProvider
import unnamed.AgreementUrls
import unnamed.ErrorMapper
import unnamed.LiveChatUiState
import unnamed.StringRes2

class LiveChatViewModel : BaseFrameViewModel() {

    companion object {
        /**
         * Passed as the page size to the repository, and only one page is ever requested here.
         */
        private const val PAGE_SIZE = 100
        /**
         * Age groups that need a completed emergency contact before entering; SENIOR also needs
         * the senior notice confirmed.
         */
        private val NEED_CONTACT_AGE_GROUPS = setOf(
            LiveComplianceAgeGroup.ADULT,
            LiveComplianceAgeGroup.SENIOR
        )
    }

    private val _uiState = MutableStateFlow(LiveChatUiState())
    val uiState: StateFlow<LiveChatUiState> = _uiState.asStateFlow()

    /**
     * The buffered channel holds effects sent before the UI collects, and receiveAsFlow hands each
     * effect to a single collector only once.
     */
    private val _effect = Channel<LiveChatEffect>(Channel.BUFFERED)
    val effect: Flow<LiveChatEffect> = _effect.receiveAsFlow()

    /**
     * The first load starts before the event subscriptions, so events emitted earlier than this
     * are not seen.
     */
    init {
        processIntent(LiveChatIntent.LoadAvatars)
        observeAvatarCreated()
        observeUserEvents()
    }

    fun processIntent(intent: LiveChatIntent) {
        when (intent) {
            is LiveChatIntent.LoadAvatars -> loadAvatars()
            is LiveChatIntent.StartVideoCall -> startVideoCall(intent.avatar)
            is LiveChatIntent.ComplianceSubmitted -> continueAfterComplianceSubmit(intent)
            is LiveChatIntent.CreateCharacter -> createCharacter()
            is LiveChatIntent.ReplaceCharacter -> createCharacter(intent.avatar)
            is LiveChatIntent.OpenBannerDetails -> openBannerDetails()
        }
    }

    private fun loadAvatars() {
        // Clearing error here keeps a stale failure message from showing while the reload runs.
        _uiState.update { it.copy(isLoading = true, error = null) }

        launch {
            val result = LiveChatRepository.listAvatarRolesWithDefaults(pageSize = PAGE_SIZE)
            when (result) {
                is Result2.Success -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            avatars = result.data.roles,
                            error = null
                        )
                    }
                }
                is Result2.Error -> {
                    // Falls back to fixed text when the exception carries no message.
                    _uiState.update { it.copy(isLoading = false, error = result.exception.message ?: "加载失败") }
                }
            }
        }
    }

    private fun observeAvatarCreated() {
        launch {
            // Each AVATAR_CREATED event starts a full reload through the same intent path as the
            // initial load.
            FlowEventBus.getOrCreateFlow("AVATAR_CREATED").collect {
                processIntent(LiveChatIntent.LoadAvatars)
            }
        }
    }

    private fun observeUserEvents() {
        launch {
            FlowEventBus.getOrCreateFlow("LOGIN_SUCCESS").collect {
                processIntent(LiveChatIntent.LoadAvatars)
            }
        }

        launch {
            FlowEventBus.getOrCreateFlow("LOGOUT_SUCCESS").collect {
                // Replacing the state with a fresh default drops avatars, loading, error and
                // isClaiming together.
                _uiState.update { LiveChatUiState() }
            }
        }
    }

    private fun openBannerDetails() {
        launch {
            _effect.send(LiveChatEffect.NavigateToBannerDetails(AgreementUrls.BANNER_URL))
        }
    }

    private fun startVideoCall(role: AvatarRole) {
        // Taps are ignored while a compliance check is in flight, even if compliance is no longer
        // required.
        if (_uiState.value.isClaiming) return
        if (!ActivityProvider.requiresCompliance()) {
            launch {
                _effect.send(LiveChatEffect.NavigateToVideoCall(role))
            }
            return
        }

        checkCompliance(
            action = LiveComplianceAction.StartVideoCallAction(role)
        )
    }

    /**
     * A null role means a new character; ReplaceCharacter passes the existing avatar through to
     * the create screen.
     */
    private fun createCharacter(role: AvatarRole? = null) {
        if (!ActivityProvider.requiresCompliance()) {
            launch {
                _effect.send(LiveChatEffect.NavigateToCreate(role))
            }
            return
        }

        checkCompliance(
            action = LiveComplianceAction.CreateCharacterAction(role)
        )
    }

    private fun checkCompliance(action: LiveComplianceAction) {
        // This guard also covers the createCharacter path, which has no isClaiming check of its
        // own.
        if (_uiState.value.isClaiming) return
        LoadingUtils.attachWhenReady()
        // Set synchronously before launching, so a second tap in the same frame already sees true
        // and returns.
        _uiState.update { it.copy(isClaiming = true) }
        launch {
            val result = LiveChatRepository.getComplianceStatus()
            when (result) {
                is Result2.Success -> {
                    handleComplianceStatus(action, result.data)
                    LoadingUtils.dismissWhenReady()
                }
                is Result2.Error -> {
                    // Non-API failures are mapped to a ResponseException
                    val error = result.exception as? ResponseException ?: ErrorMapper.map(result.exception)
                    handleComplianceError(action, error)
                    LoadingUtils.dismissWhenReady()
                }
            }
            // Reset only after the status or error handler has sent its effect, since those sends
            // suspend until the channel accepts them.
            _uiState.update { it.copy(isClaiming = false) }
        }
    }

    /**
     * Uses the status carried by the intent instead of refetching, and neither shows loading nor
     * touches isClaiming.
     */
    private fun continueAfterComplianceSubmit(intent: LiveChatIntent.ComplianceSubmitted) {
        launch {
            handleComplianceStatus(intent.action, intent.status)
        }
    }

    private suspend fun handleComplianceStatus(
        action: LiveComplianceAction,
        status: LiveComplianceStatusResponse
    ) {
        // The first matching branch wins, so order sets step priority. For example, a SENIOR user
        // with no contact and an unconfirmed notice gets EMERGENCY_CONTACT. After that submission
        // the rerun yields SENIOR_NOTICE, and once both are done, canEnter decides whether to
        // navigate.
        when {
            shouldShowIdentity(status) -> {
                _effect.send(LiveChatEffect.ShowComplianceDialog(action, LiveComplianceStep.IDENTITY))
            }
            status.identity.ageGroup == LiveComplianceAgeGroup.MINOR -> {
                _effect.send(LiveChatEffect.ShowComplianceDialog(action, LiveComplianceStep.MINOR_RESTRICTION))
            }
            status.identity.ageGroup == LiveComplianceAgeGroup.UNKNOWN -> {
                _effect.send(LiveChatEffect.ShowToast(messageResId = StringRes2.live_compliance_age_unknown))
            }
            status.identity.ageGroup in NEED_CONTACT_AGE_GROUPS &&
                !status.emergencyContact.completed -> {
                _effect.send(LiveChatEffect.ShowComplianceDialog(action, LiveComplianceStep.EMERGENCY_CONTACT))
            }
            status.identity.ageGroup == LiveComplianceAgeGroup.SENIOR &&
                !status.seniorNotice.confirmed -> {
                _effect.send(LiveChatEffect.ShowComplianceDialog(action, LiveComplianceStep.SENIOR_NOTICE))
            }
            // canEnter is consulted only after every step check passes; false ends in the generic
            // cannot-enter toast.
            status.canEnter -> continueComplianceAction(action)
            else -> _effect.send(LiveChatEffect.ShowToast(messageResId = StringRes2.live_compliance_cannot_enter))
        }
    }

    private suspend fun continueComplianceAction(action: LiveComplianceAction) {
        when (action) {
            is LiveComplianceAction.StartVideoCallAction -> {
                _effect.send(LiveChatEffect.NavigateToVideoCall(action.avatar))
            }
            is LiveComplianceAction.CreateCharacterAction -> {
                _effect.send(LiveChatEffect.NavigateToCreate(action.avatar))
            }
        }
    }

    /**
     * Server reason codes map to the same steps as the status path, so a rejected fetch can still
     * open the matching dialog.
     */
    private suspend fun handleComplianceError(action: LiveComplianceAction, error: ResponseException) {
        when (error.reason) {
            "LiveIdentityRequired" -> {
                _effect.send(LiveChatEffect.ShowComplianceDialog(action, LiveComplianceStep.IDENTITY))
            }
            "LiveAgeUnder18Blocked" -> {
                _effect.send(LiveChatEffect.ShowComplianceDialog(action, LiveComplianceStep.MINOR_RESTRICTION))
            }
            "LiveAgeUnknown" -> {
                _effect.send(LiveChatEffect.ShowToast(messageResId = StringRes2.live_compliance_age_unknown))
            }
            "LiveEmergencyContactRequired" -> {
                _effect.send(LiveChatEffect.ShowComplianceDialog(action, LiveComplianceStep.EMERGENCY_CONTACT))
            }
            "LiveSeniorNoticeRequired" -> {
                _effect.send(LiveChatEffect.ShowComplianceDialog(action, LiveComplianceStep.SENIOR_NOTICE))
            }
            else -> sendComplianceError(error)
        }
    }

    /**
     * Both the server message and a fallback resource are sent, leaving the choice of text to the
     * effect's consumer.
     */
    private suspend fun sendComplianceError(error: ResponseException) {
        _effect.send(
            LiveChatEffect.ShowToast(
                message = error.message,
                messageResId = StringRes2.live_compliance_check_failed
            )
        )
    }

    /**
     * An unverified identity always routes to the identity step, as does a NOT_STARTED or FAILED
     * status even when verified is true. A verified identity with any other status falls through
     * to the age checks.
     */
    private fun shouldShowIdentity(status: LiveComplianceStatusResponse): Boolean {
        return !status.identity.verified ||
            status.identity.verifyStatus == LiveComplianceVerifyStatus.NOT_STARTED ||
            status.identity.verifyStatus == LiveComplianceVerifyStatus.FAILED
    }
}
