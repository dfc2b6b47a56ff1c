/*
 * Holds an id, a status and an optional creator, usable both with kotlinx serialization and as an
 * Android Parcelable. writeToParcel and CREATOR must read and write fields in the same order.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

@Serializable
data class ShareMeta(
    var id: String,
    var status: ShareMetaStatus,
    var creator: CreatorInfo? = null,
) : Parcelable {
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    // Written by enum name, so valueOf on the reading side throws if that constant is missing.
    dest.writeString(status.name)
    // A 0/1 flag precedes the creator so the reader knows whether creator data follows.
    if (creator == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      creator!!.writeToParcel(dest, flags)
    }
  }

  override fun describeContents(): Int = 0

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ShareMeta> =
        object : Parcelable.Creator<ShareMeta> {
          override fun createFromParcel(parcel: Parcel): ShareMeta {
            return ShareMeta(
                id = parcel.readString()!!,
                status = ShareMetaStatus.valueOf(parcel.readString()!!),
                creator = if (parcel.readInt() == 0) null else CreatorInfo.CREATOR.createFromParcel(parcel),
            )
          }
          override fun newArray(size: Int): Array<ShareMeta?> = arrayOfNulls(size)
        }
  }
}
