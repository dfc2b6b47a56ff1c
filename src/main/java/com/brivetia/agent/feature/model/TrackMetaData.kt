/*
 * Holds campaign tracking parameters and device or install identifiers as one
 * kotlinx.serialization record whose serialized keys are snake_case names.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable and defaults to null, so input missing any key still decodes; adid and
 * idfa have no SerialName and keep their property names as keys.
 */
@Serializable
data class TrackMetaData(
    @SerialName("utm_source")
    val utmSource: String? = null,
    @SerialName("utm_campaign")
    val utmCampaign: String? = null,
    @SerialName("utm_term")
    val utmTerm: String? = null,
    @SerialName("utm_content")
    val utmContent: String? = null,
    @SerialName("utm_medium")
    val utmMedium: String? = null,
    @SerialName("first_id")
    val firstId: String? = null,
    val adid: String? = null,
    @SerialName("gps_adid")
    val gpsAdid: String? = null,
    @SerialName("amazon_adid")
    val amazonAdid: String? = null,
    @SerialName("install_id")
    val installId: String? = null,
    val idfa: String? = null,
)
