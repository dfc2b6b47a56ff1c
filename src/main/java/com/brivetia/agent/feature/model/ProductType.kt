/*
 * Encodes each entry as its lowercase enum name and decodes by uppercasing the input and looking
 * up that name, so values round-trip and anything unknown becomes UNSPECIFIED.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ProductType.ProductTypeKSerializer::class)
enum class ProductType {
    UNSPECIFIED,
    SUBSCRIPTION,
    PASS,
    CREDITS_PURCHASE,
    CLAW_PASS,
    CLAW_PASS_BUNDLE,
    TEAM_BUNDLE;

    class ProductTypeKSerializer : KSerializer<ProductType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ProductType", PrimitiveKind.STRING)

        // Unknown or unreadable values fall back to UNSPECIFIED.
        override fun deserialize(decoder: Decoder): ProductType {
            return try {
                val value = decoder.decodeString().uppercase()
                // valueOf throws IllegalArgumentException when nothing matches, which the catch
                // below handles; "claw_pass_bundle" becomes CLAW_PASS_BUNDLE, while "gift" falls
                // to UNSPECIFIED.
                ProductType.valueOf(value)
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: ProductType) {
            // Lowercasing mirrors the uppercasing in deserialize, so TEAM_BUNDLE writes
            // "team_bundle" and reads back unchanged.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
