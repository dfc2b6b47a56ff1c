/*
 * Billing period enum whose serializer writes lowercase constant names and decodes any letter case
 * back, falling back to UNSPECIFIED for unrecognised text.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = BillingPeriod.BillingPeriodKSerializer::class)
enum class BillingPeriod {
    MONTHLY,
    YEARLY,
    ONE_TIME,
    UNSPECIFIED;

    class BillingPeriodKSerializer : KSerializer<BillingPeriod> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("BillingPeriod", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: BillingPeriod) {
            // MONTHLY is written as "monthly", the form deserialize accepts after upper-casing.
            encoder.encodeString(value.name.lowercase())
        }
        override fun deserialize(decoder: Decoder): BillingPeriod {
            return try {
                val str = decoder.decodeString().uppercase()
                // "one_time" upper-cases to ONE_TIME and matches. A name such as "WEEKLY" makes
                // valueOf throw IllegalArgumentException, which the catch turns into UNSPECIFIED.
                BillingPeriod.valueOf(str)
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }
    }
}
