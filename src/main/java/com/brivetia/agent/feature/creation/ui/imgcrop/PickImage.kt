/*
 * Holds one picked image: its source Uri, an optional crop output path, its name and its crop
 * settings. It flattens them into a Parcel so the image can travel in a Bundle or Intent.
 * writeToParcel and createFromParcel must keep the same field order: uri, crop path, name, ratio,
 * width, height.
 */
package com.brivetia.agent.feature.creation.ui.imgcrop

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PickImage(val originUri: Uri?=null,
                     var cropFilePath: String?=null,
                     val imageName: String,
                     var cropRatio: String ="FREE",
                     val cropWidth: Int =0,
                     val cropHeight: Int =0):
    Parcelable {



    companion object CREATOR : Parcelable.Creator<PickImage> {
        override fun createFromParcel(parcel: Parcel): PickImage {
            // Reads in write order; name and ratio are non-null properties, so parcels written by
            // this class always hold strings for the asserted reads.
            return PickImage(
                parcel.readParcelable(PickImage::class.java.classLoader),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PickImage?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(originUri, flags)
        parcel.writeString(cropFilePath)
        parcel.writeString(imageName)
        parcel.writeString(cropRatio)
        parcel.writeInt(cropWidth)
        parcel.writeInt(cropHeight)
    }

    override fun describeContents(): Int {
        return 0
    }
}
