/*
 * Badge basis enum with a serializer that writes the lowercase constant name and reads text in any
 * letter case, so "valid_to" and "Valid_To" both give VALID_TO.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = BadgeBase.BadgeBaseKSerializer::class)
enum class BadgeBase {
    UNSPECIFIED,
    REMAINING_TIMES,
    VALID_TO;

    /**
     * Each value serializes as its lowercase name, so REMAINING_TIMES becomes "remaining_times".
     */
    class BadgeBaseKSerializer : KSerializer<BadgeBase> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BadgeBase", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: BadgeBase) {
            encoder.encodeString(value.name.lowercase())
        }

        override fun deserialize(decoder: Decoder): BadgeBase {
            return try {
                val str = decoder.decodeString().uppercase()
                // An unmatched string gives UNSPECIFIED through find rather than an exception. The
                // catch covers failures inside decodeString itself.
                entries.find { it.name == str } ?: UNSPECIFIED
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }
    }
}
