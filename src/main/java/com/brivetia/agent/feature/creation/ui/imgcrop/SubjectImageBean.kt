/*
 * Wraps a SubjectElement as a PickBean that can cross a Parcel, writing the element as its sole
 * nested Parcelable and reading it back in the same order.
 */
package com.brivetia.agent.feature.creation.ui.imgcrop

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.agent.feature.model.SubjectElement
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class SubjectImageBean(
    val element: SubjectElement
) : PickBean() {

    override fun toString(): String = "SubjectImageBean[${Json.encodeToString(element)}]"

    companion object CREATOR : Parcelable.Creator<SubjectImageBean> {
        override fun createFromParcel(parcel: Parcel): SubjectImageBean {
            // The !! throws if the parcel yields null, so writeToParcel must have written a
            // non-null element first.
            return SubjectImageBean(parcel.readParcelable(SubjectImageBean::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<SubjectImageBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(element, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
