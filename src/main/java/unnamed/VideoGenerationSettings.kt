/*
 * Reshapes generation settings by returning new copies and never changing its inputs.
 * applyQuotaToConfig walks the config from modes to models to settings and writes the no-peak
 * quota into each schedule-mode toggle. syncSettings carries a user's earlier choices into a fresh
 * setting list and switches Pro selections to free ones for users without a paid plan. isWebUrl
 * tests for an http or https prefix.
 */
package unnamed

import com.brivetia.agent.feature.model.GenerationSetting
import com.brivetia.agent.feature.model.NoPeakQuota
import com.brivetia.agent.feature.model.SelectionOption
import com.brivetia.agent.feature.model.SelectionSetting
import com.brivetia.agent.feature.model.SettingId
import com.brivetia.agent.feature.model.ToggleSetting
import com.brivetia.agent.feature.model.VideoGenerationConfig
import com.brivetia.agent.feature.model.VideoGenerationMode
import com.brivetia.agent.feature.model.VideoGenerationModel

private val httpOrHttpsRegex = Regex("^https?://")

/**
 * Overlay [quota] onto every ToggleSetting whose id is SCHEDULE_MODE in [config].
 */
internal fun applyQuotaToConfig(config: VideoGenerationConfig, quota: NoPeakQuota): VideoGenerationConfig {
    // Three local overloads rebuild each level with copy, and settings that do not match pass
    // through unchanged.
    fun List<GenerationSetting>.applyQuota(): List<GenerationSetting> = map { setting ->
        if (setting is ToggleSetting && setting.id == SettingId.SCHEDULE_MODE) {
            setting.copy(usedQuota = quota.used, totalQuota = quota.total)
        } else setting
    }

    fun List<VideoGenerationModel>.applyQuota(): List<VideoGenerationModel> = map { model ->
        model.copy(settings = model.settings.applyQuota())
    }

    fun List<VideoGenerationMode>.applyQuota(): List<VideoGenerationMode> = map { mode ->
        mode.copy(models = mode.models.applyQuota())
    }

    // Video and image modes get the same quota values.
    return config.copy(
        videoModes = config.videoModes.applyQuota(),
        imageModes = config.imageModes.applyQuota(),
    )
}

/**
 * Carries the selections and toggle defaults of [oldSettings] over to [newSettings]. A Pro option
 * is replaced by a free one when the user has no paid plan; the returned flag tells whether that happened.
 */
internal fun syncSettings(
    oldSettings: List<GenerationSetting>,
    newSettings: List<GenerationSetting>,
): Pair<List<GenerationSetting>, Boolean> {
    // Read once, so every setting in this call is judged against the same plan status.
    val isPro = UserSessionManager.hasPaidPlan()
    var downgraded = false
    val synced = newSettings.map { newItem ->
        val oldItem = oldSettings.find { it.id == newItem.id } ?: return@map newItem
        when {
            oldItem is SelectionSetting && newItem is SelectionSetting -> {
                val oldValue = oldItem.options.find { it.isSelected }?.value
                val matched = newItem.options.find { it.value == oldValue }
                // If the old selected value is not among the new options, the new list's own
                // selection stands.
                if (matched == null) {
                    newItem
                } else if (matched.isPro && !isPro) {
                    // For example, with new options 720p (selected, free), 1080p and 4K (Pro), and
                    // an old pick of 4K by a free user, 720p becomes selected and downgraded is
                    // set to true.
                    val newSelected = newItem.options.find { it.isSelected && !it.isPro }?.value
                        ?: newItem.options.find { !it.isPro }?.value
                    downgraded = true
                    newItem.copy(options = newItem.options.map { it.copy(isSelected = it.value == newSelected) })
                } else {
                    newItem.copy(options = newItem.options.map { it.copy(isSelected = it.value == oldValue) })
                }
            }
            // Only the toggle's default is carried over, so quota fields keep the new item's
            // values.
            oldItem is ToggleSetting && newItem is ToggleSetting ->
                newItem.copy(default = oldItem.default)
            else -> newItem
        }
    }
    // The flag is true when at least one setting was downgraded.
    return synced to downgraded
}

internal fun String.isWebUrl(): Boolean = contains(httpOrHttpsRegex)

private fun <T> mergeWithLimit(old: List<T>, new: List<T>, limit: Int): List<T> =
    (old + new.take(old.size)).take(limit)

private fun <T> appendWithLimit(old: List<T>, new: List<T>, limit: Int): List<T> =
    (old + new.take(old.size)).take(limit)
