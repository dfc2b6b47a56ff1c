/*
 * Lists hangup reasons and gives each constant a lowercase snake_case wire name through
 * SerialName, so encoding and decoding use those strings instead of the Kotlin constant names.
 */
package com.brivetia.agent.feature.livechat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class HangupReason {
    @SerialName("ended") ENDED,
    @SerialName("realtime_model_fail") REALTIME_MODEL_FAIL,
    @SerialName("internal_fail") INTERNAL_FAIL,
    @SerialName("audit_rejected") AUDIT_REJECTED,
    @SerialName("waiting_timeout") WAITING_TIMEOUT,
    @SerialName("prepared_timeout") PREPARED_TIMEOUT,
    @SerialName("duration_expired") DURATION_EXPIRED,
    @SerialName("user_hangup") USER_HANGUP,
    @SerialName("app_close_conn") APP_CLOSE_CONN,
    @SerialName("prepared_sip_disconnected") PREPARED_SIP_DISCONNECTED,
    @SerialName("sip_reconnect_timeout") SIP_RECONNECT_TIMEOUT,
    @SerialName("client_reconnect_timeout") CLIENT_RECONNECT_TIMEOUT,
    /**
     * HangupPayload uses this as the default when the hangup_reason key is absent.
     */
    @SerialName("unknown") UNKNOWN
}
