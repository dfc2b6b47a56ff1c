package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.exception.apiCall
import com.brivetia.agent.feature.api.exception.apiCallWithResponse
import com.brivetia.agent.feature.api.service.ApiService
import com.brivetia.agent.feature.model.NoPeakQuotaResponse
import com.brivetia.agent.feature.model.Task
import com.brivetia.agent.feature.model.TaskCredits
import com.brivetia.agent.feature.model.TaskHDRequest
import com.brivetia.agent.feature.model.TrialsList
import unnamed.ApiResponse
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
    suspend fun getTrials(): ApiResponse<TrialsList> {
        return apiCallWithResponse { apiService.getTrials() }
    }

    /**
     * Create a video generation task.
     */
    suspend fun taskCreate(request: TaskHDRequest): ApiResponse<Task> {
        return apiCallWithResponse { apiService.taskCreate(request) }
    }

    /**
     * Fetch task credit cost for a generation configuration.
     */
    suspend fun fetchTaskCredits(
        model: String,
        duration: Int,
        prompt: String,
        negativePrompt: String,
        seed: Int,
        aspectRatio: String,
        style: String,
        movementAmplitude: String,
        bgm: String,
        callbackUrl: String,
        subjectId: String,
        imageUrls: List<String>?,
        sceneId: Int?,
        isPublic: Boolean
    ): ApiResponse<TaskCredits> {
        return apiCallWithResponse {
            // Arguments are passed by name because most of them are Strings, and a positional swap
            // would still compile. imageUrls and sceneId are passed through as given, including
            // null.
            apiService.taskCredits(
                model = model,
                duration = duration,
                prompt = prompt,
                negativePrompt = negativePrompt,
                seed = seed,
                aspectRatio = aspectRatio,
                style = style,
                movementAmplitude = movementAmplitude,
                bgm = bgm,
                callbackUrl = callbackUrl,
                subjectId = subjectId,
                imageUrls = imageUrls,
                sceneId = sceneId,
                isPublic = isPublic
            )
        }
    }

    /**
     * Get no-peak quota.
     */
    suspend fun getNoPeakQuota(): NoPeakQuotaResponse {
        // Uses apiCall, not apiCallWithResponse, so callers get the NoPeakQuotaResponse itself
        // rather than an ApiResponse wrapper.
        return apiCall { apiService.getNoPeakQuota() }
    }
}
