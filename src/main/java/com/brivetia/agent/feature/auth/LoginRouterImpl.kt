/*
 * Routes login requests to the phone login screen and, after login, closes the login-flow screens
 * to return to the caller.
 */
package com.brivetia.agent.feature.auth

import android.content.Context
import com.brivetia.agent.feature.common.route.ILoginRouter
import unnamed.ActivityTracker

class LoginRouterImpl : ILoginRouter {

    override fun login(context: Context) {
        PhoneLoginActivity.start(context)
    }

    companion object {
        /** 手机号登陆页  */
        fun startPhoneLogin() {
            ActivityTracker.trackPage(PhoneLoginActivity::class.java, true)
        }

        /** 登录成功：关闭登录页，回到发起登录的页面 */
        fun navigateToMain() {
            // Pops activities from the top while they are phone login, verification code or
            // invitation screens, stopping at the first other one.
            while (true) {
                val top = ActivityTracker.getTopActivity() ?: break
                if (top !is PhoneLoginActivity && top !is LoginVerificationCodeActivity && top !is InvitationCodeActivity) break
                top.finish()
            }
        }
    }
}
