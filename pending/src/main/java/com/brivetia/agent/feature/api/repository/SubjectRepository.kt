package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.service.ApiService
import com.brivetia.agent.feature.model.SubjectListResponse
import com.brivetia.base.core.network.safeFlow
import kotlinx.coroutines.flow.Flow
import unnamed.RetrofitClient

/**
 * Subject Repository
 * Handles Subject-related network requests
 */
object SubjectRepository {

    /**
     * This object keeps its own lazily created ApiService, separate from CreationRepository's
     * field.
     */
    private val apiService: ApiService by lazy {
        RetrofitClient.instance.create(ApiService::class.java)
    }

    /**
     * Get subject list
     * @param keyword Optional keyword for search
     * @param pageSize Page size, default 20
     * @return Flow of the subject list and pagination info
     */
    suspend fun getSubjectList(
        keyword: String? = null,
        pageSize: Int = 20
    ): Flow<SubjectListResponse> {
        return safeFlow {
            apiService.getSubjectList(keyword, pageSize)
        }
    }

    /**
     * Get hot subjects list
     * @param keyword Optional keyword for search
     * @param pageSize Page size
     * @param refresh Whether to refresh (load new data)
     * @return Flow of the hot subject list and pagination info
     */
    suspend fun getHotSubjects(
        keyword: String? = null,
        pageSize: Int = 30,
        refresh: Boolean = false
    ): Flow<SubjectListResponse> {
        return safeFlow {
            val response = apiService.getHotSubjects(
                keyword = keyword,
                pageSize = pageSize,
                refresh = refresh
            )
            // Extract SubjectElement list from ShareElementItem list
            val subjects = response.shareElements.map { it.element }
            // Only each item's element is kept, and the other fields of the share item are
            // dropped. An empty shareElements gives an empty subjects list. nextPageToken is
            // passed on unchanged for the next page request.
            SubjectListResponse(
                subjects = subjects,
                nextPageToken = response.nextPageToken
            )
        }
    }
}
