/*
 * Sends the user to the login flow when UserSessionManager reports no session, otherwise starts
 * MainActivity through ActivityTracker.
 */
package com.brivetia.agent

import android.content.Context
import com.brivetia.agent.feature.common.route.IAppRouter
import unnamed.ActivityTracker
import unnamed.LoginRouterProvider
import unnamed.UserSessionManager

class AppRouterImpl : IAppRouter {
    override fun main(context: Context) {
        if (!UserSessionManager.isLoggedIn()) {
            LoginRouterProvider.login2()
        } else {
            ActivityTracker.start(MainActivity::class.java)
        }
    }
}
