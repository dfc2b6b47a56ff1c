/*
 * Share status enum whose own serializer writes a lowercase string and reads it back
 * case-insensitively.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ShareMetaStatus.ShareMetaStatusKSerializer::class)
enum class ShareMetaStatus {
  UNSPECIFIED,
  PENDING,
  APPROVED,
  REJECTED;

  // Encodes as lowercase name; unknown values decode to UNSPECIFIED.
  class ShareMetaStatusKSerializer : KSerializer<ShareMetaStatus> {
    /**
     * Declared as a primitive string, so formats write a bare value, e.g. PENDING becomes
     * "pending".
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("ShareMetaStatus", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ShareMetaStatus) =
        encoder.encodeString(value.name.lowercase())

    override fun deserialize(decoder: Decoder): ShareMetaStatus =
        try {
          // Uppercasing the input makes "Rejected" and "rejected" both decode to REJECTED.
          ShareMetaStatus.valueOf(decoder.decodeString().uppercase())
        } catch (e: Exception) {
          ShareMetaStatus.UNSPECIFIED
        }
  }
}
