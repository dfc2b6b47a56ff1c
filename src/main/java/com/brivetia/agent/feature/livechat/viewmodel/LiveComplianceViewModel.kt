/*
 * Holds the live-chat compliance panel's form state in a StateFlow and sends one-off effects
 * through a buffered channel. processIntent routes each intent either to a synchronous field
 * update or to one of three submissions: identity, emergency contact, or senior-notice
 * confirmation. Each submission checks its inputs locally, sets submitting to block repeat
 * requests, and then calls LiveChatRepository in a coroutine. On success it emits
 * ComplianceStatusSubmitted with the returned data. On failure handleSubmitError maps the error
 * reason to a step switch, an inline identity error or a toast, and submitting is cleared
 * afterwards.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import androidx.annotation.StringRes
import com.brivetia.agent.R
import com.brivetia.agent.feature.api.repository.LiveChatRepository
import com.brivetia.agent.feature.model.ResponseException
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.ui.base.BaseFrameViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import unnamed.ErrorMapper
import unnamed.LiveCompliancePanelState
import unnamed.PhoneNumberValidator

class LiveComplianceViewModel : BaseFrameViewModel() {

    /** 合规表单的可变状态。 */
    private val _uiState = MutableStateFlow(LiveCompliancePanelState())

    /** 对外暴露合规面板状态，驱动实名、紧急联系人和老年人提示等步骤。 */
    val uiState: StateFlow<LiveCompliancePanelState> = _uiState.asStateFlow()

    /** 合规一次性事件通道：Toast、步骤切换和提交成功。 */
    private val _effect = Channel<LiveComplianceEffect>(Channel.BUFFERED)

    /** 对外暴露合规一次性事件，用于提示、切步骤和提交成功回传。 */
    val effect: Flow<LiveComplianceEffect> = _effect.receiveAsFlow()

    /** 处理面板 Intent，分发输入变化、提交动作和老年人提示确认。 */
    fun processIntent(intent: LiveComplianceIntent) {
        // Field-change intents update state immediately. The three submit intents may start a
        // coroutine through launch.
        when (intent) {
            is LiveComplianceIntent.ChangeRealName -> updateRealName(intent.value)
            is LiveComplianceIntent.ChangeIdNo -> updateIdNo(intent.value)
            is LiveComplianceIntent.ChangeContactName -> updateContactName(intent.value)
            is LiveComplianceIntent.ChangeContactPhone -> updateContactPhone(intent.value)
            is LiveComplianceIntent.ChangeRelationship -> updateRelationship(intent.value, intent.label)
            is LiveComplianceIntent.ChangeRelationshipDetail -> updateRelationshipDetail(intent.value)
            is LiveComplianceIntent.ToggleAgreement -> updateAgreement(intent.checked)
            is LiveComplianceIntent.SubmitIdentity -> submitIdentity()
            is LiveComplianceIntent.SubmitEmergencyContact -> submitEmergencyContact()
            is LiveComplianceIntent.ConfirmSeniorNotice -> confirmSeniorNotice()
        }
    }

    /**
     * 更新真实姓名输入，并清除实名错误提示。
     */
    private fun updateRealName(value: String) {
        _uiState.update { it.copy(realName = value, identityError = null) }
    }

    /** 保存身份证号输入，并清除实名错误提示。 */
    private fun updateIdNo(value: String) {
        _uiState.update { it.copy(idNo = value, identityError = null) }
    }

    /**
     * 更新紧急联系人姓名输入。
     */
    private fun updateContactName(value: String) {
        _uiState.update { it.copy(contactName = value) }
    }

    /**
     * 更新紧急联系人手机号输入。
     *
     * 保存原始输入，提交前做格式校验。
     */
    private fun updateContactPhone(value: String) {
        _uiState.update { it.copy(contactPhone = value) }
    }

    /**
     * 更新联系人关系选项。
     *
     * 选择预设关系时清空自定义文本。
     */
    private fun updateRelationship(value: String, label: String) {
        // Choosing "other" keeps any detail already typed. Choosing any other value, such as a
        // preset, resets the detail to "", so switching back to "other" starts with an empty
        // field.
        _uiState.update {
            it.copy(
                relationship = value,
                relationshipLabel = label,
                relationshipDetail = if (value == RELATIONSHIP_OTHER) it.relationshipDetail else ""
            )
        }
    }

    /**
     * The detail is stored untrimmed. submitEmergencyContact trims it and uses it only when
     * relationship is "other".
     */
    private fun updateRelationshipDetail(value: String) {
        _uiState.update { it.copy(relationshipDetail = value) }
    }

    /**
     * Only submitIdentity checks this flag; the emergency contact and senior notice submissions
     * ignore it.
     */
    private fun updateAgreement(checked: Boolean) {
        _uiState.update { it.copy(agreed = checked) }
    }

    /**
     * 处理合规提交失败。
     *
     * 按 reason 切换步骤、标记实名错误或发出 Toast 提示。
     */
    private suspend fun handleSubmitError(error: ResponseException) {
        // Reasons are matched as exact strings. Any reason not listed here falls to the else
        // branch, which passes both the server message and the generic failure string to the
        // toast.
        when (error.reason) {
            "LiveInvalidIDNo",
            "LiveInvalidRealName",
            "LiveIdentityVerifyFailed" -> {
                // These reasons only set the inline field error and send no effect. In the
                // identity flow, submitIdentity has already set this same error before calling
                // here.
                _uiState.update { it.copy(identityError = R.string.live_compliance_identity_error) }
            }

            "LiveIdentityRequired" -> _effect.send(
                LiveComplianceEffect.SwitchStep(LiveComplianceStep.IDENTITY)
            )

            "LiveAgeUnknown" -> _effect.send(
                LiveComplianceEffect.ShowComplianceToast(messageResId = R.string.live_compliance_age_unknown)
            )

            "LiveAgeUnder18Blocked" -> _effect.send(
                LiveComplianceEffect.SwitchStep(LiveComplianceStep.MINOR_RESTRICTION)
            )

            "LiveEmergencyContactRequired" -> _effect.send(
                LiveComplianceEffect.SwitchStep(LiveComplianceStep.EMERGENCY_CONTACT)
            )

            "LiveInvalidContactPhone" -> _effect.send(
                LiveComplianceEffect.ShowComplianceToast(
                    messageResId = R.string.live_compliance_invalid_contact_phone
                )
            )

            "LiveIdentityProviderUnavailable" -> _effect.send(
                LiveComplianceEffect.ShowComplianceToast(
                    message = error.message,
                    messageResId = R.string.live_compliance_submit_failed
                )
            )

            "LiveSeniorNoticeRequired" -> _effect.send(
                LiveComplianceEffect.SwitchStep(LiveComplianceStep.SENIOR_NOTICE)
            )

            else -> _effect.send(
                LiveComplianceEffect.ShowComplianceToast(
                    message = error.message,
                    messageResId = R.string.live_compliance_submit_failed
                )
            )
        }
    }

    /**
     * 统一发出合规面板 Toast。
     */
    private fun sendToast(@StringRes messageResId: Int) {
        // send is a suspend call, but the validation paths that use this are not suspend
        // functions, so the send is wrapped in launch.
        launch { _effect.send(LiveComplianceEffect.ShowComplianceToast(messageResId = messageResId)) }
    }

    /** 表单校验常量。 */
    companion object {
        /**
         * The real name must be 25 characters or fewer after trimming. The ID number limit below
         * is used as an exact length, so both 17 and 19 characters are rejected.
         */
        private const val REAL_NAME_MAX_LENGTH = 25
        private const val ID_NO_MAX_LENGTH = 18
        /**
         * When the relationship equals this value, the trimmed relationshipDetail is sent as the
         * relationship text.
         */
        private const val RELATIONSHIP_OTHER = "other"
    }

    /** 校验并提交紧急联系人信息。 */
    private fun submitEmergencyContact() {
        val value = _uiState.value
        val contactName = value.contactName.trim()
        val contactPhone = value.contactPhone.trim()
        // For example, relationship "other" with detail " neighbor " sends "neighbor", while
        // relationship "parent" sends "parent" and ignores the detail.
        val relationship = if (value.relationship == RELATIONSHIP_OTHER) {
            value.relationshipDetail.trim()
        } else {
            value.relationship.trim()
        }
        // Both relationship checks are needed. A blank value.relationship means nothing was
        // selected, and a blank derived relationship catches "other" with an empty detail.
        if (contactName.isBlank() || contactPhone.isBlank() ||
            value.relationship.isBlank() || relationship.isBlank()
        ) {
            sendToast(R.string.live_compliance_required_toast)
            return
        } else if (!PhoneNumberValidator.INSTANCE.isChinaMobile(contactPhone)) {
            // The trimmed phone must pass the mainland mobile check before any request is made.
            // Otherwise the user gets a toast and the state is unchanged.
            sendToast(R.string.live_compliance_invalid_contact_phone)
            return
        } else {
            // The duplicate guard runs after validation, so a repeat tap can still show a
            // validation toast but never starts a second request.
            if (value.submitting) {
                return
            }
            // submitting is set synchronously, before launch, so an intent that arrives before the
            // coroutine runs already sees the flag.
            _uiState.update { it.copy(submitting = true) }
            launch {
                // An error that is not already a ResponseException is converted by ErrorMapper, so
                // handleSubmitError always receives a reason to match on.
                when (val result = LiveChatRepository.instance.submitEmergencyContact(
                    contactName = contactName,
                    contactPhone = contactPhone,
                    relationship = relationship
                )) {
                    is Result2.Success -> _effect.send(
                        LiveComplianceEffect.ComplianceStatusSubmitted(result.data)
                    )

                    is Result2.Error -> handleSubmitError(
                        result.exception as? ResponseException
                            ?: ErrorMapper.toResponseException(result.exception)
                    )
                }
                // This runs after both the success and error branches, so the form becomes
                // submittable again whatever the outcome.
                _uiState.update { it.copy(submitting = false) }
            }
        }
    }

    /** 校验并提交实名认证信息。 */
    private fun submitIdentity() {
        val value = _uiState.value
        val realName = value.realName.trim()
        val idNo = value.idNo.trim()
        // Only the length and blankness of the trimmed inputs are checked here. The ID number's
        // content is left to the server.
        if (realName.isBlank() || realName.length > REAL_NAME_MAX_LENGTH ||
            idNo.length != ID_NO_MAX_LENGTH
        ) {
            // A format failure shows the inline error rather than a toast. Editing either the name
            // or the ID number clears it again through its update function.
            _uiState.update { it.copy(identityError = R.string.live_compliance_identity_error) }
            return
        } else if (!value.agreed) {
            // Agreement is checked only after the format checks pass, so a malformed entry shows
            // the inline error before the agreement toast.
            sendToast(R.string.live_compliance_agreement_required_toast)
            return
        } else {
            if (value.submitting) {
                return
            }
            _uiState.update { it.copy(submitting = true) }
            launch {
                when (val result = LiveChatRepository.instance.verifyIdentity(
                    realName = realName,
                    idNo = idNo
                )) {
                    is Result2.Success -> _effect.send(
                        LiveComplianceEffect.ComplianceStatusSubmitted(result.data)
                    )

                    is Result2.Error -> {
                        val error = result.exception as? ResponseException
                            ?: ErrorMapper.toResponseException(result.exception)
                        // Every verification failure sets the inline identity error first, even
                        // when the reason then leads to a step switch or a toast.
                        _uiState.update { it.copy(identityError = R.string.live_compliance_identity_error) }
                        handleSubmitError(error)
                    }
                }
                _uiState.update { it.copy(submitting = false) }
            }
        }
    }

    /** 确认老年人提示并提交。 */
    private fun confirmSeniorNotice() {
        // Confirming the senior notice has no inputs to validate, so the duplicate guard is the
        // only check before the request.
        if (_uiState.value.submitting) {
            return
        }
        _uiState.update { it.copy(submitting = true) }
        launch {
            when (val result = LiveChatRepository.instance.confirmSeniorNotice()) {
                is Result2.Success -> _effect.send(
                    LiveComplianceEffect.ComplianceStatusSubmitted(result.data)
                )

                is Result2.Error -> handleSubmitError(
                    result.exception as? ResponseException
                        ?: ErrorMapper.toResponseException(result.exception)
                )
            }
            // submitting is cleared here after either result, matching the other two submissions.
            _uiState.update { it.copy(submitting = false) }
        }
    }
}
