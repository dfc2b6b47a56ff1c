/*
 * Wraps one Retrofit service for chat sessions, suggested questions, claw lookup and file
 * operations, and exposes each call as a suspend function. Most methods either build a request
 * object or pass their arguments straight to the service inside safeApiCall. shareSession instead
 * uses safeApiCallWithResponse on a converted response. The chat stream call is only turned into
 * an OkHttp Request, which the caller executes. Every method reaches the service through
 * getService, so they all share the single instance created on first use.
 */
package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.service.ClawService
import com.brivetia.agent.feature.model.ChatStreamRequest
import com.brivetia.agent.feature.model.ClawByCodeRequest
import com.brivetia.agent.feature.model.CreateSessionRequest
import com.brivetia.agent.feature.model.DeleteRequest
import com.brivetia.agent.feature.model.GetUploadUrlRequest
import com.brivetia.agent.feature.model.ItemType
import com.brivetia.agent.feature.model.Message
import com.brivetia.agent.feature.model.ShareSessionRequest
import com.brivetia.base.core.network.safeApiCall
import com.brivetia.base.core.network.safeApiCallWithResponse
import okhttp3.Request
import unnamed.RetrofitClient

object ClawRepository {

    /**
     * Called only by the lazy initializer below, so RetrofitClient.instance is not touched until
     * the first service call.
     */
    private fun createService(): ClawService =
        RetrofitClient.instance.create(ClawService::class.java)

    /** Lazily created Retrofit service instance. */
    val serviceLazy: Lazy<ClawService> = lazy { createService() }

    /**
     * The first call creates the service. Kotlin's default lazy mode is synchronized, so
     * concurrent first calls still get the same instance.
     */
    fun getService(): ClawService = serviceLazy.value

    // ---- Chat stream (raw okhttp) -------------------------------------------

    /**
     * Builds the OkHttp [Request] of the chat stream call without executing it.
     */
    fun buildChatStreamRequest(sessionId: Long, message: Message): Request =
        getService().chatStreamCall(ChatStreamRequest(sessionId, message))
            .request()

    // ---- Session CRUD -------------------------------------------------------

    suspend fun createSession(clawId: Long, title: String?) = safeApiCall {
        // The title may be null and is passed through as the request's name.
        getService().createSession(CreateSessionRequest(clawId = clawId, name = title))
    }

    /**
     * claw_id is passed unchanged as the service call's only argument.
     */
    suspend fun deleteSession(claw_id: Long) = safeApiCall {
        getService().deleteSession(claw_id)
    }

    suspend fun getChatHistory(
        sessionId: Long, page: Int? = null, pageSize: Int? = null, pageToken: String? = null
    ) = safeApiCall {
        getService().getChatHistory(
            sessionId,
            page       = page,
            pageSize   = pageSize,
            pageToken  = pageToken
        )
    }

    /**
     * Unlike the other paged calls, pageSize defaults to 20 rather than null, so omitting it still
     * sends a page size.
     */
    suspend fun listSessions(
        clawId: Long, page: Int? = null, pageSize: Int? = 20, pageToken: String? = null
    ) = safeApiCall {
        getService().listSessions(
            clawId,
            page       = page,
            pageSize   = pageSize,
            pageToken  = pageToken
        )
    }

    suspend fun updateSession(sessionId: Long, title: String) = safeApiCall {
        // Reuses CreateSessionRequest but sets sessionId instead of clawId, so the same body type
        // serves both create and rename.
        getService().updateSession(CreateSessionRequest(sessionId = sessionId, name = title))
    }

    // ---- Suggested questions -------------------------------------------------

    suspend fun getQuickPrompts() = safeApiCall {
        getService().getQuickPrompts()
    }

    /**
     * No defaults here, so callers must pass page and pageSize explicitly, even if null.
     */
    suspend fun getCases(tags: List<String>, page: Int?, pageSize: Int?) = safeApiCall {
        getService().getCases(tags, page, pageSize)
    }

    // ---- Claw lookup --------------------------------------------------------

    suspend fun getMyClaws(
        page: Int? = null, pageSize: Int? = null, pageToken: String? = null
    ) = safeApiCall {
        getService().getMyClaws(
            page      = page,
            pageSize  = pageSize,
            pageToken = pageToken
        )
    }

    suspend fun activateByCode(code: String) = safeApiCall {
        getService().activateByCode(ClawByCodeRequest(code))
    }

    /**
     * The session id is sent as a String. The result is wrapped with safeApiCallWithResponse after
     * toResponse(), unlike the other calls.
     */
    suspend fun shareSession(sessionId: Long, configIds: List<String>) = safeApiCallWithResponse {
        getService().shareSession(ShareSessionRequest(sessionId.toString(), configIds)).toResponse()
    }

    /**
     * The caller's nextPageToken is forwarded as the service's pageToken parameter.
     */
    suspend fun getReplaySession(
        sessionId: Long, page: Int? = null, pageSize: Int? = null, nextPageToken: String? = null
    ) = safeApiCall {
        getService().getReplaySession(
            sessionId,
            page      = page,
            pageSize  = pageSize,
            pageToken = nextPageToken
        )
    }

    // ---- Files --------------------------------------------------------------

    suspend fun listFolder(
        clawId: Long, path: String, pageSize: Int? = null, pageToken: String? = null
    ) = safeApiCall {
        getService().listFolder(clawId, path, pageSize, pageToken)
    }

    suspend fun getUploadUrl(
        clawId: Long, path: String, fileName: String, contentType: String
    ) = safeApiCall {
        // Arguments are positional, so their order must match GetUploadUrlRequest: clawId, path,
        // fileName, contentType.
        getService().getUploadUrl(GetUploadUrlRequest(clawId, path, fileName, contentType))
    }

    suspend fun getDownloadUrl(clawId: Long, path: String) = safeApiCall {
        getService().getDownloadUrl(clawId, path)
    }

    /**
     * The ItemType travels in the DeleteRequest body alongside the claw id and path.
     */
    suspend fun deleteFile(clawId: Long, path: String, type: ItemType) = safeApiCall {
        getService().deleteFile(DeleteRequest(clawId, path, type))
    }
}
