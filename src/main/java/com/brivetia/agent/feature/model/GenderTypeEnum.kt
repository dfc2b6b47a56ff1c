/*
 * Gender values that travel both as JSON strings and through Android Parcels. JSON uses the custom
 * serializer, which writes lowercase text and reads it back through the uppercased constant name.
 * Parcels carry the constant name and are rebuilt through CREATOR.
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

@Serializable(with = GenderTypeEnum.GenderTypeEnumSerializer::class)
enum class GenderTypeEnum(val type: String): Parcelable {
    UNSPECIFIED("unspecified"),
    MALE("male"),
    FEMALE("female"),
    OTHER("other"),
    AVATAR_GENDER_MALE("AVATAR_GENDER_MALE"),
    AVATAR_GENDER_FEMALE("AVATAR_GENDER_FEMALE"),
    AVATAR_GENDER_OTHER("AVATAR_GENDER_OTHER");

    object GenderTypeEnumSerializer : KSerializer<GenderTypeEnum> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("GenderTypeEnum", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: GenderTypeEnum) {
            // Lowercases the type text, so FEMALE becomes "female" and AVATAR_GENDER_MALE becomes
            // "avatar_gender_male".
            encoder.encodeString(value.type.lowercase())
        }

        override fun deserialize(decoder: Decoder): GenderTypeEnum {
            // Uppercasing lets "female" match FEMALE; any text without a matching constant decodes
            // to UNSPECIFIED instead of throwing.
            return try {
                GenderTypeEnum.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the constant name rather than the type text, since createFromParcel rebuilds it
        // with valueOf.
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GenderTypeEnum> {
        override fun createFromParcel(parcel: Parcel): GenderTypeEnum {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GenderTypeEnum?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up a Parcelable's static CREATOR field by this name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GenderTypeEnum> = Creator()
    }
}
