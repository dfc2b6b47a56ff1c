/*
 * Lists the payment channels and binds the enum to a custom serializer, so each value is carried
 * as a single plain string instead of through the default enum encoding.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = PayChannel.PayChannelKSerializer::class)
enum class PayChannel {
    UNSPECIFIED,
    STRIPE,
    ALIPAY,
    GOOGLE,
    APPLE;

    // Written as the lowercase name; unknown values read back as UNSPECIFIED.
    class PayChannelKSerializer : KSerializer<PayChannel> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("PayChannel", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): PayChannel {
            return try {
                // Uppercasing makes matching case-insensitive, so "stripe" and "Stripe" both map
                // to STRIPE.
                val value = decoder.decodeString().uppercase()
                PayChannel.valueOf(value)
            } catch (e: Exception) {
                // Any failure inside the try, including a token that is not a string, ends here
                // instead of propagating.
                PayChannel.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: PayChannel) {
            // UNSPECIFIED is written as "unspecified", which reads back to the same constant.
            val str = value.name.lowercase()
            encoder.encodeString(str)
        }
    }
}
