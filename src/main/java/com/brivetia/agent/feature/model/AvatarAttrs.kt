/*
 * Holds an avatar's descriptive attributes and lets them travel two ways: as JSON through
 * kotlinx.serialization, where the SerialName annotations map properties to snake_case keys, and
 * across Android parcels through a hand-written Parcelable. writeToParcel and
 * Creator.createFromParcel form a pair that must walk the fields in the same order, because a
 * Parcel carries no field names. Every constructor parameter has a default, so JSON that lacks a
 * key still decodes.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvatarAttrs(
    val race: String = "",
    val gender: GenderTypeEnum = GenderTypeEnum.UNSPECIFIED,
    val age: Int = 0,
    val birthday: String = "",
    @SerialName(value = "voice_timbre") val voiceTimbre: String = "",
    @SerialName(value = "speech_rate") val speechRate: String = "",
    @SerialName(value = "language_style") val languageStyle: List<String> = emptyList(),
    val appearance: AvatarAppearance? = null,
    val outfits: List<String> = emptyList(),
    @SerialName(value = "high_frequency_personality") val highFrequencyPersonality: List<String> = emptyList(),
    @SerialName(value = "identity_and_occupation") val identityAndOccupation: String = "",
    @SerialName(value = "character_background") val characterBackground: List<String> = emptyList(),
    @SerialName(value = "prompt_prefix") val promptPrefix: String = "",
    @SerialName(value = "character_image") val characterImage: String = "",
    val extra: AvatarAttrsExtra? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvatarAttrs> = Creator()
    }

    class Creator : Parcelable.Creator<AvatarAttrs> {
        /**
         * Reads each value in exactly the order writeToParcel wrote it; the !! assertions rely on
         * the writer having stored non-null strings and lists, which the non-nullable properties
         * provide.
         */
        override fun createFromParcel(parcel: Parcel): AvatarAttrs = AvatarAttrs(
            race = parcel.readString()!!,
            gender = GenderTypeEnum.CREATOR.createFromParcel(parcel),
            age = parcel.readInt(),
            birthday = parcel.readString()!!,
            voiceTimbre = parcel.readString()!!,
            speechRate = parcel.readString()!!,
            languageStyle = parcel.createStringArrayList()!!,
            appearance = if(parcel.readInt() != 0) {
                // A leading int of 0 means the writer stored no appearance; any other value means
                // a nested AvatarAppearance follows.
                AvatarAppearance.CREATOR.createFromParcel(parcel)
            }else {
                null
            },
            outfits = parcel.createStringArrayList()!!,
            highFrequencyPersonality = parcel.createStringArrayList()!!,
            identityAndOccupation = parcel.readString()!!,
            characterBackground = parcel.createStringArrayList()!!,
            promptPrefix = parcel.readString()!!,
            characterImage = parcel.readString()!!,
            extra = if(parcel.readInt() != 0) {
                AvatarAttrsExtra.CREATOR.createFromParcel(parcel)
            }else {
                null
            },
        )

        override fun newArray(size: Int): Array<AvatarAttrs?> = arrayOfNulls(size)
    }

    /**
     * Returns 0 because no field is a file descriptor needing special marshalling.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(race)
        // gender writes itself inline with no presence marker, matching the reader's direct call
        // to GenderTypeEnum.CREATOR.
        gender.writeToParcel(dest, flags)
        dest.writeInt(age)
        dest.writeString(birthday)
        dest.writeString(voiceTimbre)
        dest.writeString(speechRate)
        dest.writeStringList(languageStyle)
        // Writes a 1 or 0 presence marker before the optional appearance so the reader knows
        // whether to parse one; extra at the end uses the same scheme.
        if(appearance != null) {
            dest.writeInt(1)
            appearance.writeToParcel(dest, flags)
        }else{
            dest.writeInt(0)
        }
        dest.writeStringList(outfits)
        dest.writeStringList(highFrequencyPersonality)
        dest.writeString(identityAndOccupation)
        dest.writeStringList(characterBackground)
        dest.writeString(promptPrefix)
        dest.writeString(characterImage)
        if(extra != null) {
            dest.writeInt(1)
            extra.writeToParcel(dest,flags)
        }else {
            dest.writeInt(0)
        }
    }
}
