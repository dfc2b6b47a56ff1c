/*
 * Wraps a list of InterestOption values so the whole list can be serialized or parcelled as one
 * object. Parcelling writes the count and then each option in order, and reading rebuilds them in
 * that same order.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class InterestOptions(
    val options: List<InterestOption> = emptyList()
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(options.size)
        // Each option writes its fields inline rather than as a nested Parcelable, so the reader
        // must call InterestOption.CREATOR directly.
        options.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InterestOptions> = object : Parcelable.Creator<InterestOptions> {
            override fun createFromParcel(parcel: Parcel): InterestOptions {
                val size = parcel.readInt()
                // Reads exactly size options, so an empty list writes 0 and reads back as an empty
                // list.
                val list = MutableList(size) {
                    InterestOption.CREATOR.createFromParcel(parcel)
                }
                return InterestOptions(list)
            }

            override fun newArray(size: Int) = arrayOfNulls<InterestOptions>(size)
        }
    }
}
