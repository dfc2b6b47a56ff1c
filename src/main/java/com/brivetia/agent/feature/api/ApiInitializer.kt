/*
 * Configures the shared HTTP client for the API module at startup, and later sends two tracking
 * updates. init calls initNetwork and then setAuth. initNetwork sets the base URL, a header map
 * built once from package, locale, time zone and device fields, a callback that builds per-call
 * auth headers from the session token, and a response interceptor. initAfterPrivacy launches a
 * coroutine on its own scope that runs the two tracking updates.
 */
package com.brivetia.agent.feature.api

import android.app.Application
import android.os.Build
import com.brivetia.agent.feature.api.repository.TrackRepository
import com.brivetia.base.core.util.app.ModuleInitializer
import kotlinx.coroutines.CoroutineScope
import unnamed.ActivityProvider
import unnamed.ApiResponseInterceptor
import unnamed.AppConfig
import unnamed.AppContextHolder
import unnamed.CollectionCapacity
import unnamed.DispatcherHolder
import unnamed.JobFactory
import unnamed.LoginRouterProvider
import unnamed.RetrofitClient
import unnamed.UserSessionManager
import unnamed.launchCoroutine
import java.util.Locale
import java.util.TimeZone

class ApiInitializer : ModuleInitializer {

    /**
     * Fixed rank of 210; how it orders this initializer against others is decided by whatever
     * consumes ModuleInitializer.
     */
    override fun order(): Int {
        return 210
    }

    override fun init(application: Application) {
        initNetwork(application)
        setAuth()
    }

    override fun initAfterPrivacy(application: Application) {
        launchCoroutine(CoroutineScope(DispatcherHolder.getDispatcher() + JobFactory.createJob())) {
            // Both updates run one after another in the same coroutine, so updateTrackAdjustID
            // starts only after updateDeviceTrack returns.
            TrackRepository.updateDeviceTrack()
            TrackRepository.updateTrackAdjustID()
        }
    }

    private fun initNetwork(application: Application) {
        RetrofitClient.initialize(AppConfig.baseUrl)
        RetrofitClient.addHeaders(buildStaticHeaders(application))
        // Static headers are computed once above. These headers come from a callback, so the token
        // is read each time the client invokes it.
        RetrofitClient.addCallback { buildDynamicHeaders() }
        RetrofitClient.addInterceptor(ApiResponseInterceptor())
    }

    private fun buildDynamicHeaders(): Map<String, String> =
        CollectionCapacity.createMap<String, String>()
            .apply {
                // A null or empty token adds no Authorization entry, leaving the map empty. For
                // example, token abc gives Bearer abc.
                UserSessionManager.getToken()?.takeIf { it.isNotEmpty() }
                    ?.let { this["Authorization"] = "Bearer $it" }
            }
            .let { CollectionCapacity.freeze(it) }

    private fun buildStaticHeaders(application: Application): Map<String, String> {
        val packageName = application.packageName
        val versionName = AppContextHolder.getVersionName()
        val buildNumber = AppContextHolder.getBuildNumber()

        // For example, package a.b, version 1.2.0 and build 45 give a.b/1.2.0+45.
        val version = "$packageName/$versionName+$buildNumber"

        // Locale and time zone are read once during init, so later device setting changes do not
        // reach these headers.
        val language = Locale.getDefault().language
        val region = Locale.getDefault().country

        val timeZone = TimeZone.getDefault().id

        val os = "Android ${Build.VERSION.RELEASE}"
        val platform = "android"
        val env = "prodChina"

        return CollectionCapacity
            .createMap<String, String>()
            .apply {
                this["X-Language"] = language ?: ""
                // Only zh or en, as chosen by ActivityProvider, while X-Language carries the raw
                // locale language code.
                this["Accept-Language"] = if(ActivityProvider.isChineseLocale()) "zh" else "en"
                this["X-Country"] = region ?: ""
                this["X-TimeZone"] = timeZone
                this["X-Os"] = os
                this["X-Platform"] = platform
                this["X-Env"] = env
                this["X-App-Version"] = version
                this["X-Model"] = Build.MODEL
                this["X-Brand"] = Build.BRAND
                this["X-AppName"] = "ViduPro"
            }
            .let { CollectionCapacity.freeze(it) }
    }

    /**
     * Registers login2 as the interceptor's user-blocked callback. It is public, so it can be
     * called again outside init.
     */
    fun setAuth() {
        ApiResponseInterceptor.setUserBlockedCallback { LoginRouterProvider.login2() }
    }
}
