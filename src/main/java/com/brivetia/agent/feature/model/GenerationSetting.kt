/*
 * Sealed serializable base exposing each setting's id, name resource and type.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

@Serializable
sealed class GenerationSetting {
    abstract val id: SettingId
    abstract val nameRes: Int
    abstract val type: SettingType
}
