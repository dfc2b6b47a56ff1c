/*
 * Maps the claw account, session, chat, file and case endpoints to Retrofit calls, all under
 * /claw/v1/claw. Listing sessions and the file download and list calls are keyed by a claw ID,
 * while history, replay and deletion are keyed by a session ID. Paged calls take nullable pager
 * fields, and Retrofit drops a null field from the URL. chatStreamCall is the only method that is
 * not a suspend function: it returns an unstarted Call that the caller must execute or enqueue.
 */
package com.brivetia.agent.feature.api.service

import com.brivetia.agent.feature.model.ChatStreamRequest
import com.brivetia.agent.feature.model.ClawByCodeRequest
import com.brivetia.agent.feature.model.ClawByCodeResponse
import com.brivetia.agent.feature.model.ClawCasesResponse
import com.brivetia.agent.feature.model.ClawListResponse
import com.brivetia.agent.feature.model.ClawQuickPromptsResponse
import com.brivetia.agent.feature.model.CreateFolderReply
import com.brivetia.agent.feature.model.CreateFolderRequest
import com.brivetia.agent.feature.model.CreateSessionReply
import com.brivetia.agent.feature.model.CreateSessionRequest
import com.brivetia.agent.feature.model.DeleteReply
import com.brivetia.agent.feature.model.DeleteRequest
import com.brivetia.agent.feature.model.GetChatHistoryReply
import com.brivetia.agent.feature.model.GetDownloadUrlReply
import com.brivetia.agent.feature.model.GetReplaySessionReply
import com.brivetia.agent.feature.model.GetUploadUrlReply
import com.brivetia.agent.feature.model.GetUploadUrlRequest
import com.brivetia.agent.feature.model.ListFolderReply
import com.brivetia.agent.feature.model.ListSessionsReply
import com.brivetia.agent.feature.model.ShareSessionReply
import com.brivetia.agent.feature.model.ShareSessionRequest
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiResponse

/**
 * Claw API Service Interface
 *
 * API Base: /claw/v1/claw
 */
interface ClawService {

    // ====== Claw APIs ======

    @GET("/claw/v1/claw/my")
    suspend fun getMyClaws(
        @Query("pager.page") page: Int?,
        @Query("pager.pagesz") pageSize: Int?,
        @Query("pager.page_token") pageToken: String?,
    ): ClawListResponse

    /**
     * Returns its model directly rather than through ApiResponse, so a non-2xx status surfaces as
     * a Retrofit HttpException from the suspend call.
     */
    @POST("/claw/v1/claw/by-code")
    suspend fun activateByCode(
        @Body request: ClawByCodeRequest,
    ): ClawByCodeResponse

    // ====== Session APIs ======

    @POST("/claw/v1/claw/session")
    suspend fun createSession(
        @Body request: CreateSessionRequest,
    ): CreateSessionReply

    /**
     * Shares the path and the CreateSessionRequest body with createSession; only the PATCH verb
     * differs.
     */
    @PATCH("/claw/v1/claw/session")
    suspend fun updateSession(
        @Body request: CreateSessionRequest,
    ): CreateSessionReply

    @GET("/claw/v1/claw/sessions")
    suspend fun listSessions(
        @Query("claw_id") clawId: Long,
        @Query("pager.page") page: Int?,
        @Query("pager.pagesz") pageSize: Int?,
        @Query("pager.page_token") pageToken: String?,
    ): ListSessionsReply

    /**
     * The session ID is put into the path as its decimal string. The ResponseBody comes back
     * unparsed, so the caller holds it and should close it.
     */
    @DELETE("/claw/v1/claw/session/{session_id}")
    suspend fun deleteSession(
        @Path("session_id") sessionId: Long,
    ): okhttp3.ResponseBody

    @GET("/claw/v1/claw/session/replay")
    suspend fun getReplaySession(
        @Query("session_id") sessionId: Long,
        @Query("pager.page") page: Int?,
        @Query("pager.pagesz") pageSize: Int?,
        @Query("pager.page_token") pageToken: String?,
    ): GetReplaySessionReply

    /**
     * This is the only session call whose reply is wrapped in ApiResponse.
     */
    @POST("/claw/v1/claw/session/share")
    suspend fun shareSession(
        @Body request: ShareSessionRequest,
    ): ApiResponse<ShareSessionReply>

    // ====== Chat APIs ======

    @POST("/claw/v1/claw/chat/stream")
    fun chatStreamCall(
        @Body request: ChatStreamRequest,
    ): Call<ResponseBody>

    /**
     * Uses the same nullable pager as replay, so passing all nulls sends only session_id.
     */
    @GET("/claw/v1/claw/chat/history")
    suspend fun getChatHistory(
        @Query("session_id") sessionId: Long,
        @Query("pager.page") page: Int?,
        @Query("pager.pagesz") pageSize: Int?,
        @Query("pager.page_token") pageToken: String?,
    ): GetChatHistoryReply

    // ====== File APIs ======

    @POST("/claw/v1/claw/files/upload-url")
    suspend fun getUploadUrl(
        @Body request: GetUploadUrlRequest,
    ): GetUploadUrlReply

    /**
     * filePath is sent as a URL-encoded query value, not a path segment, so slashes inside it do
     * not change the route.
     */
    @GET("/claw/v1/claw/files/download-url")
    suspend fun getDownloadUrl(
        @Query("claw_id") clawId: Long,
        @Query("file_path") filePath: String,
    ): GetDownloadUrlReply

    /**
     * This pager has a size and a token but no page number, so paging here works only by token.
     */
    @GET("/claw/v1/claw/files/list")
    suspend fun listFolder(
        @Query("claw_id") clawId: Long,
        @Query("folder_path") folderPath: String,
        @Query("pager.pagesz") pageSize: Int?,
        @Query("pager.page_token") pageToken: String?,
    ): ListFolderReply

    @POST("/claw/v1/claw/files/folders")
    suspend fun createFolder(
        @Body request: CreateFolderRequest,
    ): CreateFolderReply

    @POST("/claw/v1/claw/files/delete")
    suspend fun deleteFile(
        @Body request: DeleteRequest,
    ): DeleteReply

    // ====== Other APIs ======

    @GET("/claw/v1/claw/quick-prompts")
    suspend fun getQuickPrompts(): ClawQuickPromptsResponse

    /**
     * Each tag becomes its own tags query parameter, so listOf("a", "b") sends tags=a&tags=b and
     * an empty list sends no tags at all.
     */
    @GET("/claw/v1/claw/cases")
    suspend fun getCases(
        @Query("tags") tags: List<String>,
        @Query("pager.page") page: Int?,
        @Query("pager.pagesz") pageSize: Int?,
    ): ClawCasesResponse
}
