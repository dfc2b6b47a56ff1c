/*
 * Defines the background kinds and supports two encodings. As a Parcelable, it writes and reads
 * the constant name. Its JSON serializer writes the lowercase type string and reads it back by
 * upper-casing it and matching a constant name. Each type string is the lowercase form of its
 * name, so both paths round-trip, and unknown text decodes to UNSPECIFIED.
 */
package com.brivetia.agent.feature.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = BackgroundTypeEnum.BackgroundTypeEnumSerializer::class)
enum class BackgroundTypeEnum(val type: String) : Parcelable {
    UNSPECIFIED("unspecified"),
    IMAGE("image"),
    VIDEO("video"),
    CREATION("creation"),
    DEFAULT_IMAGE("default_image");

    override fun describeContents() = 0
    /**
     * Writes name, not type, so createFromParcel must look the constant up with valueOf rather
     * than by its type string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(name)
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundTypeEnum> = Creator()
    }

    class Creator : Parcelable.Creator<BackgroundTypeEnum> {
        /**
         * Expects the exact-case name from writeToParcel, such as "DEFAULT_IMAGE".
         */
        override fun createFromParcel(parcel: Parcel) = BackgroundTypeEnum.valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<BackgroundTypeEnum>(size)
    }

    /**
     * 自定义序列化器：反序列化时忽略大小写，并增加容错。
     */
    object BackgroundTypeEnumSerializer : KSerializer<BackgroundTypeEnum> {
        override val descriptor = PrimitiveSerialDescriptor("BackgroundTypeEnum", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): BackgroundTypeEnum {
            return try {
                // 转换为大写后匹配枚举名
                val typeStr = decoder.decodeString().uppercase()
                // "Video" becomes "VIDEO" and matches VIDEO. "gif" makes valueOf throw
                // IllegalArgumentException, which is caught below.
                BackgroundTypeEnum.valueOf(typeStr)
            } catch (e: Exception) {
                // 如果解析失败，返回默认值 UNSPECIFIED
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: BackgroundTypeEnum) {
            encoder.encodeString(value.type.lowercase())
        }
    }
}
