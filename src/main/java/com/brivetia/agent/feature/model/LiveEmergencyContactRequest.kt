/*
 * Serializable emergency contact payload whose three fields have no defaults, so all are required.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
data class LiveEmergencyContactRequest(
    val name: String,
    val phone: String,
    val relationship: String
)
