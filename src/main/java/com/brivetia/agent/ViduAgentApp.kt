/*
 * Sets up app-wide helpers: the context holder before onCreate, then DialogX, then AgreementRouter
 * with the current consent.
 */
package com.brivetia.agent

import android.app.Application
import android.content.Context
import com.kongzue.dialogx.DialogX
import unnamed.ActivityProvider
import unnamed.AgreementRouter
import unnamed.AppContextHolder
import unnamed.AppPreferences

class ViduAgentApp : Application(){
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        AppContextHolder.init(this)
    }
    override fun onCreate() {
        super.onCreate()
        DialogX.init(this)
        // Short-circuits, so the stored agreement is read only when a privacy check applies.
        val isAgreed = !ActivityProvider.needsPrivacyCheck() || AppPreferences.INSTANCE.isPrivacyAgreed()
        AgreementRouter.init(this, isAgreed)
    }
}
