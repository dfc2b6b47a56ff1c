/*
 * Names the kind of a creation and carries it in two formats. For JSON, CreationTypeKSerializer
 * maps the constants to and from lowercase strings. For a Parcel, writeToParcel stores the exact
 * constant name and CREATOR rebuilds it with valueOf. The two formats use different letter case,
 * so the strings from one do not match what the other writes.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import kotlin.jvm.JvmField
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = CreationType.CreationTypeKSerializer::class)
enum class CreationType : Parcelable {
    UNSPECIFIED,
    VIDEO,
    IMAGE;

    // Written as lowercase names; read case-insensitively, unknown values become UNSPECIFIED.
    class CreationTypeKSerializer : KSerializer<CreationType> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CreationType", PrimitiveKind.STRING)
        override fun serialize(encoder: Encoder, value: CreationType) {
            encoder.encodeString(value.name.lowercase(Locale.ROOT))
        }
        override fun deserialize(decoder: Decoder): CreationType {
            return try {
                // The try also covers decodeString, so a failure there also gives UNSPECIFIED. For
                // example "Video" becomes VIDEO, while "audio" makes valueOf throw and gives
                // UNSPECIFIED.
                CreationType.valueOf(decoder.decodeString().uppercase(Locale.ROOT))
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreationType> = object : Parcelable.Creator<CreationType> {
            override fun createFromParcel(parcel: Parcel): CreationType {
                // Unlike the JSON path there is no fallback here, so a name that matches no
                // constant makes valueOf throw.
                return valueOf(parcel.readString()!!)
            }
            override fun newArray(size: Int): Array<CreationType?> {
                return arrayOfNulls(size)
            }
        }
    }
    
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
