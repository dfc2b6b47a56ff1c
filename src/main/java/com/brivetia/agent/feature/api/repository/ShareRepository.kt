package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.exception.apiCallWithResponse
import com.brivetia.agent.feature.api.service.ShareService
import com.brivetia.agent.feature.model.ShareDataResponse
import com.brivetia.base.core.network.Result2
import unnamed.RetrofitClient

/**
 * Share Repository
 * Handles video sharing operations.
 */
object ShareRepository {

    private val shareService: ShareService by lazy {
        RetrofitClient.instance.create(ShareService::class.java)
    }

    /**
     * Get share data for a task.
     */
    suspend fun fetchShareData(
        channelType: String,
        bizCode: String,
        objectId: String,
        objectType: String,
        objectScene: String? = null
    ): Result2<ShareDataResponse> {
        return apiCallWithResponse {
            // Arguments are passed by position, so this order must match getShareData's
            // parameters. Four of them are Strings, and a swap would still compile. objectScene is
            // null unless the caller supplies it.
            shareService.getShareData(channelType, bizCode, objectId, objectType, objectScene)
        }
    }
}
