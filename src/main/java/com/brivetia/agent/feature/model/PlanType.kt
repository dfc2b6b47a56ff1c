package com.brivetia.agent.feature.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = PlanType.PlanTypeKSerializer::class)
enum class PlanType(val typeName: String) {
    STANDARD("standard_v2"),
    PREMIUM("premium_v2"),
    ULTIMATE("ultimate_v2"),
    FREE("free");

    class PlanTypeKSerializer : KSerializer<PlanType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PlanType", PrimitiveKind.STRING)

        // Unknown or unreadable values fall back to FREE.
        override fun deserialize(decoder: Decoder): PlanType {
            return try {
                // For example, "Premium_V2" becomes "PREMIUM_V2", which fromString still matches
                // to PREMIUM because the comparison ignores case; "premium" matches nothing and
                // yields FREE.
                val value = decoder.decodeString().uppercase()
                fromString(value) ?: FREE
            } catch (e: Exception) {
                FREE
            }
        }

        override fun serialize(encoder: Encoder, value: PlanType) {
            encoder.encodeString(value.typeName)
        }
    }

    companion object {
        /**
         * Returns null rather than throwing, so each caller picks its own fallback; the enum name
         * alone, such as "STANDARD", does not match.
         */
        fun fromString(value: String): PlanType? =
            entries.firstOrNull { it.typeName.equals(value, ignoreCase = true) }
    }
}
