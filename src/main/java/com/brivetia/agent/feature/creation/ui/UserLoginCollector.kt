/*
 * Updates Compose state for each emitted login by marking the user as logged in and taking the
 * credit balance from the login's user. The only call here passes true, so collecting logins never
 * clears the flag.
 */
package com.brivetia.agent.feature.creation.ui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.brivetia.agent.feature.model.UserLogin
import kotlinx.coroutines.flow.FlowCollector

class UserLoginCollector(
    private val loggedInState: MutableState<Boolean>,
    private val creditsState: MutableLongState,
) : FlowCollector<UserLogin> {
    override suspend fun emit(loginInfo: UserLogin) {
        onUserLogin(loginInfo)
    }

    private fun onUserLogin(loginInfo: UserLogin) {
        setLoggedIn(loggedInState, true)
        setCredits(creditsState, loginInfo.user.credits)
    }
}

internal fun setLoggedIn(loggedInState: MutableState<Boolean>, loggedIn: Boolean) {
    loggedInState.value = loggedIn
}
