/*
 * Declares the account endpoints for login, profile, credits, trials, the claw pass, subscriptions
 * and tracking, split between the /iam and /credit paths on one host. Most methods return their
 * model directly, so a non-2xx status surfaces as a Retrofit HttpException. getMySubscription and
 * updateTrack come wrapped in ApiResponse, while the auth-code, logout, delete, profile-update and
 * cancel calls return an unparsed ResponseBody.
 */
package com.brivetia.agent.feature.api.service

import com.brivetia.agent.feature.model.CancelSubscriptionRequest
import com.brivetia.agent.feature.model.ClawPassCycleLedger
import com.brivetia.agent.feature.model.ClawPassStatus
import com.brivetia.agent.feature.model.LoginVO
import com.brivetia.agent.feature.model.SubscriptionWrapper
import com.brivetia.agent.feature.model.ThirdPartyLoginVO
import com.brivetia.agent.feature.model.TrackUpdateRequest
import com.brivetia.agent.feature.model.UpdateProfileVO
import com.brivetia.agent.feature.model.UserCredits
import com.brivetia.agent.feature.model.UserCreditsRecords
import com.brivetia.agent.feature.model.UserInfo
import com.brivetia.agent.feature.model.UserLogin
import com.brivetia.agent.feature.model.UserTrialResponse
import com.brivetia.agent.feature.model.ValidateInviteCode
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiResponse

interface UserService {

    @POST("/iam/vpp/v1/users/login")
    suspend fun login(@Body body: LoginVO): UserLogin

    @POST("/iam/vpp/v1/users/send-auth-code")
    suspend fun sendAuthCode(@Body body: Map<String, String>): okhttp3.ResponseBody

    @POST("/iam/vpp/v1/users/login/third-party")
    suspend fun thirdParty(@Body body: ThirdPartyLoginVO): UserLogin

    @GET("/iam/vpp/v1/users/me")
    suspend fun getUserinfo(): UserInfo

    @POST("/iam/vpp/v1/users/logout")
    suspend fun logout(): okhttp3.ResponseBody

    /**
     * Uses the same /users/me path as getUserinfo; only the DELETE verb separates deleting the
     * account from reading the profile.
     */
    @DELETE("/iam/vpp/v1/users/me")
    suspend fun delete(): okhttp3.ResponseBody

    @GET("/credit/vpp/v1/credits/me")
    suspend fun queryCredits(): UserCredits

    /**
     * Kotlin fills in the defaults, so a call with no arguments asks for page 0 with 20 items. A
     * null acceptLanguage makes Retrofit leave the Accept-Language header out.
     */
    @GET("/credit/vpp/v1/credits/records")
    suspend fun userCreditsRecords(
        @Query("pager.page") page: Int = 0,
        @Query("pager.pagesz") pageSize: Int = 20,
        @Header("Accept-Language") acceptLanguage: String? = null
    ): UserCreditsRecords

    @GET("/iam/vpp/v1/users/trial-sub-expiration")
    suspend fun getUserTrialExpiration(): UserTrialResponse

    @PATCH("/iam/vpp/v1/users/profile")
    suspend fun updateProfile(@Body body: UpdateProfileVO): ResponseBody

    @GET("/iam/vpp/v1/users/validate-invite-code/{invite_code}")
    suspend fun validateInviteCode(@Path("invite_code") inviteCode: String): ValidateInviteCode

    /**
     * These claw-pass and cancel calls use /credit/v1, without the vpp segment that the other
     * credit paths carry.
     */
    @GET("/credit/v1/claw-pass/status")
    suspend fun getClawPassStatus(): ClawPassStatus

    @GET("/credit/v1/claw-pass/current-cycle-ledger")
    suspend fun getClawPassCycleLedger(
        @Query("pager.page") page: Int,
        @Query("pager.pagesz") pageSize: Int
    ): ClawPassCycleLedger

    @POST("/credit/v1/subscriptions/me/cancel")
    suspend fun cancelSubscription(@Body body: CancelSubscriptionRequest): ResponseBody

    @GET("/credit/vpp/v1/subscriptions/me")
    suspend fun getMySubscription(): ApiResponse<SubscriptionWrapper>

    @POST("/iam/vpp/v1/tracks/update")
    suspend fun updateTrack(@Body body: TrackUpdateRequest): ApiResponse<ResponseBody>
}
