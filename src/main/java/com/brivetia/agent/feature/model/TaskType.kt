/*
 * Lists the task kinds, each paired with a lowercase typeName that is its JSON form. A custom
 * serializer converts them for JSON, and Parcels carry the constant name. JSON decoding accepts
 * any letter case and maps unknown strings to UNSPECIFIED, while Parcel reading expects the exact
 * name.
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

@Serializable(with = TaskType.TaskTypeKSerializer::class)
enum class TaskType(val typeName: String) : Parcelable {
    UNSPECIFIED("unspecified"),
    TEXT2VIDEO("text2video"),
    IMG2VIDEO("img2video"),
    CHARACTER2VIDEO("character2video"),
    UPSCALE("upscale"),
    EXTEND("extend"),
    HEADTAILIMG2VIDEO("headtailimg2video"),
    SCENE("scene"),
    SCENE2("scene2"),
    MULTI_FRAME("multi_frame"),
    LORA("lora"),
    VIDEO_REMIX("video_remix"),
    REMIX2VIDEO("remix2video"),
    AUTO2VIDEO("auto2video"),
    REFERENCE2IMAGE("reference2image"),
    TEXT2IMAGE("text2image"),
    MATERIAL("material");

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskType> {
            override fun createFromParcel(parcel: Parcel): TaskType {
                // Reads the constant name, not typeName, so a "text2video" string here would
                // throw; a null string or an unknown name also throws rather than falling back.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TaskType?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class TaskTypeKSerializer : KSerializer<TaskType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TaskType", PrimitiveKind.STRING)

        // Matches on typeName case-insensitively; unknown values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): TaskType {
            return try {
                val value = decoder.decodeString().lowercase()
                // Scans the 17 entries in order. "Text2Video" becomes "text2video" and matches
                // TEXT2VIDEO, while "foo" matches nothing and the elvis returns UNSPECIFIED
                // without an exception.
                TaskType.entries.firstOrNull { it.typeName.lowercase() == value } ?: TaskType.UNSPECIFIED
            } catch (e: Exception) {
                TaskType.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: TaskType) {
            // Writes typeName unchanged, so "img2video" decodes back to IMG2VIDEO.
            encoder.encodeString(value.typeName)
        }
    }
}
