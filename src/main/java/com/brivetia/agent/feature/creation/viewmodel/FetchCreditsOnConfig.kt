/*
 * Suspending callback that hands each received config to the view model's fetchTaskCredits, so the
 * credit cost is requested once per config value.
 */
package com.brivetia.agent.feature.creation.viewmodel

import com.brivetia.agent.feature.model.VideoGenerationConfig

/** 配置变更时重新拉取 credits。 */
class FetchCreditsOnConfig(
    private val viewModel: CreationViewModel,
) : suspend (VideoGenerationConfig) -> Unit {
    override suspend fun invoke(config: VideoGenerationConfig) {
        viewModel.fetchTaskCredits(config)
    }
}
