package com.brivetia.agent.feature.api.service

import com.brivetia.agent.feature.model.ShareDataResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiResponse

/**
 * 分享相关 API
 */
interface ShareService {

    /**
     * 获取分享数据
     * GET /vidu/vpp/v1/share/data/{channel}
     *
     * @param channel 渠道
     * @param bizCode 产品类型
     * @param objectId 对象 ID
     * @param objectType 对象类型
     * @param objectScene 对象场景
     */
    @GET("/vidu/vpp/v1/share/data/{channel}")
    suspend fun getShareData(
        @Path("channel") channel: String,
        @Query("biz_code") bizCode: String,
        @Query("object_id") objectId: String,
        @Query("object_type") objectType: String,
        @Query("object_scene") objectScene: String?,
    ): ApiResponse<ShareDataResponse>
}
