/*
 * Declares the Retrofit endpoints for off-peak quota, subject feeds, task creation, credit pricing
 * and trials. Every method is a suspend call whose path starts with a slash, so it resolves
 * against the host root rather than any path in the base URL. Where a method returns its model
 * directly, a non-2xx status comes out as a Retrofit HttpException; taskCreate, taskCredits and
 * getTrials instead return their data inside ApiResponse.
 */
package com.brivetia.agent.feature.api.service

import com.brivetia.agent.feature.model.FeedSubjectListResponse
import com.brivetia.agent.feature.model.NoPeakQuotaResponse
import com.brivetia.agent.feature.model.SubjectListResponse
import com.brivetia.agent.feature.model.Task
import com.brivetia.agent.feature.model.TaskCredits
import com.brivetia.agent.feature.model.TaskHDRequest
import com.brivetia.agent.feature.model.TrialsList
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import unnamed.ApiResponse

interface ApiService {

    @GET("/vidu/v1/tasks/quota")
    suspend fun getNoPeakQuota(): NoPeakQuotaResponse


    //获取热门主体列表
    @GET("/vidu/vpp/v1/material/share_elements/feed")
    suspend fun getHotSubjects(
        @Query("pager.page_token") pageToken: String? = null,
        @Query("pager.pagesz") pageSize: Int = 20,
        @Query("is_like") isLike: Boolean = false,
        @Query("is_collect") isCollect: Boolean = false,
        @Query("sort_by") sortBy: String = "recommend",
        @Query("modalities") modalities: List<String> = listOf("image"),
        @Query("under_review") underReview: Boolean = false
    ): FeedSubjectListResponse

    //获取个人主体列表
    @GET("/vidu/vpp/v1/material/elements/personal")
    suspend fun getSubjectList(
        @Query("pager.page_token") pageToken: String? = null,
        @Query("pager.pagesz") pageSize: Int = 20,
        @Query("modalities") modalities: List<String> = listOf("image")
    ): SubjectListResponse

    /**
     * Unlike the other subject calls, both pager values have no defaults, so the caller must pass
     * a page token and a page size on every call.
     */
    @GET("/vidu/vpp/v1/material/elements/recommend")
    suspend fun getRecommendSubjects(
        @Query("pager.page_token") pageToken: String,
        @Query("pager.pagesz") pageSize: Int,
    ): SubjectListResponse

    @POST("/vidu/vpp/v1/tasks")
    suspend fun taskCreate(@Body request: TaskHDRequest): ApiResponse<Task>

    /**
     * Nullable settings (style, aspect ratio, transition, codec and image count) are left out of
     * the URL when null, while the booleans and ints are always sent. modelPrefer fills
     * settings.transition. Each element of frameDurations becomes its own settings.frame_durations
     * parameter, so [4, 4] sends two of them and an empty list sends none.
     */
    @GET("/vidu/vpp/v1/tasks/credits")
    suspend fun taskCredits(
        @Query("type") type: String,
        @Query("settings.sample_count") sampleCount: Int,
        @Query("settings.schedule_mode") scheduleMode: String,
        @Query("settings.style") style: String?,
        @Query("settings.duration") duration: Int,
        @Query("settings.aspect_ratio") aspectRatio: String?,
        @Query("settings.model_version") modelVersion: String,
        @Query("settings.resolution") resolution: String,
        @Query("settings.movement_amplitude") movementAmplitude: String,
        @Query("settings.transition") modelPrefer: String?,
        @Query("settings.codec") codec: String?,
        @Query("settings.frame_durations") frameDurations: List<Int>,
        @Query("settings.image_count") imageCount: Int?,
        @Query("settings.use_trial") useTrial: Boolean,
    ): ApiResponse<TaskCredits>

    @GET("/credit/vpp/v1/trials/me/all")
    suspend fun getTrials(): ApiResponse<TrialsList>

}
