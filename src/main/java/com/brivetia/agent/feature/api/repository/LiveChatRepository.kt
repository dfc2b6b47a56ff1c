/*
 * A singleton repository forwards live-chat, avatar, voice, identity and compliance calls to
 * LiveChatService and wraps each call in either safeApiCall or request. Two lazily built service
 * instances back it. One comes from the shared RetrofitClient. The other sits on a separate
 * Retrofit whose HTTP client copies the shared one but uses 60-second timeouts. Only
 * updateUserAvatar uses the second instance, and every other method goes through the shared one.
 * Both are created on first use under a lock, so no call order is required.
 */
package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.service.LiveChatService
import com.brivetia.agent.feature.model.LiveCallMode
import com.brivetia.agent.feature.model.LiveClaimRequest
import com.brivetia.agent.feature.model.LiveEmergencyContactRequest
import com.brivetia.agent.feature.model.LiveVerifyIdentityRequest
import com.brivetia.agent.feature.model.UserAvatarBody
import com.brivetia.agent.feature.model.VoiceCloneBody
import com.brivetia.base.core.network.request
import com.brivetia.base.core.network.safeApiCall
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import unnamed.ApiResponse
import unnamed.AppConfig
import unnamed.JsonConfig
import unnamed.RetrofitClient

object LiveChatRepository {

    /** Callers reach the object also as LiveChatRepository.instance. */
    val instance: LiveChatRepository get() = this

    /**
     * newBuilder keeps the shared client's settings and sets every timeout to 60 seconds; the call
     * timeout bounds the whole call, so connect, write and read together cannot exceed 60 seconds.
     */
    private fun OkHttpClient.withTimeouts(): OkHttpClient = newBuilder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .callTimeout(60, TimeUnit.SECONDS)
        .build()

    // Service on its own Retrofit instance whose client uses 60-second timeouts
    private val retrofitServiceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The base URL is read once, on first access; a later change in AppConfig does not reach
        // this cached service.
        Retrofit.Builder()
            .baseUrl(AppConfig.getBaseUrl())
            .client(RetrofitClient.instance.getHttpClient().withTimeouts())
            .addConverterFactory(
                JsonConfig.getDefaultConfig().asConverterFactory(
                    "application/json; charset=utf-8".toMediaType()
                )
            )
            .addCallAdapterFactory(ApiResponse.CallAdapterFactory)
            .build()
            .create(LiveChatService::class.java)
    }

    // Service from the shared client
    private val serviceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RetrofitClient.instance.create(LiveChatService::class.java)
    }

    suspend fun listAvatarRolesWithDefaults(
        lang: List<String>? = null,
        allowAll: Boolean? = null,
        keyword: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
        sort: String? = null
    ) = safeApiCall {
        // Named arguments are needed because the service orders its parameters differently; sort
        // is sent as orderBy, and null arguments are passed through unchanged.
        serviceLazy.listAvatarRoles(lang, allowAll, keyword, page = page, orderBy = sort, pageSize = pageSize)
    }

    suspend fun confirmSeniorNotice() = safeApiCall {
        serviceLazy.confirmSeniorNotice(emptyMap())
    }

    suspend fun getVoiceLibraries() = request { serviceLazy.getVoiceLibraries() }

    suspend fun submitEmergencyContact(
        contactName: String,
        contactPhone: String,
        relationship: String
    ) = safeApiCall {
        serviceLazy.submitEmergencyContact(
            LiveEmergencyContactRequest(
                contactName,
                contactPhone,
                relationship
            )
        )
    }

    suspend fun updateUserAvatar(
        delayBody: String,
        body: UserAvatarBody
    ) = request {
        // This is the only call routed through the 60-second-timeout service; delayBody is
        // forwarded unchanged.
        retrofitServiceLazy.updateUserAvatar(delayBody, body)
    }

    suspend fun getUserAvatar() = request {
        serviceLazy.getUserAvatar(emptyMap())
    }

    suspend fun getLiveClaim(
        roomId: String,
        callMode: LiveCallMode
    ) = request {
        // roomId and callMode are placed into LiveClaimRequest by position, so reordering that
        // model's constructor parameters would silently swap them here.
        serviceLazy.claimLive(
            LiveClaimRequest(
                roomId,
                callMode
            )
        )
    }

    suspend fun verifyIdentity(
        realName: String,
        idNo: String
    ) = safeApiCall {
        serviceLazy.verifyIdentity(
            LiveVerifyIdentityRequest(
                realName,
                idNo
            )
        )
    }

    suspend fun voiceClone(body: VoiceCloneBody) = request {
        serviceLazy.voiceClone(body)
    }

    suspend fun getComplianceStatus() = safeApiCall {
        serviceLazy.getComplianceStatus()
    }

    suspend fun getLiveAvatarDetail(partId: String) = safeApiCall {
        serviceLazy.getLiveAvatarDetail(partId)
    }

}
