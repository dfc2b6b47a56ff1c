/*
 * Describes a serializable on/off generation setting, encoded under the polymorphic name "switch",
 * with optional description and quota fields.
 */
package com.brivetia.agent.feature.model

import androidx.annotation.StringRes
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 开关型配置参数。
 *
 * @property default 初始是否开启
 * @property onValue 开启时的参数值
 * @property offValue 关闭时的参数值
 */
@Serializable
@SerialName("switch")
data class ToggleSetting(
    override val id: SettingId,
    @StringRes override val nameRes: Int,
    override val type: SettingType = SettingType.SWITCH,
    @SerialName("description_res")
    @StringRes val descriptionRes: Int? = null,
    @SerialName("default")
    val default: Boolean = false,
    @SerialName("on_value")
    val onValue: String = "on",
    @SerialName("off_value")
    val offValue: String = "off",
    @SerialName("used_quota")
    val usedQuota: Int? = null,
    @SerialName("total_quota")
    val totalQuota: Int? = null,
) : GenerationSetting() {
    /**
     * Reads only the default flag, so it returns the value for the initial state: with default =
     * true it yields onValue ("on" unless overridden), and otherwise offValue ("off").
     */
    fun getValue(): String = if (default) onValue else offValue
}
