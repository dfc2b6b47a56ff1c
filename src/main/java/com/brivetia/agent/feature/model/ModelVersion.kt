/*
 * Maps version strings to enum constants in two encodings: JSON carries the version text such as
 * "3.1" through a custom serializer that falls back to UNSPECIFIED, while a Parcel carries the
 * constant name, which valueOf turns back into a constant.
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

@Serializable(with = ModelVersion.ModelVersionKSerializer::class)
enum class ModelVersion(val version: String) : Parcelable{
    V3_2("3.2"),
    V3_1("3.1"),
    V3_0("3.0"),
    V2_0("2.0"),
    V1_5("1.5"),
    V1_0("1.0"),
    UNSPECIFIED("unspecified");
    override fun describeContents(): Int {
        return 0
    }

    // Unknown or malformed version strings fall back to UNSPECIFIED
    class ModelVersionKSerializer : KSerializer<ModelVersion> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ModelVersion", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): ModelVersion {
            return try {
                // Because fromString ignores case, "3.1" gives V3_1, while "3.1_pro" matches no
                // entry and becomes UNSPECIFIED.
                fromString(decoder.decodeString().uppercase()) ?: UNSPECIFIED
            } catch (e: Exception) {
                // Any decoding exception also yields UNSPECIFIED rather than failing the enclosing
                // object.
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: ModelVersion) {
            encoder.encodeString(value.version)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The constant name is written here, not the version, so createFromParcel must read it
        // back with valueOf and the two must change together.
        dest.writeString(this.name)
    }

    companion object {
        /**
         * Returns the first entry whose version equals the input ignoring case, or null when none
         * does.
         */
        fun fromString(value: String): ModelVersion? {
            return entries.find {
                it.version.equals(value, ignoreCase = true)
            }
        }
        @JvmField
        val CREATOR: Parcelable.Creator<ModelVersion> = object : Parcelable.Creator<ModelVersion> {
            override fun createFromParcel(parcel: Parcel): ModelVersion{
                // Throws if the parcel holds null or a name no constant has.
                return ModelVersion.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ModelVersion?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * IMG2VIDEO gets "3.1", and every other TaskType gets "3.0".
         */
        fun getLatestVersion(type: TaskType): String {
            return when (type) {
                TaskType.IMG2VIDEO -> V3_1.version
                else -> V3_0.version
            }
        }
    }
}
