/*
 * Lists the states a subscription can be in and maps them to and from JSON strings through a
 * custom serializer. Unrecognised text decodes to UNSPECIFIED instead of failing.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 订阅状态
 */
@Serializable(with = SubscribeStatus.SubscribeStatusKSerializer::class)
enum class SubscribeStatus {
    UNSPECIFIED, // 未知
    ACTIVE, // 已开通
    CHANGE, // 已变更
    CANCELED, // 已取消
    FROZEN, // 已冻结
    EXPIRED; // 已过期

    class SubscribeStatusKSerializer : KSerializer<SubscribeStatus> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("SubscribeStatus", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): SubscribeStatus {
            return try {
                // The text is uppercased before valueOf, so "active" and "Active" both map to
                // ACTIVE; an unmatched name throws and falls through to UNSPECIFIED.
                SubscribeStatus.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                SubscribeStatus.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: SubscribeStatus) {
            // Writes the lowercase name, for example FROZEN becomes "frozen", which deserialize
            // accepts back.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
