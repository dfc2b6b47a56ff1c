/*
 * Holds a creator's id, display name and avatar, which travel as JSON through
 * kotlinx.serialization (the name under the key "nick_name") and inside Android Parcels, where the
 * writer and reader must keep the same field order.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreatorInfo(
    var id: String,
    @SerialName("nick_name")
    var nickName: String,
    var avatar: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickName)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CreatorInfo> {
        override fun createFromParcel(parcel: Parcel): CreatorInfo {
            // Reads the strings back in the order writeToParcel wrote them; a null string in the
            // parcel throws here.
            return CreatorInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreatorInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatorInfo> = Creator()
    }
}
