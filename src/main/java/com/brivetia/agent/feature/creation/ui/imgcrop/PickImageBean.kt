/*
 * Wraps a PickImage as the PickBean subtype that the adapter shows as a picked photo, and parcels
 * it by delegating to PickImage.
 */
package com.brivetia.agent.feature.creation.ui.imgcrop

import android.os.Parcel
import android.os.Parcelable

// 选图的Item数据模型的构建
class PickImageBean(val image: PickImage): PickBean() {
    override fun toString(): String {
        return "PickImageBean[${image}]"
    }

    companion object CREATOR : Parcelable.Creator<PickImageBean> {
        override fun createFromParcel(parcel: Parcel): PickImageBean {
            return PickImageBean(PickImage.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PickImageBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No type tag is written, so the parcel holds only the PickImage fields and is read back
        // through this CREATOR.
        image.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
