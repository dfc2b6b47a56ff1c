package com.brivetia.agent.feature.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = Currency.CurrencyKSerializer::class)
enum class Currency {
    USD, // 美元
    CNY; // 人民币

    /**
     * Custom serializer for Currency enum that handles case-insensitive deserialization
     * and falls back to USD for unknown values
     */
    class CurrencyKSerializer : KSerializer<Currency> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Currency", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): Currency {
            return try {
                val stringValue = decoder.decodeString()
                // "cny" and "Cny" both decode to CNY; a failed decodeString also lands in the
                // catch and yields USD.
                Currency.valueOf(stringValue.uppercase())
            } catch (e: Exception) {
                // Fallback to USD for unknown currency values
                USD
            }
        }

        override fun serialize(encoder: Encoder, value: Currency) {
            // Always writes the uppercase constant name, so a lowercase input like "cny"
            // re-encodes as "CNY".
            encoder.encodeString(value.name)
        }
    }
}
