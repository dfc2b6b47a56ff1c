/*
 * Adapts a collector of generation configs so it can receive UI states, forwarding each state's
 * config field unchanged and without dropping repeats.
 */
package com.brivetia.agent.feature.creation.viewmodel

import com.brivetia.agent.feature.model.VideoGenerationConfig

import kotlinx.coroutines.flow.FlowCollector

import unnamed.CreationUiState

/** 将 UI 状态映射为生成配置后转发。 */
class ConfigCollector(private val collector: FlowCollector<VideoGenerationConfig>) :
    FlowCollector<CreationUiState> {
    override suspend fun emit(value: CreationUiState) {
        collector.emit(value.config)
    }
}
