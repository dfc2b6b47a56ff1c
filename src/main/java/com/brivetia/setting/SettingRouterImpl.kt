/*
 * Implements the setting-route interface by passing each start call and its context to the
 * matching activity's static start method.
 */
package com.brivetia.setting

import android.content.Context
import com.brivetia.agent.feature.common.route.ISettingRouter

class SettingRouterImpl : ISettingRouter {
    override fun startSetting(context: Context) {
        SettingActivity.start(context)
    }

    override fun startCreditsRecords(context: Context) {
        CreditsRecordsActivity.start(context)
    }

    fun backgroundPreview(context: Context) {
    }

    fun startPersonalProfile(context: Context) {
        PersonalProfileActivity.start(context)
    }
}
