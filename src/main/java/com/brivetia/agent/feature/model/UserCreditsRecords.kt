/*
 * Models one page of user credit records for JSON decoding with kotlinx.serialization, where each
 * Record nests a Code object.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * nextPageToken defaults to null, so a page without next_page_token still decodes; records and
 * total have no defaults and must be present.
 */
@Serializable
data class UserCreditsRecords(
    @SerialName("next_page_token")
    val nextPageToken: String? = null,
    val records: List<Record>,
    val total: Int
) {
    /**
     * Every field is non-null and has no default, so a missing or null key fails decoding;
     * snake_case keys map through SerialName.
     */
    @Serializable
    data class Record(
        val amount: Int,
        val code: Code,
        @SerialName("created_at")
        val createdAt: Instant,
        val id: String,
        @SerialName("operator_id")
        val operatorId: String,
        val remark: String,
        @SerialName("task_id")
        val taskId: String,
        @SerialName("user_email")
        val userEmail: String,
        @SerialName("user_id")
        val userId: String,
        @SerialName("user_phone")
        val userPhone: String
    )

    /**
     * Code fills Record's code field and follows the same rule: each key is required.
     */
    @Serializable
    data class Code(
        val amount: Int,
        val code: String,
        @SerialName("code_type")
        val codeType: String,
        @SerialName("credit_type")
        val creditType: String,
        @SerialName("operator_id")
        val operatorId: String,
        val rank: Int,
        val reason: String,
        val remark: String,
        val rule: String,
        val state: String
    )
}
