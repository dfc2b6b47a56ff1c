/*
 * Order lifecycle states, serialized as a plain string through the nested serializer, which the
 * annotation on the enum binds as its default. Decoding matches names regardless of case.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(OrderState.OrderStateKSerializer::class)
enum class OrderState {
    PENDING, SUCCESS, CLOSED, UNSPECIFIED
    ;


    // Encodes states as lower-case names; unknown names decode to UNSPECIFIED
    class OrderStateKSerializer : KSerializer<OrderState> {
        override fun deserialize(decoder: Decoder): OrderState {
            return try {
                // Upper-casing makes matching case-insensitive, so "Pending" and "pending" both
                // give PENDING; valueOf throws on anything else.
                valueOf(decoder.decodeString().uppercase())
            } catch (ex: Exception) {
                UNSPECIFIED
            }
        }

        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("OrderState", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: OrderState) {
            // Writes SUCCESS as "success", a form that deserialize reads back to the same state.
            encoder.encodeString(value.name.lowercase())
        }

    }
}
