/*
 * Carries an id and name that kotlinx.serialization can encode and that an Android Parcel carries
 * as two strings.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * 主体标签
 */
@Serializable
data class SubjectLabel(
    val id: String, val name: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SubjectLabel> {
        override fun createFromParcel(parcel: Parcel) = SubjectLabel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<SubjectLabel?>(size)
    }

    /**
     * Reads id then name, which matches the order writeToParcel uses; a null string from the
     * parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)
}
