package com.brivetia.agent.feature.common.util

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import unnamed.CreateUploadRequest
import unnamed.CreateUploadResponse
import unnamed.FinishUploadRequest
import unnamed.FinishUploadResponse

/**
 * 文件上传 Retrofit API。
 */
interface FileUploadApi {

    /**
     * 创建上传单。
     *
     * @param body 上传所需的文件元数据。
     */
    @POST("tools/vpp/v1/files/uploads")
    suspend fun createUpload(@Body body: CreateUploadRequest): CreateUploadResponse

    /**
     * 完成上传。
     *
     * @param id   创建上传时返回的上传单 id，作为路径参数。
     * @param body 完成上传的请求体。
     */
    @PUT("tools/vpp/v1/files/uploads/{id}/finish")
    suspend fun finishUpload(
        @Path("id") id: String,
        @Body body: FinishUploadRequest
    ): FinishUploadResponse
}
