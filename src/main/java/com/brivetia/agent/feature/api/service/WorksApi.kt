/*
 * Retrofit interface for a user's stored works and folders: paged listing and tree queries, plus
 * creating, updating, moving and deleting items under /infer/vpp/v1/storage, with favorites and
 * feedback under /tools and creation detail and deletion under /vidu. Retrofit builds the
 * implementation, and each suspend function makes one request and returns the parsed body. For
 * these body-returning suspend functions, Retrofit throws HttpException on a non-2xx status.
 * Storage calls return their own response models, while the other calls wrap their payload in
 * ApiResponse. In worksList, null query values are left out of the URL and each list element is
 * sent as a repeated key, so filterType ["a","b"] becomes filter_type=a&filter_type=b. pageSize
 * falls back to 20, and parentId has no default, so every caller must pass it, even as null.
 * worksTree takes all five paging values as non-null, so each one always appears in its URL.
 */
package com.brivetia.agent.feature.api.service

import com.brivetia.agent.feature.model.AssetsCreateFolderRequest
import com.brivetia.agent.feature.model.AssetsCreateFolderResp
import com.brivetia.agent.feature.model.AssetsDeleteFolderResp
import com.brivetia.agent.feature.model.AssetsDeleteRequest
import com.brivetia.agent.feature.model.AssetsMoveFolderResp
import com.brivetia.agent.feature.model.AssetsMoveRequest
import com.brivetia.agent.feature.model.AssetsResp
import com.brivetia.agent.feature.model.AssetsTreeResp
import com.brivetia.agent.feature.model.AssetsUpdateFolderResp
import com.brivetia.agent.feature.model.AssetsUpdateItem
import com.brivetia.agent.feature.model.CreationDetailResponse
import com.brivetia.agent.feature.model.FavoriteRequest
import com.brivetia.agent.feature.model.FeedbackRequest

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import unnamed.ApiResponse

/**
 * 作品/资产相关 API 接口
 *
 * 对应 /infer/vpp/v1/storage/... 路径下的文件列表、文件夹树等操作。
 */
interface WorksApi {

    /**
     * 删除作品 / 文件夹
     */
    @POST("/infer/vpp/v1/storage/delete")
    suspend fun deleteWorks(@Body deleteRequest: AssetsDeleteRequest): AssetsDeleteFolderResp

    /**
     * 更新文件夹
     */
    @PUT("/infer/vpp/v1/storage/{id}")
    suspend fun updateFolder(
        @Path("id") id: String,
        @Body updateItem: AssetsUpdateItem
    ): AssetsUpdateFolderResp

    /**
     * 移动文件夹 / 作品
     */
    @POST("/infer/vpp/v1/storage/move")
    suspend fun moveWorks(@Body moveItems: AssetsMoveRequest): AssetsMoveFolderResp

    /**
     * 创建文件夹
     */
    @POST("/infer/vpp/v1/storage/folder")
    suspend fun createFolder(@Body createFolder: AssetsCreateFolderRequest): AssetsCreateFolderResp

    /**
     * 获取文件列表
     *
     * 查询参数包括：
     * - parent_id: 父文件夹 ID
     * - pager.page / pager.pagesz / pager.page_token / pager.order_by
     * - created_at.from / created_at.to
     * - is_marked / is_posted
     * - resolution / ratio / task_type / filter_type / model_version
     * - search_keyword / order_by / sort_by
     *
     * 为 null 的字段不会出现在最终 URL 上。
     */
    @GET("/infer/vpp/v1/storage/list")
    suspend fun worksList(
        @Query("created_at.from") from: String? = null,
        @Query("created_at.to") to: String? = null,
        @Query("filter_type") filterType: List<String>? = null,
        @Query("is_marked") isMarked: Boolean? = null,
        @Query("model_version") modelVersion: List<String>? = null,
        @Query("order_by") orderBy: String? = null,
        @Query("task_type") taskType: List<String>? = null,
        @Query("pager.order_by") pageOrderBy: String? = null,
        @Query("pager.page") page: Int? = null,
        @Query("pager.pagesz") pageSize: Int = 20,
        @Query("pager.page_token") pageToken: String? = null,
        @Query("parent_id") parentId: String?,
        @Query("ratio") ratio: List<String>? = null,
        @Query("resolution") resolution: List<String>? = null,
        @Query("search_keyword") keyword: String? = null,
        @Query("sort_by") sortBy: String? = null,
        @Query("is_posted") isPosted: String? = null
    ): AssetsResp

    /**
     * 获取文件树
     */
    @GET("/infer/vpp/v1/storage/tree")
    suspend fun worksTree(
        @Query("parent_id") parentId: String,
        @Query("pager.order_by") orderBy: String,
        @Query("pager.page") page: Int,
        @Query("pager.page_token") pageToken: String,
        @Query("pager.pagesz") pagesz: Int
    ): AssetsTreeResp

    /**
     * 收藏/取消收藏
     */
    @POST("/tools/vpp/v1/favors/batch")
    suspend fun favorite(@Body request: FavoriteRequest): ApiResponse<Unit>

    /**
     * Sends a FeedbackRequest as the JSON body. Like favorite, it uses the /tools prefix rather
     * than the storage paths. The ApiResponse<Unit> result carries no payload, so callers can only
     * learn from the wrapper whether the server accepted the feedback.
     */
    @POST("/tools/vpp/v1/feedbacks")
    suspend fun createFeedback(@Body request: FeedbackRequest): ApiResponse<Unit>

    /**
     * 删除作品
     */
    @DELETE("/vidu/vpp/v1/creations/{id}")
    suspend fun deleteCreation(
        @Path("id") id: String
    ): ApiResponse<okhttp3.ResponseBody>

    /**
     * 获取作品详情
     */
    @GET("/vidu/vpp/v1/creations/{id}/detail")
    suspend fun getCreationDetail(
        @Path("id") id: String
    ): ApiResponse<CreationDetailResponse>

}
