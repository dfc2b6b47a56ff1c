/*
 * Holds one quick prompt entry (label, prompt text, mode, rank, assets, timestamps and media
 * URLs), decoded from JSON with snake_case keys and passed through Android Parcels. Parceling is
 * hand-written: writeToParcel emits fields in a fixed order and Creator reads them back in exactly
 * that order, so both sides must change together.
 */
package com.brivetia.agent.feature.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON lacking any key still decodes.
 */
@Serializable
data class ClawQuickPrompt(
    val id: String = "",
    val label: String = "",
    val prompt: String = "",
    val mode: String = "",
    val rank: Int = 0,
    val assets: List<ClawQuickPromptAsset> = emptyList(),
    @SerialName("created_at") val createdAt: String = "",
    @SerialName("updated_at") val updatedAt: String = "",
    @SerialName("video_url") val videoUrl: String = "",
    @SerialName("cover_url") val coverUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(label)
        dest.writeString(prompt)
        dest.writeString(mode)
        dest.writeInt(rank)
        // The asset count goes first so the reader knows how many assets follow.
        dest.writeInt(assets.size)
        assets.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeString(videoUrl)
        dest.writeString(coverUrl)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android's Parcel lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ClawQuickPrompt> = Creator()
    }

    class Creator : Parcelable.Creator<ClawQuickPrompt> {
        override fun createFromParcel(parcel: Parcel): ClawQuickPrompt {
            // Every string was written non-null, so the non-null assertion holds for parcels from
            // writeToParcel.
            val id = parcel.readString()!!
            val label = parcel.readString()!!
            val prompt = parcel.readString()!!
            val mode = parcel.readString()!!
            val rank = parcel.readInt()
            // A count of 2 reads two assets, then resumes with createdAt.
            val assets = List(parcel.readInt()) {
                parcelableCreator<ClawQuickPromptAsset>().createFromParcel(parcel)
            }
            val createdAt = parcel.readString()!!
            val updatedAt = parcel.readString()!!
            val videoUrl = parcel.readString()!!
            val coverUrl = parcel.readString()!!
            return ClawQuickPrompt(
                id,
                label,
                prompt,
                mode,
                rank,
                assets,
                createdAt,
                updatedAt,
                videoUrl,
                coverUrl
            )
        }

        override fun newArray(size: Int): Array<ClawQuickPrompt?> = arrayOfNulls(size)
    }
}
