/*
 * Models an avatar role that is decoded from JSON through kotlinx.serialization and passed between
 * Android components as a hand-written Parcelable. writeToParcel and Creator.createFromParcel form
 * one wire format, so both must handle every field in the same order and the same encoding.
 * Adding, removing or reordering a property means changing both methods together.
 * profileDescription is derived on each read and is not stored anywhere.
 */
package com.brivetia.agent.feature.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvatarRole(
    val id: String = "",
    val code: String = "",
    val name: String = "",
    val description: String = "",
    val enabled: Boolean = true,
    val priority: Int = 0,
    val persona: String = "",
    @SerialName("system_prompt") val systemPrompt: String = "",
    val model: String = "",
    @SerialName("match_rule") val matchRule: String = "",
    @SerialName("image_uri") val imageUri: String = "",
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("updated_at") val updatedAt: String? = null,
    @SerialName("profile_photo_uris") val profilePhotoUris: List<String> = emptyList(),
    @SerialName("style_mapping_ids") val styleMappingIds: List<String> = emptyList(),
    @SerialName("profile_photos") val profilePhotos: List<AvatarProfilePhoto> = emptyList(),
    @SerialName("avatar_type") val avatarType: AvatarType = AvatarType.UNSPECIFIED,
    @SerialName("style_texts") val styleTexts: List<String> = emptyList(),
    val attrs: AvatarAttrs? = null,
    @SerialName("attrs_json") val attrsJson: String = "",
    @SerialName("live_image") val liveImage: String = "",
    @SerialName("live_text_prompt") val liveTextPrompt: String = "",
    @SerialName("voice_library") val voiceLibrary: UserAvatarVoiceLibrary? = null,
) : Parcelable {

    /**
     * 头像简介：
     * - 优先使用第一张照片的 description
     * - 若无则回退到 AvatarRole.description
     */
    val profileDescription: String
        get() = profilePhotos.firstOrNull()?.description?.takeIf { it.isNotEmpty() }
            ?: description

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(description)
        // Booleans travel as ints, 1 or 0, and the reader treats any non-zero value as true.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(priority)
        dest.writeString(persona)
        dest.writeString(systemPrompt)
        dest.writeString(model)
        dest.writeString(matchRule)
        dest.writeString(imageUri)
        // Only these two strings may be null, which is why the reader takes them without a
        // non-null assertion.
        dest.writeString(createdAt)
        dest.writeString(updatedAt)
        dest.writeStringList(profilePhotoUris)
        dest.writeStringList(styleMappingIds)
        // The count comes first so the reader knows how many photo records follow; two photos
        // write 2 and then two records back to back.
        dest.writeInt(profilePhotos.size)
        profilePhotos.forEach { it.writeToParcel(dest, flags) }
        // The enum travels as its constant name, so the reader's valueOf needs that name to match
        // a current constant.
        dest.writeString(avatarType.name)
        dest.writeStringList(styleTexts)
        // A 1 or 0 presence flag comes before the optional object, and the object itself is
        // written only when the flag is 1.
        dest.writeInt(if (attrs != null) 1 else 0)
        attrs?.writeToParcel(dest, flags)
        dest.writeString(attrsJson)
        dest.writeString(liveImage)
        dest.writeString(liveTextPrompt)
        dest.writeInt(if (voiceLibrary != null) 1 else 0)
        voiceLibrary?.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<AvatarRole> {
        override fun createFromParcel(parcel: Parcel): AvatarRole {
            // The non-null assertion holds because the writer stores these properties as non-null
            // strings.
            val id = parcel.readString()!!
            val code = parcel.readString()!!
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val enabled = parcel.readInt() != 0
            val priority = parcel.readInt()
            val persona = parcel.readString()!!
            val systemPrompt = parcel.readString()!!
            val model = parcel.readString()!!
            val matchRule = parcel.readString()!!
            val imageUri = parcel.readString()!!
            val createdAt = parcel.readString()
            val updatedAt = parcel.readString()
            val profilePhotoUris = parcel.createStringArrayList()!!
            val styleMappingIds = parcel.createStringArrayList()!!
            val profilePhotosSize = parcel.readInt()
            // The list is created with the count read just above, and repeat then decodes exactly
            // that many photos in order.
            val profilePhotos = ArrayList<AvatarProfilePhoto>(profilePhotosSize).also {
                repeat(profilePhotosSize) { _ ->
                    it.add(parcelableCreator<AvatarProfilePhoto>().createFromParcel(parcel))
                }
            }
            // valueOf throws IllegalArgumentException if the name matches no AvatarType constant.
            val avatarType = AvatarType.valueOf(parcel.readString()!!)
            val styleTexts = parcel.createStringArrayList()!!
            // The flag decides whether an AvatarAttrs follows, the same way the writer laid it
            // out.
            val attrs = if (parcel.readInt() != 0) AvatarAttrs.CREATOR.createFromParcel(parcel) else null
            val attrsJson = parcel.readString()!!
            val liveImage = parcel.readString()!!
            val liveTextPrompt = parcel.readString()!!
            // The voice library uses the same flag-then-object pattern as attrs.
            val voiceLibrary = if (parcel.readInt() != 0) parcelableCreator<UserAvatarVoiceLibrary>().createFromParcel(parcel) else null
            return AvatarRole(
                id = id,
                code = code,
                name = name,
                description = description,
                enabled = enabled,
                priority = priority,
                persona = persona,
                systemPrompt = systemPrompt,
                model = model,
                matchRule = matchRule,
                imageUri = imageUri,
                createdAt = createdAt,
                updatedAt = updatedAt,
                profilePhotoUris = profilePhotoUris,
                styleMappingIds = styleMappingIds,
                profilePhotos = profilePhotos,
                avatarType = avatarType,
                styleTexts = styleTexts,
                attrs = attrs,
                attrsJson = attrsJson,
                liveImage = liveImage,
                liveTextPrompt = liveTextPrompt,
                voiceLibrary = voiceLibrary,
            )
        }

        /**
         * Android calls this when it unparcels arrays, and the slots are later filled with decoded
         * roles.
         */
        override fun newArray(size: Int): Array<AvatarRole?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvatarRole> = Creator()
    }
}
