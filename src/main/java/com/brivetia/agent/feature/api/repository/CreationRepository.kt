package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.exception.apiCall
import com.brivetia.agent.feature.api.exception.apiCallWithResponse
import com.brivetia.agent.feature.api.service.ApiService
import com.brivetia.agent.feature.model.NoPeakQuotaResponse
import com.brivetia.agent.feature.model.Task
import com.brivetia.agent.feature.model.TaskCredits
import com.brivetia.agent.feature.model.TaskHDRequest
import com.brivetia.agent.feature.model.TrialsList
import com.brivetia.base.core.network.Result2
import unnamed.RetrofitClient

/**
 * Creation Repository
 * Handles core creation operations:
 * task creation, credit calculation, trials list, and quota checking.
 */
object CreationRepository {

    /**
     * Created on first use, not when the object loads. Kotlin's default lazy is synchronized, so
     * concurrent first calls share one instance.
     */
    private val apiService: ApiService by lazy {
        RetrofitClient.instance.create(ApiService::class.java)
    }

    /**
     * Get trial list.
     */
    suspend fun getTrials(): Result2<TrialsList> {
        return apiCallWithResponse { apiService.getTrials() }
    }

    /**
     * Create a video generation task.
     */
    suspend fun taskCreate(request: TaskHDRequest): Result2<Task> {
        return apiCallWithResponse { apiService.taskCreate(request) }
    }

    /**
     * Fetch task credit cost for a generation configuration.
     */
    suspend fun fetchTaskCredits(
        taskType: String,
        sampleCount: Int,
        scheduleMode: String,
        style: String?,
        duration: Int,
        aspectRatio: String?,
        modelVersion: String,
        resolution: String,
        movementAmplitude: String,
        transition: String?,
        codec: String?,
        images: List<Int>?,
        count: Int?,
        useTrial: Boolean
    ): Result2<TaskCredits> {
        return apiCallWithResponse {
            // Arguments are passed by name because most of them are Strings, and a positional swap
            // would still compile. Null settings and count are left out of the query; null images
            // send no frame_durations.
            apiService.taskCredits(
                type = taskType,
                sampleCount = sampleCount,
                scheduleMode = scheduleMode,
                style = style,
                duration = duration,
                aspectRatio = aspectRatio,
                modelVersion = modelVersion,
                resolution = resolution,
                movementAmplitude = movementAmplitude,
                modelPrefer = transition,
                codec = codec,
                frameDurations = images.orEmpty(),
                imageCount = count,
                useTrial = useTrial
            )
        }
    }

    /**
     * Get no-peak quota.
     */
    suspend fun getNoPeakQuota(): Result2<NoPeakQuotaResponse> {
        // Uses apiCall, not apiCallWithResponse, so callers get the NoPeakQuotaResponse itself
        // rather than an ApiResponse wrapper.
        return apiCall { apiService.getNoPeakQuota() }
    }
}
