/*
 * Listener that reloads the non-peak quota on every user info emission; the emitted value itself
 * is ignored.
 */
package com.brivetia.agent.feature.creation.viewmodel

import com.brivetia.agent.feature.model.UserInfo

import kotlinx.coroutines.flow.FlowCollector

/**
 * 用户信息变化时重新加载非高峰额度。
 */
class NoPeakQuotaCollector(
    private val viewModel: CreationViewModel,
) : FlowCollector<UserInfo> {
    override suspend fun emit(info: UserInfo) {
        viewModel.loadNoPeakQuota()
    }
}
