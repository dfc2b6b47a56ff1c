/*
 * Holds a background video's cover URI, duration and URI, and moves them through a Parcel field by
 * field. The Creator reads the three slots in the same order writeToParcel writes them, so
 * changing one side alone misaligns every later value.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BackgroundVideo(
    @SerialName("cover_uri") val coverUri: String? = null,
    val duration: Float? = null,
    val uri: String? = null
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(coverUri)
        // 先写入是否为空的标记，再写入值
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(duration)
        }
        parcel.writeString(uri)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundVideo> = Creator()
    }

    class Creator : Parcelable.Creator<BackgroundVideo> {
        override fun createFromParcel(parcel: Parcel) = BackgroundVideo(
            coverUri = parcel.readString(),
            duration = if (parcel.readInt() == 0) null else parcel.readFloat(),
            uri = parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<BackgroundVideo>(size)
    }
}
