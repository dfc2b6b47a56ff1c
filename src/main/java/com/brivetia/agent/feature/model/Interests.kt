/*
 * Holds a plain list of interest strings that can be serialized or parcelled, written with
 * writeStringList and read back with createStringArrayList.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Interests(
    val interests: List<String> = emptyList()
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeStringList(interests)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Interests> = object : Parcelable.Creator<Interests> {
            override fun createFromParcel(parcel: Parcel): Interests {
                // The !! throws if the parcel holds a null-list marker, but writeToParcel here
                // always passes a non-null list.
                return Interests(
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Interests>(size)
        }
    }

}
