/*
 * Declares the live-avatar and compliance endpoints: reading and updating avatars, voice cloning
 * and libraries, listing roles, claiming a live session, and the compliance steps. The identity,
 * emergency-contact and senior-notice submissions return the same LiveComplianceStatusResponse
 * type as getComplianceStatus. Every method is a suspend Retrofit call that returns its model or
 * raw body directly, with none wrapped in ApiResponse.
 */
package com.brivetia.agent.feature.api.service

import com.brivetia.agent.feature.model.AvatarRolesResponse
import com.brivetia.agent.feature.model.LiveAvatarDetailResponse
import com.brivetia.agent.feature.model.LiveClaimRequest
import com.brivetia.agent.feature.model.LiveClaimResponse
import com.brivetia.agent.feature.model.LiveComplianceStatusResponse
import com.brivetia.agent.feature.model.LiveEmergencyContactRequest
import com.brivetia.agent.feature.model.LiveVerifyIdentityRequest
import com.brivetia.agent.feature.model.UserAvatarBody
import com.brivetia.agent.feature.model.UserAvatarResponse
import com.brivetia.agent.feature.model.VoiceCloneBody
import com.brivetia.agent.feature.model.VoiceCloneResponse
import com.brivetia.agent.feature.model.VoiceLibrariesResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LiveChatService {

    /**
     * Posts to the same base path as getUserAvatar but with the avatar ID in the path, and returns
     * the raw body unparsed.
     */
    @POST("/live/v1/keeper/avatar/user/{avatar_id}")
    suspend fun updateUserAvatar(
        @Path ("avatar_id") avatarId: String,
        @Body body: UserAvatarBody,
    ): ResponseBody

    @POST("/live/v1/keeper/voice/clone")
    suspend fun voiceClone(
        @Body body: VoiceCloneBody,
    ): VoiceCloneResponse

    // 获取用户形象
    @POST("/live/v1/keeper/avatar/user")
    suspend fun getUserAvatar(
        @Body body: Map<String, String>,
    ): UserAvatarResponse


    @GET("/live/v1/keeper/voice_libraries")
    suspend fun getVoiceLibraries(): VoiceLibrariesResponse


    /**
     * Every filter defaults to null and Retrofit leaves out null query values, so a call with no
     * arguments sends no parameters. Each avatarTypes element is sent as its own avatar_types
     * parameter.
     */
    @GET("/live/v1/keeper/avatar/roles")
    suspend fun listAvatarRoles(
        @Query("avatar_types") avatarTypes: List<String>? = null,
        @Query("include_disabled") includeDisabled: Boolean? = null,
        @Query("keyword") keyword: String? = null,
        @Query("pager.order_by") orderBy: String? = null,
        @Query("pager.page") page: Int? = null,
        @Query("pager.page_token") pageToken: String? = null,
        @Query("pager.pagesz") pageSize: Int? = null,
    ): AvatarRolesResponse

    @POST("/live/v1/live/claim")
    suspend fun claimLive(@Body request: LiveClaimRequest): LiveClaimResponse

    @POST("/live/v1/live/compliance/identity-verification")
    suspend fun verifyIdentity(@Body request: LiveVerifyIdentityRequest): LiveComplianceStatusResponse

    @POST("/live/v1/live/compliance/emergency-contact")
    suspend fun submitEmergencyContact(@Body request: LiveEmergencyContactRequest): LiveComplianceStatusResponse

    @GET("/live/v1/live/compliance/status")
    suspend fun getComplianceStatus(): LiveComplianceStatusResponse

    /**
     * Like getUserAvatar, this takes a plain string map as its body, so the caller sets the field
     * names rather than a model class.
     */
    @POST("/live/v1/live/compliance/confirm-senior-notice")
    suspend fun confirmSeniorNotice(@Body body: Map<String, String>): LiveComplianceStatusResponse

    @GET("/live/v1/live/avatar/{avatar_id}")
    suspend fun getLiveAvatarDetail(
        @Path("avatar_id") avatarId: String,
    ): LiveAvatarDetailResponse
}
