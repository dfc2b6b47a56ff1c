/*
 * Enum of when a subscription change takes effect, encoded as a lowercase JSON string by its
 * nested serializer. Decoding uppercases the text before matching, and unknown text falls back to
 * UNSPECIFIED instead of throwing.
 */
package com.brivetia.agent.feature.model

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ChangeType.ChangeTypeKSerializer::class)
enum class ChangeType {
    IMMEDIATE,      // 立即变更
    END_OF_PERIOD,  // 订阅周期结束后生效
    UNSPECIFIED;

    class ChangeTypeKSerializer : KSerializer<ChangeType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ChangeType", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ChangeType) {
            // Locale.ROOT keeps case mapping fixed in every default locale, e.g. END_OF_PERIOD
            // becomes end_of_period.
            encoder.encodeString(value.name.lowercase(Locale.ROOT))
        }

        override fun deserialize(decoder: Decoder): ChangeType {
            return try {
                // Matching ignores case, so Immediate and IMMEDIATE both decode to IMMEDIATE.
                ChangeType.valueOf(decoder.decodeString().uppercase(Locale.ROOT))
            } catch (e: Exception) {
                UNSPECIFIED  // 解析失败时返回 UNSPECIFIED
            }
        }
    }
}
