/*
 * Serializable ledger pairing an integer total with a list of entries; every field has a default,
 * so JSON lacking any key still decodes.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class ClawPassCycleLedger(
    val total: Int = 0,
    val entries: List<Entry> = emptyList(),
) {
    @Serializable
    data class Entry(
        val amount: String = "0",
        @SerialName("session_name") val sessionName: String = "",
        @SerialName("created_at") val createdAt: Instant? = null,
        @SerialName("task_id") val taskId: String = "",
    )
}
