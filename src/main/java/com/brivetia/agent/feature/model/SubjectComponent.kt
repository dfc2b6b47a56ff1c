/*
 * Holds one serializable, parcelable piece of content with an image source and a kind that
 * defaults to "main"; the image source is serialized under the key src_img. Its Parcel form is
 * three strings in a fixed order.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubjectComponent(
    val content: String,
    @SerialName("src_img")
    val srcImg: String = "",
    val type: String = "main"
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes content, srcImg and type in this order, which createFromParcel reads back;
     * SubjectElement puts these writes inside its own parcel data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(srcImg)
        parcel.writeString(type)
    }

    class Creator : Parcelable.Creator<SubjectComponent> {
        override fun createFromParcel(parcel: Parcel): SubjectComponent {
            // Reads the strings in the same order they were written; each !! throws if a null
            // string comes back.
            return SubjectComponent(
                content = parcel.readString()!!,
                srcImg = parcel.readString()!!,
                type = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SubjectComponent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectComponent> = Creator()
    }
}
