/*
 * Pairs a login token with the user's UserInfo for serialization and Parcel transfer. The token is
 * written first, then the UserInfo fields inline, and reading must follow that order.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UserLogin(
    val token: String,
    var user: UserInfo,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        user.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserLogin> {
        override fun createFromParcel(parcel: Parcel): UserLogin {
            // The `!!` throws if the token slot holds null. UserInfo is read with its own CREATOR
            // because it was written inline, not through writeParcelable.
            return UserLogin(parcel.readString()!!, UserInfo.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<UserLogin?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLogin> = Creator()
    }
}
