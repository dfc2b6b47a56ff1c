/*
 * Wraps an optional preset duration and parcels it with a presence flag so that null survives the
 * round trip.
 */
package com.brivetia.agent.feature.creation.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 预设提示词设置。
 */
data class PresetPromptSettings(
    /** 预设时长。 */
    val duration: Int?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 1 and then the value when a duration is set, otherwise a single 0; 15 becomes 1,
        // 15.
        duration?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    class PresetPromptSettingsCreator : Parcelable.Creator<PresetPromptSettings> {
        override fun createFromParcel(parcel: Parcel): PresetPromptSettings {
            return PresetPromptSettings(
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PresetPromptSettings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresetPromptSettings> = PresetPromptSettingsCreator()
    }
}
