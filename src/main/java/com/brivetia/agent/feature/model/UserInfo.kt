/*
 * Holds a user's profile decoded from JSON by kotlinx.serialization, with snake_case keys mapped
 * through SerialName, and lets it travel in Android Parcels through a hand-written writeToParcel
 * and a matching Creator. A Parcel carries no field names, so writeToParcel and createFromParcel
 * must walk the fields in the same order. The nested AuditingInfo follows the same pattern for its
 * four flags. memberExpiration is left out of JSON but is still parceled.
 */
package com.brivetia.agent.feature.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Properties without defaults must be present in the JSON; those with defaults may be absent.
 */
@Serializable
data class UserInfo(
    val avatar: String,
    @SerialName("created_at")
    val createdAt: String,
    val email: String,
    val gender: String,
    val id: String,
    @SerialName("last_login_at")
    val lastLoginAt: String?,
    val nickname: String,
    val phone: String,
    val role: String,
    val status: String,
    @SerialName("subs_plan")
    val subsPlan: PlanType,
    val tags: List<String>,
    val biography: String? = null,
    @SerialName("is_first_login")
    val isFirstLogin: Boolean = false,
    val background: Background? = null,
    @SerialName("auditing_info")
    val auditingInfo: AuditingInfo? = null,
    val credits: Long = 0,
    @Transient
    val memberExpiration: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(createdAt)
        parcel.writeString(email)
        parcel.writeString(gender)
        parcel.writeString(id)
        parcel.writeString(lastLoginAt)
        parcel.writeString(nickname)
        parcel.writeString(phone)
        parcel.writeString(role)
        parcel.writeString(status)
        // Stored as the enum constant's name; createFromParcel rebuilds it with valueOf, which
        // throws IllegalArgumentException if the name matches no constant.
        parcel.writeString(subsPlan.name)
        parcel.writeStringList(tags)
        parcel.writeString(biography)
        // Booleans go as ints, 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isFirstLogin) 1 else 0)
        // writeTypedObject writes int 0 for null, or 1 followed by the object's own fields;
        // createFromParcel mirrors this by checking readInt against 0 before calling the creator.
        parcel.writeTypedObject(background, flags)
        parcel.writeTypedObject(auditingInfo, flags)
        parcel.writeLong(credits)
        // JSON never fills this, so only a value set in code survives parceling.
        parcel.writeString(memberExpiration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework looks up by name
         * when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }

    class Creator : Parcelable.Creator<UserInfo> {
        /**
         * Reads in exactly the write order; each !! throws NullPointerException if that slot holds
         * a null string.
         */
        override fun createFromParcel(parcel: Parcel): UserInfo = UserInfo(
            avatar = parcel.readString()!!,
            createdAt = parcel.readString()!!,
            email = parcel.readString()!!,
            gender = parcel.readString()!!,
            id = parcel.readString()!!,
            lastLoginAt = parcel.readString(),
            nickname = parcel.readString()!!,
            phone = parcel.readString()!!,
            role = parcel.readString()!!,
            status = parcel.readString()!!,
            subsPlan = PlanType.valueOf(parcel.readString()!!),
            tags = parcel.createStringArrayList()!!,
            biography = parcel.readString(),
            isFirstLogin = parcel.readInt() != 0,
            background = if (parcel.readInt() == 0) null else parcelableCreator<Background>().createFromParcel(parcel),
            auditingInfo = if (parcel.readInt() == 0) null else AuditingInfo.CREATOR.createFromParcel(parcel),
            credits = parcel.readLong(),
            memberExpiration = parcel.readString()
        )

        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }

    /**
     * Per-field audit flags, each false when missing from the JSON.
     */
    @Serializable
    data class AuditingInfo(
        val avatar: Boolean = false,
        val background: Boolean = false,
        val biography: Boolean = false,
        val nickname: Boolean = false
    ) : Parcelable {

        /**
         * Four ints in declaration order, read back in that same order by Creator below.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (avatar) 1 else 0)
            parcel.writeInt(if (background) 1 else 0)
            parcel.writeInt(if (biography) 1 else 0)
            parcel.writeInt(if (nickname) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AuditingInfo> = Creator()
        }

        class Creator : Parcelable.Creator<AuditingInfo> {
            override fun createFromParcel(parcel: Parcel): AuditingInfo = AuditingInfo(
                avatar = parcel.readInt() != 0,
                background = parcel.readInt() != 0,
                biography = parcel.readInt() != 0,
                nickname = parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<AuditingInfo?> = arrayOfNulls(size)
        }
    }
}
