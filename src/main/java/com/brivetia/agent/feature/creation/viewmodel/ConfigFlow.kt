/*
 * Turns a UI-state flow into a config flow: each collect call collects the wrapped flow through a
 * new ConfigCollector, yielding one config per state.
 */
package com.brivetia.agent.feature.creation.viewmodel

import com.brivetia.agent.feature.model.VideoGenerationConfig

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import unnamed.CreationUiState

/** 由 UI 状态流映射出的生成配置流。 */
class ConfigFlow(private val flow: Flow<CreationUiState>) : Flow<VideoGenerationConfig> {
    override suspend fun collect(collector: FlowCollector<VideoGenerationConfig>) {
        flow.collect(ConfigCollector(collector))
    }
}
