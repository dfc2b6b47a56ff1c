/*
 * Holds four text fields describing an avatar's look. It is serialized with kotlinx.serialization,
 * with bodyShape under the key body_shape, and passed through Android Parcels by writing and
 * reading the fields in one fixed order.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvatarAppearance(
    val face: String = "",
    val hair: String = "",
    @SerialName("body_shape") val bodyShape: String = "",
    val description: String = "",
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(face); dest.writeString(hair)
        dest.writeString(bodyShape); dest.writeString(description)
    }
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvatarAppearance> = Creator()
    }
    class Creator : Parcelable.Creator<AvatarAppearance> {
        /**
         * Reads the strings back in the order writeToParcel wrote them. The non-null assertions
         * hold because each written property is a non-null String.
         */
        override fun createFromParcel(p: Parcel) = AvatarAppearance(
            p.readString()!!, p.readString()!!,
            p.readString()!!, p.readString()!!,
        )
        override fun newArray(size: Int): Array<AvatarAppearance?> = arrayOfNulls(size)
    }
}
