/*
 * Wraps a list of creation templates for JSON and for Parcel transport. The parcel form is a count
 * followed by each template as CreationTemplate.writeToParcel writes it, and createFromParcel
 * reads them back in the same order.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.serialization.Serializable

@Serializable
data class CreationTemplateList(
    var templates: List<CreationTemplate> = listOf()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreationTemplateList> = object : Parcelable.Creator<CreationTemplateList> {
            override fun createFromParcel(parcel: Parcel): CreationTemplateList {
                // The count comes first, so a list of two templates is read as 2 followed by two
                // templates back to back, and an empty list is just 0.
                val size = parcel.readInt()
                val list = ArrayList<CreationTemplate>(size)
                repeat(size) {
                    list.add(CreationTemplate.CREATOR.createFromParcel(parcel))
                }
                return CreationTemplateList(list)
            }
            override fun newArray(size: Int): Array<CreationTemplateList?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(templates.size)
        templates.forEach { it.writeToParcel(dest, flags) }
    }
}
