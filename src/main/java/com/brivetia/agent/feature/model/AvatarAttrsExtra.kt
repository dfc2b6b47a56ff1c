/*
 * Holds two numeric avatar attributes and a list of style texts. It is serialized with
 * kotlinx.serialization, with styleTexts under style_texts, and carried through Parcels as two
 * doubles followed by a string list.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvatarAttrsExtra(
    val boundary: Double = 0.0,
    val initiative: Double = 0.0,
    @SerialName("style_texts") val styleTexts: List<String> = emptyList(),
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(boundary)
        dest.writeDouble(initiative)
        dest.writeStringList(styleTexts)
    }
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvatarAttrsExtra> = Creator()
    }
    class Creator : Parcelable.Creator<AvatarAttrsExtra> {
        /**
         * Reads boundary and then initiative, as written. Swapping them would exchange the values
         * without error, since both are doubles.
         */
        override fun createFromParcel(p: Parcel) = AvatarAttrsExtra(
            p.readDouble(), p.readDouble(), p.createStringArrayList()!!
        )
        override fun newArray(size: Int): Array<AvatarAttrsExtra?> = arrayOfNulls(size)
    }
}
