/*
 * Lists the task states and converts them two ways: to JSON as lowercase strings through a custom
 * serializer, and across Parcels as the exact constant name.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = TaskState.TaskStateKSerializer::class)
enum class TaskState : Parcelable {
    UNSPECIFIED,
    PREPARATION,
    CREATED,
    QUEUEING,
    SCHEDULING,
    PROCESSING,
    SUCCESS,
    FAILED,
    CANCELED,
    REVIEW,
    SHELVED;

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskState> {
            override fun createFromParcel(parcel: Parcel): TaskState {
                // The Parcel must carry the exact uppercase constant name that writeToParcel
                // wrote; a null string or an unknown name throws here instead of falling back.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TaskState?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class TaskStateKSerializer : KSerializer<TaskState> {
        /**
         * Declared as a primitive string, so a state appears in JSON as a bare value rather than
         * an object.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TaskState", PrimitiveKind.STRING)

        // Unknown values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): TaskState {
            return try {
                // Uppercasing lets both "processing" and "Processing" map to PROCESSING.
                TaskState.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                TaskState.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: TaskState) {
            // Lowercased output such as "success" decodes back through the uppercase step in
            // deserialize.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
