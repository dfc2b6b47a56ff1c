/*
 * Models a subject element made of components, labels, a version and optional share metadata,
 * serializable with kotlinx and transferable through an Android Parcel. writeToParcel flattens the
 * nested objects into one stream, and Creator reads that exact sequence back, so the two must
 * change together.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 主体元素模型
 */
@Serializable
data class SubjectElement(
    var id: String,
    var name: String,
    val components: List<SubjectComponent> = emptyList(),
    var labels: List<SubjectLabel> = emptyList(),
    val version: String = "",
    @SerialName("share_meta")
    val shareMeta: ShareMeta? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // Each list is written as its size followed by each item's own data; for example, two
        // components write 2 and then six strings.
        parcel.writeInt(components.size)
        components.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(labels.size)
        labels.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(version)
        // A 0 or 1 flag tells the reader whether ShareMeta data follows.
        if (shareMeta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            shareMeta.writeToParcel(parcel, flags)
        }
    }

    class Creator : Parcelable.Creator<SubjectElement> {
        override fun createFromParcel(parcel: Parcel): SubjectElement {
            // Named arguments are evaluated in source order, so the fields are consumed from the
            // parcel as id, name, components, labels, version, then shareMeta.
            return SubjectElement(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                components = mutableListOf<SubjectComponent>().apply {
                    // The count is read before the items, matching the write order; a zero count
                    // gives an empty list.
                    val size = parcel.readInt()
                    repeat(size) {
                        add(SubjectComponent.CREATOR.createFromParcel(parcel))
                    }
                },
                labels = mutableListOf<SubjectLabel>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(SubjectLabel.CREATOR.createFromParcel(parcel))
                    }
                },
                version = parcel.readString()!!,
                shareMeta = if (parcel.readInt() == 0) null else ShareMeta.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SubjectElement?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectElement> = Creator()
    }
}
