/*
 * Holds an error code and message, read from snake_case JSON keys and passed between Android
 * components as a Parcel.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreationErrInfo(
    @SerialName("err_code")
    val errCode: String? = null,
    @SerialName("err_msg")
    val errMsg: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errCode)
        dest.writeString(errMsg)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<CreationErrInfo> {
        /**
         * Reads the fields in writeToParcel's order; changing only one of the two orders would
         * swap code and message.
         */
        override fun createFromParcel(p: Parcel): CreationErrInfo = CreationErrInfo(p.readString(), p.readString())
        override fun newArray(size: Int): Array<CreationErrInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreationErrInfo> = Creator()
    }
}
