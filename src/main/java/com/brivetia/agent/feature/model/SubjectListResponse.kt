/*
 * Holds one page of subject elements and an optional next-page token, which JSON names
 * next_page_token; fields missing from the JSON default to an empty list and null.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 主体列表响应
 */
@Serializable
data class SubjectListResponse(
    val elements: List<SubjectElement> = listOf(),
    @SerialName("next_page_token") val nextPageToken: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size goes first so the reader knows how many elements follow; for example, two
        // elements write 2 and then each element.
        dest.writeInt(elements.size)
        elements.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(nextPageToken)
    }

    companion object CREATOR : Parcelable.Creator<SubjectListResponse> {
        override fun createFromParcel(parcel: Parcel) = SubjectListResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<SubjectListResponse?>(size)
    }

    constructor(parcel: Parcel) : this(
        mutableListOf<SubjectElement>().also { list ->
            repeat(parcel.readInt()) {
                list.add(SubjectElement.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString()
    )
}
