/*
 * Carries one prompt as JSON through kotlinx.serialization and across Android Parcels.
 * writeToParcel and Creator.createFromParcel must stay in step: fields go out and come back in one
 * fixed order, with each nested object behind an int presence flag.
 */
package com.brivetia.agent.feature.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Prompt(
    val type: PromptType = PromptType.UNKNOWN,
    val content: String? = null,
    val name: String? = null,
    @SerialName("src_imgs") val srcImgs: List<String>? = null,
    @SerialName("selected_region") val selectedRegion: SelectedRegion? = null,
    val material: Material? = null,
    @SerialName("multi_frame") val multiFrame: MultiFrameRef? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The type is sent by its constant name; Parcel handles null strings and lists itself, so only
     * the nested objects need explicit flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(content)
        dest.writeString(name)
        dest.writeStringList(srcImgs)
        // 0 means absent; 1 is followed by the object's own fields.
        if (selectedRegion == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selectedRegion.writeToParcel(dest, flags)
        }
        if (material == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            material.writeToParcel(dest, flags)
        }
        if (multiFrame == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            multiFrame.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<Prompt> {
        /**
         * Reads in write order; a type string that matches no PromptType constant makes valueOf
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): Prompt = Prompt(
            type = PromptType.valueOf(parcel.readString()!!),
            content = parcel.readString(),
            name = parcel.readString(),
            srcImgs = parcel.createStringArrayList(),
            selectedRegion = if (parcel.readInt() == 0) null else parcelableCreator<SelectedRegion>().createFromParcel(parcel),
            material = if (parcel.readInt() == 0) null else parcelableCreator<Material>().createFromParcel(parcel),
            multiFrame = if (parcel.readInt() == 0) null else parcelableCreator<MultiFrameRef>().createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Prompt?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Prompt> = Creator()
    }
}
