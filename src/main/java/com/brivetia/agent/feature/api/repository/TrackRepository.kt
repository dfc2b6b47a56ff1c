/*
 * Sends device tracking updates to the backend through a UserService that is created on first use.
 * One call sends the device's install ID, and the other sends Adjust ad identifiers as they
 * arrive. Both build a TrackUpdateRequest keyed by the device ID from DeviceIdHelper. Both log the
 * response and log caught exceptions instead of rethrowing them.
 */
package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.service.UserService
import com.brivetia.agent.feature.model.TrackMetaData
import com.brivetia.agent.feature.model.TrackUpdateRequest
import unnamed.AdjustManager
import unnamed.AppContextHolder
import unnamed.AppLogger
import unnamed.DeviceIdHelper
import unnamed.DispatcherHolder
import unnamed.FlowConverters
import unnamed.RetrofitClient
import unnamed.withContextSuspend

object TrackRepository {

    /**
     * Built lazily, so the Retrofit client is not asked for a UserService until the first track
     * update runs.
     */
    private val userServiceLazy = lazy {
        RetrofitClient.instance.create(UserService::class.java)
    }
    private fun getUserService(): UserService =userServiceLazy.value

    suspend fun updateDeviceTrack() {
        withContextSuspend(DispatcherHolder.IO) {
            // Any exception from the ID lookup or the request is caught and logged below instead
            // of being rethrown to the caller.
            try {
                val deviceId = DeviceIdHelper.INSTANCE.getOrCreateId(AppContextHolder.context)
                // Only installId is passed here; updateTrackAdjustID sends the ad identifier
                // fields instead.
                val metaData = TrackMetaData(
                    installId = deviceId
                )

                val request = TrackUpdateRequest(
                    deviceId = deviceId,
                    metaData = metaData
                )

                val response = getUserService().updateTrack(request)
                if (response.isSuccess()) {
                    AppLogger.d("TrackRepository", "updateDeviceTrack success")
                } else {
                    AppLogger.e("TrackRepository", "updateDeviceTrack failed: ${response.getError()}")
                }
            } catch (e: Exception) {
                AppLogger.e("TrackRepository", "updateDeviceTrack error: ${e.message}")
            }
        }
    }

    suspend fun updateTrackAdjustID() {
        // Each (adid, gpsAdid, idfa) triple passed through distinctUntilChanged triggers one
        // request. The try sits inside the handler, so a failed send is logged and later triples
        // are still handled.
        FlowConverters.collect(
            FlowConverters.distinctUntilChanged(AdjustManager.getAdjustIDs())
        ) { (adid, gpsAdid, idfa) ->
            try {
                // Looked up again for each triple, using the same helper as updateDeviceTrack.
                val deviceId = DeviceIdHelper.INSTANCE.getOrCreateId(AppContextHolder.context)

                // installId is not passed here, only the three ad identifiers.
                val metadata = TrackMetaData(
                    adid = adid,
                    gpsAdid = gpsAdid,
                    idfa = idfa
                )

                val request = TrackUpdateRequest(
                    deviceId = deviceId,
                    metaData = metadata
                )

                val response = getUserService().updateTrack(request)

                if (response.isSuccess()) {
                    AppLogger.d("TrackRepository", "updateTrackAdjustID success")
                } else {
                    AppLogger.e("TrackRepository", "updateTrackAdjustID failed: ${response.getError()}")
                }
            } catch (e: Exception) {
                AppLogger.e("TrackRepository", "updateTrackAdjustID error: ${e.message}")
            }
        }
    }

}
