/*
 * Models a generation setting chosen from a list of options.
 */
package com.brivetia.agent.feature.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The "select" serial name tags this subtype in polymorphic JSON, and type defaults to SELECT.
 */
@Serializable
@SerialName("select")
public data class SelectionSetting(
    override val id: SettingId,
    override val nameRes: Int,
    override val type: SettingType = SettingType.SELECT,
    public val options: List<SelectionOption>,
) : GenerationSetting()
