/*
 * Holds one creation template and converts it both to JSON through kotlinx.serialization and to an
 * Android Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the same fields
 * in the same order: id, title, description, then the icon id behind a presence flag.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreationTemplate(
    val id: String,
    val title: String,
    val description: String? = null,
    @SerialName("icon_url")
    val iconId: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreationTemplate> = object : Parcelable.Creator<CreationTemplate> {
            override fun createFromParcel(parcel: Parcel): CreationTemplate {
                return CreationTemplate(
                    id = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString(),
                    iconId = if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }
            override fun newArray(size: Int): Array<CreationTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(description)
        if (iconId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(iconId)
        }
    }
}
