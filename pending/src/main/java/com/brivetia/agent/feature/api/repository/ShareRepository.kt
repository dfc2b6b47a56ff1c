package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.exception.apiCallWithResponse
import com.brivetia.agent.feature.api.service.ShareService
import com.brivetia.agent.feature.model.ShareDataResponse
import unnamed.ApiResponse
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
    suspend fun getShareData(
        taskId: String,
        sceneId: String,
        userId: String,
        shareType: String,
        code: String? = null
    ): ApiResponse<ShareDataResponse> {
        return apiCallWithResponse {
            // Arguments are passed by position, so this order must match getShareData's
            // parameters. Four of them are Strings, and a swap would still compile. code is null
            // unless the caller supplies it.
            shareService.getShareData(taskId, sceneId, userId, shareType, code)
        }
    }
}
