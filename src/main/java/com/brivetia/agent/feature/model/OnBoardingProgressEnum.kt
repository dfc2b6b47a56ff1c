/*
 * Lists the onboarding steps, each paired with a wire string. A custom serializer maps each step
 * to and from a JSON string and turns unrecognised input into a default step.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = OnBoardingProgressEnum.OnBoardingProgressEnumSerializer::class)
@Parcelize
enum class OnBoardingProgressEnum(val type: String) : Parcelable {
    UNSPECIFIED("unspecified"),
    NICKNAME("nickname"),
    GENDER("gender"),
    AGE("age"),
    INTEREST("interest"),
    MATCH("match");

    /**
     * Encodes the step as a single primitive string instead of the default enum encoding.
     */
    object OnBoardingProgressEnumSerializer : KSerializer<OnBoardingProgressEnum> {
        override val descriptor =
            PrimitiveSerialDescriptor("OnBoardingProgressEnum", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): OnBoardingProgressEnum {
            val string = decoder.decodeString()
            // For example, "Gender" matches GENDER on type, ignoring case. "xyz" finds no match,
            // so valueOf("XYZ") throws and the result is UNSPECIFIED. Errors raised by
            // decodeString itself are not caught here.
            return try {
                // 尝试通过 type 或 name 匹配
                OnBoardingProgressEnum.entries.firstOrNull { it.type.equals(string, ignoreCase = true) }
                    ?: OnBoardingProgressEnum.valueOf(string.uppercase())
            } catch (e: Exception) {
                // 失败时默认为 UNSPECIFIED
                OnBoardingProgressEnum.UNSPECIFIED
            }
        }

        /**
         * For example, NICKNAME is written as "nickname".
         */
        override fun serialize(encoder: Encoder, value: OnBoardingProgressEnum) {
            // 序列化为 type 字段
            encoder.encodeString(value.type.lowercase())
        }
    }
}
