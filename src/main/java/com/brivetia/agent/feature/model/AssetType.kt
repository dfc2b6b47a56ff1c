/*
 * Defines asset kinds that travel two ways. JSON uses the lowercase type string through the custom
 * serializer, while a Parcel stores the constant name and CREATOR rebuilds it with valueOf. JSON
 * decoding falls back to UNSPECIFIED for an unknown or unreadable value instead of failing.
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

@Serializable(with = AssetType.AssetTypeKSerializer::class)
enum class AssetType(val type: String) : Parcelable {
    FOLDER("folder"),
    CREATION("creation"),
    UNSPECIFIED("unspecified"); // 默认值

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name, for example FOLDER rather than folder, so createFromParcel can
        // look it up with valueOf.
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<AssetType> {
        override fun createFromParcel(parcel: Parcel): AssetType {
            // Throws if the parcel holds null or a string that is not a constant name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AssetType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetType> = Creator()
    }

    class AssetTypeKSerializer : KSerializer<AssetType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("AssetType", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: AssetType) {
            encoder.encodeString(value.type)
        }

        override fun deserialize(decoder: Decoder): AssetType {
            return try {
                // Lowercasing lets "Creation" or "CREATION" match creation.
                val type = decoder.decodeString().lowercase()
                entries.find { it.type == type } ?: UNSPECIFIED // 使用默认值
            } catch (e: Exception) {
                UNSPECIFIED // 使用默认值
            }
        }
    }
}
