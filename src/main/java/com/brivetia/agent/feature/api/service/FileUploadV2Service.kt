package com.brivetia.agent.feature.api.service

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import unnamed.CreateUploadV2Request
import unnamed.FinishUploadV2Request

/**
 * v2 上传相关
 */
interface FileUploadV2Service {

    /** 创建上传 */
    @POST("tools/vpp/v2/files/uploads")
    suspend fun createUpload(@Body body: CreateUploadV2Request): Any

    /** 完成上传 */
    @PUT("tools/vpp/v2/files/uploads/{id}/finish")
    suspend fun finishUpload(@Path("id") id: String, @Body body: FinishUploadV2Request): Any
}
