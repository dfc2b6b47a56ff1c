/*
 * Models an invoice's issue state as an enum whose custom serializer reads and writes each entry
 * as one string.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = InvoiceState.InvoiceStateKSerializer::class)
enum class InvoiceState {
    UNSPECIFIED, NOT_ISSUE, ISSUED;

    // Encodes entries as lowercase names; unknown values decode to UNSPECIFIED.
    class InvoiceStateKSerializer : KSerializer<InvoiceState> {
        /**
         * A primitive string descriptor makes formats treat the enum as a plain string value.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("InvoiceState", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): InvoiceState {
            return try {
                // Uppercasing makes matching case-insensitive, e.g. "not_issue" or "Not_Issue"
                // both give NOT_ISSUE; valueOf throws when nothing matches.
                InvoiceState.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                // Any exception from decodeString lands here too.
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: InvoiceState) {
            // NOT_ISSUE is written as "not_issue", which the uppercasing in deserialize reads back
            // to the same entry.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
