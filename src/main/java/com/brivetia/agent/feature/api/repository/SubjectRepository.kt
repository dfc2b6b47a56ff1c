package com.brivetia.agent.feature.api.repository

import com.brivetia.agent.feature.api.service.ApiService
import com.brivetia.agent.feature.model.SubjectListResponse
import com.brivetia.base.core.network.request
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
     * @param pageToken Page token, null for the first page
     * @param pageSize Page size, default 20
     * @return Flow of the subject list and pagination info
     */
    suspend fun getMySubjectList(
        pageToken: String? = null,
        pageSize: Int = 20
    ): Flow<SubjectListResponse> {
        return request {
            apiService.getSubjectList(pageToken, pageSize)
        }
    }

    /**
     * Get hot subjects list
     * @param pageToken Page token, null for the first page
     * @param pageSize Page size
     * @param refresh Whether to refresh (load new data); the service takes no such parameter
     * @return Flow of the hot subject list and pagination info
     */
    suspend fun getHotSubjectList(
        pageToken: String? = null,
        pageSize: Int = 30,
        refresh: Boolean = false
    ): Flow<SubjectListResponse> {
        return request {
            val response = apiService.getHotSubjects(
                pageToken = pageToken,
                pageSize = pageSize
            )
            // Extract SubjectElement list from ShareElementItem list
            val subjects = response.shareElements.map { it.element }
            // Only each item's element is kept, and the other fields of the share item are
            // dropped. An empty shareElements gives an empty subjects list. nextPageToken is
            // passed on unchanged for the next page request.
            SubjectListResponse(
                elements = subjects,
                nextPageToken = response.nextPageToken
            )
        }
    }
}
