package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.service.UserService
import com.brivetia.agent.feature.model.TrackMetaData
import com.brivetia.agent.feature.model.TrackUpdateRequest
import unnamed.AdjustManager
import unnamed.AppLogger
import unnamed.DeviceIdHelper
import unnamed.DispatcherHolder
import unnamed.FlowConverters
import unnamed.RetrofitClient
import unnamed.withContextSuspend

object TrackRepository {

    /**
     * Built on first use, so the Retrofit client isn't touched until an upload runs. Kotlin's lazy
     * is synchronized by default, so all callers share one service.
     */
    private val userServiceLazy = lazy {
        RetrofitClient.instance.create(UserService::class.java)
    }
    private fun getUserService(): UserService =userServiceLazy.value

    /**
     * Failures are only logged, never rethrown, so callers can't tell whether the upload
     * succeeded.
     */
    suspend fun updateDeviceTrack() {
        withContextSuspend(DispatcherHolder.IO) {
            try {
                val deviceId = DeviceIdHelper.getDeviceId()
                val metaData = TrackMetaData(
                    install_id = deviceId
                )

                val request = TrackUpdateRequest(
                    deviceId = deviceId,
                    metaData = metaData
                )

                val response = getUserService().updateTrack(request)
                if (response.isSuccess()) {
                    AppLogger.Logger2.d("TrackRepository", "updateDeviceTrack success")
                } else {
                    AppLogger.Logger2.e("TrackRepository", "updateDeviceTrack failed: ${response.getError()}")
                }
            } catch (e: Exception) {
                AppLogger.Logger2.e("TrackRepository", "updateDeviceTrack error: ${e.message}")
            }
        }
    }

    /**
     * Suspends while the ID flow keeps emitting. Each emission sends one upload with the ad IDs
     * but no install_id.
     */
    suspend fun updateTrackAdjustID() {
        FlowConverters.collect(
            FlowConverters.distinctUntilChanged(AdjustManager.getAdjustIDs())
        ) { (adid, gpsAdid, idfa) ->
            try {
                // The catch is inside the collector, so one failed upload doesn't stop later
                // emissions.
                val deviceId = DeviceIdHelper.getDeviceId()

                val metadata = TrackMetaData(
                    adid = adid,
                    gps_adid = gpsAdid,
                    idfa = idfa
                )

                val request = TrackUpdateRequest(
                    deviceId = deviceId,
                    metaData = metadata
                )

                val response = getUserService().updateTrack(request)

                if (response.isSuccess()) {
                    AppLogger.Logger2.d("TrackRepository", "updateTrackAdjustID success")
                } else {
                    AppLogger.Logger2.e("TrackRepository", "updateTrackAdjustID failed: ${response.getError()}")
                }
            } catch (e: Exception) {
                AppLogger.Logger2.e("TrackRepository", "updateTrackAdjustID error: ${e.message}")
            }
        }
    }

}
