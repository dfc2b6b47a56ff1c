/*
 * Wraps a single index so it can be stored both through kotlinx serialization and in Android
 * parcels.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

@Serializable
data class MultiFrameSingle(
    val index : Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MultiFrameSingle> {
            override fun createFromParcel(parcel: Parcel) = MultiFrameSingle(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<MultiFrameSingle>(size)
        }
    }
    override fun describeContents() = 0
    /**
     * Writes only the index, and createFromParcel reads that one int back, so the two must stay in
     * step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
    }
}
