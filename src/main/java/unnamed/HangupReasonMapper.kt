/*
 * Turns a HangupReason into a string resource id: twelve reasons share five strings, and UNKNOWN
 * yields none.
 */
package unnamed

import com.brivetia.agent.feature.livechat.model.HangupReason

/** 服务端挂断原因 → 提示文案；无需提示的原因返回 null。 */
object HangupReasonMapper {
    /**
     * With no else branch, the when must cover every HangupReason, so a newly added reason stops
     * compilation until it is placed here.
     */
    fun toStringResId(reason: HangupReason): Int? = when (reason) {
        HangupReason.DURATION_EXPIRED -> R.string.hangup_reason_duration_expired
        HangupReason.AUDIT_REJECTED -> R.string.hangup_reason_audit_rejected
        HangupReason.REALTIME_MODEL_FAIL, HangupReason.INTERNAL_FAIL -> R.string.hangup_reason_internal_fail
        HangupReason.WAITING_TIMEOUT, HangupReason.PREPARED_TIMEOUT, HangupReason.PREPARED_SIP_DISCONNECTED,
        HangupReason.SIP_RECONNECT_TIMEOUT, HangupReason.CLIENT_RECONNECT_TIMEOUT -> R.string.hangup_reason_timeout
        HangupReason.ENDED, HangupReason.USER_HANGUP, HangupReason.APP_CLOSE_CONN -> R.string.hangup_reason_user_hangup
        HangupReason.UNKNOWN -> null
    }
}
