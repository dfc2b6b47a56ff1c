/*
 * Lists model identifiers, each tied to a version string such as "3.1_pro" that need not match any
 * ModelVersion value, and serialized under lowercase names.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ModelId(val modelVersion: String) {
    @SerialName("vidu_2_0")
    VIDU_2_0("2.0"),
    @SerialName("vidu_q1")
    VIDU_Q1("3.0"),
    @SerialName("vidu_q2")
    VIDU_Q2("3.1"),
    @SerialName("vidu_q2_pro")
    VIDU_Q2_PRO("3.1_pro"),
    @SerialName("vidu_q3")
    VIDU_Q3("3.2"),
    @SerialName("vidu_q3_pro")
    VIDU_Q3_PRO("3.2_pro"),
    @SerialName("vidu_image_q3_pro")
    VIDU_IMAGE_Q3_PRO("3.2_pro_m"),
    @SerialName("vidu_image_q3_fast")
    VIDU_IMAGE_Q3_FAST("3.2_fast_m");

    /**
     * Lowercasing the constant name turns VIDU_Q2_PRO into "vidu_q2_pro", the same text as its
     * SerialName.
     */
    fun getId() = this.name.lowercase()
}
