/*
 * Copies the credits from each emitted UserInfo into a Compose long state, so collecting a user
 * flow keeps the shown balance current. setCredits is shared with the login collector.
 */
package com.brivetia.agent.feature.creation.ui

import androidx.compose.runtime.MutableLongState
import com.brivetia.agent.feature.model.UserInfo
import kotlinx.coroutines.flow.FlowCollector

class UserInfoCollector(
    private val creditsState: MutableLongState,
) : FlowCollector<UserInfo> {
    override suspend fun emit(info: UserInfo) {
        onUserInfo(info)
    }

    private fun onUserInfo(userInfo: UserInfo) {
        setCredits(creditsState, userInfo.credits)
    }
}

internal fun setCredits(creditsState: MutableLongState, credits: Long) {
    creditsState.longValue = credits
}
