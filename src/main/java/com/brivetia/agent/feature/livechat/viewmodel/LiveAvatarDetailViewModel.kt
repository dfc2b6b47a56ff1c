/*
 * ViewModel for a live avatar detail screen: it loads the avatar into a state flow and, before a
 * video call starts, may run a compliance check. Intents enter through processIntent. Loading
 * writes to uiState. Starting a call either navigates at once or fetches the compliance status.
 * handleComplianceStatus walks that status in a fixed priority order and sends a dialog step, a
 * toast or navigation as a one-shot effect. When the UI reports a completed dialog with a fresh
 * status, the same decision runs again, so the steps chain until the call can proceed.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import com.brivetia.agent.feature.api.repository.LiveChatRepository
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.model.LiveAvatarDetail
import com.brivetia.agent.feature.model.LiveComplianceAgeGroup
import com.brivetia.agent.feature.model.LiveComplianceStatusResponse
import com.brivetia.agent.feature.model.LiveComplianceVerifyStatus
import com.brivetia.agent.feature.model.ResponseException
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.ui.base.BaseFrameViewModel

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

import unnamed.ActivityProvider
import unnamed.ErrorMapper
import unnamed.LiveAvatarDetailUiState
import unnamed.StringRes2
import unnamed.StringUtils

class LiveAvatarDetailViewModel : BaseFrameViewModel() {

    private val _uiState = MutableStateFlow(LiveAvatarDetailUiState())
    val uiState: StateFlow<LiveAvatarDetailUiState> = _uiState.asStateFlow()

    /**
     * Effects travel through a buffered channel read with receiveAsFlow, so each effect goes to
     * one collector once, unlike uiState, which replays its latest value. While buffer space
     * remains, send does not suspend.
     */
    private val _effect = Channel<LiveAvatarDetailEffect>(Channel.BUFFERED)
    val effect: Flow<LiveAvatarDetailEffect> = _effect.receiveAsFlow()

    fun processIntent(intent: LiveAvatarDetailIntent) {
        when (intent) {
            is LiveAvatarDetailIntent.LoadIntent -> loadAvatarDetail(intent.avatarId)
            is LiveAvatarDetailIntent.StartVideoCallIntent -> startVideoCall(intent.avatar)
            is LiveAvatarDetailIntent.ComplianceSubmittedIntent -> {
                // The intent carries the pending action and an updated status, so the check
                // resumes without fetching the status again.
                continueAfterComplianceSubmit(intent)
            }
        }
    }

    private fun loadAvatarDetail(avatarId: String) {
        // A blank id returns before any network call, clearing the avatar and setting an error
        // message.
        if (avatarId.isBlank()) {
            _uiState.update {
                it.copy(isLoading = false, avatar = null, errorMessage = "avatarId 为空")
            }
            return
        }
        // The old error is cleared when loading starts so it is not shown during a retry, while
        // the current avatar stays until the result arrives.
        _uiState.update { it.copy(isLoading = true, errorMessage = null) }
        launch {
            val result = LiveChatRepository.getLiveAvatarDetail(avatarId)
            when (result) {
                is Result2.Success -> {
                    _uiState.update {
                        it.copy(isLoading = false, avatar = result.data.avatar, errorMessage = null)
                    }
                }

                is Result2.Error -> {
                    // On failure the avatar is cleared, and a null exception message becomes an
                    // empty string, so errorMessage is never null after an error.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            avatar = null,
                            errorMessage = result.exception.message ?: "",
                        )
                    }
                }
            }
        }
    }

    private fun checkCompliance(action: LiveAvatarDetailComplianceAction) {
        // The loading indicator is shown before the coroutine starts and dismissed in both
        // branches, after the handler has sent its effect.
        LoadingUtils.showLoading()
        launch {
            val result = LiveChatRepository.getComplianceStatus()
            when (result) {
                is Result2.Success -> {
                    handleComplianceStatus(
                        action = action,
                        status = result.data,
                    )
                    LoadingUtils.dismissLoading()
                }

                is Result2.Error -> {
                    // Exceptions that are not ResponseException are converted through ErrorMapper,
                    // so handleComplianceError can always branch on a reason.
                    handleComplianceError(
                        action = action,
                        error = result.exception as? ResponseException ?: ErrorMapper.map(result.exception),
                    )
                    LoadingUtils.dismissLoading()
                }
            }
        }
    }

    private fun startVideoCall(avatar: LiveAvatarDetail) {
        // When compliance is not required, the status fetch is skipped and the navigation effect
        // is sent directly.
        if (ActivityProvider.isComplianceRequired()) {
            checkCompliance(LiveAvatarDetailComplianceAction.StartVideoCallAction(avatar))
        } else {
            launch {
                _effect.send(LiveAvatarDetailEffect.NavigateToVideoCallEffect(avatar))
            }
        }
    }

    private fun continueAfterComplianceSubmit(
        intent: LiveAvatarDetailIntent.ComplianceSubmittedIntent,
    ) {
        launch {
            handleComplianceStatus(intent.action, intent.status)
        }
    }

    /**
     * Maps each pending action to the effect that carries it out once every compliance step is
     * satisfied.
     */
    private suspend fun continueComplianceAction(action: LiveAvatarDetailComplianceAction) {
        when (action) {
            is LiveAvatarDetailComplianceAction.StartVideoCallAction -> {
                _effect.send(LiveAvatarDetailEffect.NavigateToVideoCallEffect(action.avatar))
            }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private suspend fun handleComplianceError(
        action: LiveAvatarDetailComplianceAction,
        error: ResponseException,
    ) {
        // Server reason strings lead to the same dialog steps as the status path. LiveAgeUnknown
        // gives a toast instead of a dialog, and any other reason gives the generic check-failed
        // toast.
        when (error.reason) {
            "LiveIdentityRequired" -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowComplianceDialogEffect(
                        action,
                        LiveComplianceStep.IDENTITY,
                    ),
                )
            }

            "LiveAgeUnknown" -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowToastEffect(
                        defaultMessage = StringUtils.getString(StringRes2.live_compliance_age_unknown),
                    ),
                )
            }

            "LiveEmergencyContactRequired" -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowComplianceDialogEffect(
                        action,
                        LiveComplianceStep.EMERGENCY_CONTACT,
                    ),
                )
            }

            "LiveSeniorNoticeRequired" -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowComplianceDialogEffect(
                        action,
                        LiveComplianceStep.SENIOR_NOTICE,
                    ),
                )
            }

            "LiveAgeUnder18Blocked" -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowComplianceDialogEffect(
                        action,
                        LiveComplianceStep.MINOR_RESTRICTION,
                    ),
                )
            }

            else -> {
                sendComplianceError(error)
            }
        }
    }

    @Suppress("CyclomaticComplexMethod")
    private suspend fun handleComplianceStatus(
        action: LiveAvatarDetailComplianceAction,
        status: LiveComplianceStatusResponse,
    ) {
        // The first matching branch wins, so the order sets the priority. For example, a verified
        // ADULT whose emergency contact is incomplete gets the EMERGENCY_CONTACT dialog even when
        // canEnter is true. A SENIOR missing both the contact and the notice sees the contact step
        // first and the notice step after the next submission.
        when {
            shouldShowIdentity(status) -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowComplianceDialogEffect(
                        action,
                        LiveComplianceStep.IDENTITY,
                    ),
                )
            }

            // The age checks come after the identity check, so an unverified user is asked for
            // identity before the age group is considered.
            status.identity.ageGroup == LiveComplianceAgeGroup.MINOR -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowComplianceDialogEffect(
                        action,
                        LiveComplianceStep.MINOR_RESTRICTION,
                    ),
                )
            }

            status.identity.ageGroup == LiveComplianceAgeGroup.UNKNOWN -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowToastEffect(
                        defaultMessage = StringUtils.getString(StringRes2.live_compliance_age_unknown),
                    ),
                )
            }

            status.identity.ageGroup in NEED_CONTACT_AGE_GROUPS &&
                !status.emergencyContact.completed -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowComplianceDialogEffect(
                        action,
                        LiveComplianceStep.EMERGENCY_CONTACT,
                    ),
                )
            }

            status.identity.ageGroup == LiveComplianceAgeGroup.SENIOR &&
                !status.seniorNotice.confirmed -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowComplianceDialogEffect(
                        action,
                        LiveComplianceStep.SENIOR_NOTICE,
                    ),
                )
            }

            // canEnter is read only after every step check has passed. If it is false, the
            // cannot-enter toast is sent.
            status.canEnter -> {
                continueComplianceAction(action)
            }

            else -> {
                _effect.send(
                    LiveAvatarDetailEffect.ShowToastEffect(
                        defaultMessage = StringUtils.getString(StringRes2.live_compliance_cannot_enter),
                    ),
                )
            }
        }
    }

    private suspend fun sendComplianceError(error: ResponseException) {
        // The error's own message is sent together with the localized check-failed text.
        _effect.send(
            LiveAvatarDetailEffect.ShowToastEffect(
                error.message,
                StringUtils.getString(StringRes2.live_compliance_check_failed),
            ),
        )
    }

    private fun shouldShowIdentity(status: LiveComplianceStatusResponse): Boolean {
        // Identity is requested when the user is not verified, or when verifyStatus is NOT_STARTED
        // or FAILED even though the verified flag is true.
        return !status.identity.verified ||
            status.identity.verifyStatus == LiveComplianceVerifyStatus.NOT_STARTED ||
            status.identity.verifyStatus == LiveComplianceVerifyStatus.FAILED
    }

    companion object {
        /**
         * These are the age groups that need an emergency contact. MINOR and UNKNOWN are handled
         * by earlier branches and never reach this check.
         */
        private val NEED_CONTACT_AGE_GROUPS =
            setOf(
                LiveComplianceAgeGroup.SENIOR,
                LiveComplianceAgeGroup.ADULT,
            )
    }
}
