/*
 * Holds one labelled choice with an optional selected flag that can be serialized with
 * kotlinx.serialization or passed between Android components as a Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class InterestOption(
    val label: String? = null,
    val selected: Boolean? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(label)
            // A nullable Boolean becomes a presence int followed by the value. A null flag writes
            // a single 0, and true writes 1 then 1.
            if (selected == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (selected) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InterestOption> = object : Parcelable.Creator<InterestOption> {
            override fun createFromParcel(parcel: Parcel) = InterestOption(
                label = parcel.readString(),
                selected = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            override fun newArray(size: Int) = arrayOfNulls<InterestOption>(size)
        }
    }
}
