/*
 * Holds one named sample image and its URL, written and read as two strings, name then url.
 */
package com.brivetia.agent.feature.creation.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 预设提示词图片。
 */
data class PresetPromptImage(
    /** 图片名称。 */
    val name: String,

    /** 图片地址。 */
    val url: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(url)
    }

    class PresetPromptImageCreator : Parcelable.Creator<PresetPromptImage> {
        /**
         * The reads must follow the write order; a null string from the Parcel fails on !! instead
         * of building an image.
         */
        override fun createFromParcel(parcel: Parcel): PresetPromptImage {
            return PresetPromptImage(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PresetPromptImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * This is the static CREATOR that PresetPromptExample uses for each image.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PresetPromptImage> = PresetPromptImageCreator()
    }
}
