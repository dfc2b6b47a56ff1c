/*
 * Holds one preset prompt example card and flattens it into an Android Parcel. writeToParcel
 * writes the fields in a fixed order, and the nested creator reads them back in that same order.
 * Images and settings are passed to their own CREATOR objects, so a change on either side must be
 * made on the other as well.
 */
package com.brivetia.agent.feature.creation.data

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.agent.feature.model.TaskType

/**
 * 预设提示词示例项。
 */
data class PresetPromptExample(
    /** 卡片标题。 */
    val title: String? = null,

    /** 当前卡片绑定的示例图列表。 */
    val images: List<PresetPromptImage> = emptyList(),

    /** 当前卡片对应的提示词主体。 */
    val text: String,

    /** 示例附带的设置。 */
    val settings: PresetPromptSettings? = null,

    /** 生成类型。 */
    val taskType: TaskType? = null,

    /** 示例卡片图标资源。 */
    val iconRes: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        // The image count goes first so the reader knows how many name/url pairs follow; two
        // images write 2, then two pairs.
        dest.writeInt(images.size)
        images.forEach { image -> image.writeToParcel(dest, flags) }
        dest.writeString(text)
        // A 0/1 flag tells the reader whether a settings record follows, since it cannot tell
        // otherwise.
        if (settings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            settings.writeToParcel(dest, flags)
        }
        // writeParcelable records null itself, so taskType needs no separate flag.
        dest.writeParcelable(taskType, flags)
        dest.writeInt(iconRes)
    }

    class PresetPromptExampleCreator : Parcelable.Creator<PresetPromptExample> {
        override fun createFromParcel(parcel: Parcel): PresetPromptExample {
            // Reads in exactly the write order; a null text fails on !! because the constructor
            // requires text.
            return PresetPromptExample(
                title = parcel.readString(),
                images = List(parcel.readInt()) { PresetPromptImage.CREATOR.createFromParcel(parcel) },
                text = parcel.readString()!!,
                settings = parcel.readInt().takeIf { it != 0 }
                    ?.let { PresetPromptSettings.CREATOR.createFromParcel(parcel) },
                taskType = parcel.readParcelable(PresetPromptExample::class.java.classLoader),
                iconRes = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PresetPromptExample?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresetPromptExample> = PresetPromptExampleCreator()
    }
}
