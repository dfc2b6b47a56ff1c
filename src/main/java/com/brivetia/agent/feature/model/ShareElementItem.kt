/*
 * Lets a SubjectElement be both serialized and passed in a Parcel. The parcel holds only the
 * element's own data, written and read through SubjectElement.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ShareElementItem(
    val element: SubjectElement
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        element.writeToParcel(dest, flags)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareElementItem> = Creator()
    }
    class Creator : Parcelable.Creator<ShareElementItem> {
        override fun createFromParcel(parcel: Parcel): ShareElementItem {
            // Reads back exactly what writeToParcel wrote.
            return ShareElementItem(SubjectElement.CREATOR.createFromParcel(parcel))
        }
        override fun newArray(size: Int): Array<ShareElementItem?> {
            return arrayOfNulls(size)
        }
    }
}
