/*
 * Holds a user's concurrency and credit balances as eight Longs, serializable with
 * kotlinx.serialization or passed through an Android Parcel. The parcel stores values without
 * names, so writeToParcel and createFromParcel must agree on field order.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class UserCredits(
    val concurrency: Long,
    val credits: Long,
    val credits_expire_monthly: Long,
    val credits_expire_today: Long,
    val credits_free: Long,
    val credits_permanent: Long,
    val credits_purchased: Long,
    val credits_subscribed: Long
) : Parcelable {

    /**
     * Writes the Longs in constructor order. Adding, removing or reordering a field here needs the
     * same change in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(concurrency)
        parcel.writeLong(credits)
        parcel.writeLong(credits_expire_monthly)
        parcel.writeLong(credits_expire_today)
        parcel.writeLong(credits_free)
        parcel.writeLong(credits_permanent)
        parcel.writeLong(credits_purchased)
        parcel.writeLong(credits_subscribed)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserCredits> {
        override fun createFromParcel(parcel: Parcel): UserCredits {
            // Reads positionally in the order writeToParcel wrote, so each readLong fills the
            // matching constructor parameter.
            return UserCredits(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UserCredits?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCredits> = Creator()
    }
}
