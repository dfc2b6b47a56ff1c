/*
 * Queries the credit balance from the user repository and, only on success, pushes it to
 * UserSessionManager.
 */
package com.brivetia.agent.feature.creation.viewmodel

import com.brivetia.agent.feature.api.repository.UserRepository
import com.brivetia.base.core.network.Result2

import kotlinx.coroutines.CoroutineScope

import unnamed.UserSessionManager

/**
 * 刷新用户的 credits 余额。
 */
class RefreshCreditsBlock : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = UserRepository
        val result = repository.queryCreditsDirectly()
        // A failed query leaves the session's stored credits as they were.
        if (result is Result2.Success) {
            UserSessionManager.updateCredits(result.data.credits)
        }
    }
}
