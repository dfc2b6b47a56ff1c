/*
 * Exposes suspend functions that each forward one call to the WorksApi Retrofit service and return
 * its outcome as a Result2. The service is built lazily from RetrofitClient.instance on first use
 * and then shared by every call. Creation detail, feedback and single-creation deletion go through
 * apiCallWithResponse, while bulk deletion and the works listing go through safeApiCall.
 */
package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.exception.apiCallWithResponse
import com.brivetia.agent.feature.api.service.WorksApi
import com.brivetia.agent.feature.model.AssetsDeleteFolderResp
import com.brivetia.agent.feature.model.AssetsDeleteRequest
import com.brivetia.agent.feature.model.AssetsFilterEnum
import com.brivetia.agent.feature.model.AssetsItem
import com.brivetia.agent.feature.model.AssetsResp
import com.brivetia.agent.feature.model.CreationDetailResponse
import com.brivetia.agent.feature.model.FeedbackRequest
import com.brivetia.agent.feature.model.OrderByEnum
import com.brivetia.agent.feature.model.SortByEnum
import com.brivetia.base.core.network.Result2
import com.brivetia.base.core.network.safeApiCall
import okhttp3.ResponseBody
import unnamed.RetrofitClient

object WorksRepository {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build only one
     * service; if createApi throws, nothing is stored and the next getApi call tries again.
     */
    private val apiLazy = lazy { createApi() }

    private fun createApi(): WorksApi = RetrofitClient.instance.create(WorksApi::class.java)

    /**
     * Every request calls this inside its wrapper block, so the first request is what triggers
     * service creation.
     */
    fun getApi(): WorksApi = apiLazy.value

    suspend fun getCreationDetail(creationId: String): Result2<CreationDetailResponse> = apiCallWithResponse {
        getApi().getCreationDetail(creationId)
    }

    suspend fun createFeedback(request: FeedbackRequest): Result2<Unit> = apiCallWithResponse {
        getApi().createFeedback(request)
    }

    suspend fun deleteCreation(creationId: String): Result2<ResponseBody> = apiCallWithResponse {
        getApi().deleteCreation(creationId)
    }

    /**
     * The selected items are sent unchanged, wrapped in a single AssetsDeleteRequest body.
     */
    suspend fun deleteWorks(workIds: List<AssetsItem>): Result2<AssetsDeleteFolderResp> = safeApiCall {
        getApi().deleteWorks(AssetsDeleteRequest(workIds))
    }

    /**
     * Paging is by token: offset is passed as pageToken, starting at "0", with 20 items per page
     * unless pageSize is given.
     */
    suspend fun getWorksList(
        offset: String = "0",
        keyword: String? = null,
        favoritesOnly: Boolean? = null,
        orderBy: OrderByEnum? = null,
        sortBy: SortByEnum? = null,
        filterTypes: List<AssetsFilterEnum>? = null,
        filterStyles: List<AssetsFilterEnum>? = null,
        filterModels: List<AssetsFilterEnum>? = null,
        filterStatuses: List<AssetsFilterEnum>? = null,
        filterTags: List<AssetsFilterEnum>? = null,
        folderId: String? = null,
        pageSize: Int = 20
    ): Result2<AssetsResp> = safeApiCall {
        // Enum arguments are sent as their filter, orderName or sortName strings, not as the enum
        // values. filterStyles, filterStatuses and filterTags have no query parameter in
        // WorksApi.worksList, so they are not sent; a null folderId lists the root.
        getApi().worksList(
            filterType = filterTypes?.map { it.filter },
            isMarked = favoritesOnly,
            orderBy = orderBy?.orderName,
            pageSize = pageSize,
            keyword = keyword,
            pageToken = offset,
            modelVersion = filterModels?.map { it.filter },
            parentId = folderId,
            sortBy = sortBy?.sortName
        )
    }
}
