/*
 * Keeps two independently paged subject lists, hot and the user's own, as Compose state that the
 * UI observes. Each load method checks its list's loading and has-more flags, launches a
 * coroutine, fetches one page using the saved token, and appends the returned elements. A refresh
 * starts again from a null token. It clears the list only when a page arrives, so a failed refresh
 * leaves the old items in place.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.brivetia.agent.feature.api.exception.collectFlow
import com.brivetia.agent.feature.api.exception.failure
import com.brivetia.agent.feature.api.repository.SubjectRepository
import com.brivetia.agent.feature.model.SubjectElement
import com.brivetia.base.core.ui.base.BaseFrameViewModel

class SubjectViewModel : BaseFrameViewModel() {
    val hotSubjects = mutableStateListOf<SubjectElement>()
    var hotNextPageToken: String? = null
    var hotLoading by mutableStateOf(false)
    var hotHasMore by mutableStateOf(true)

    val mySubjects = mutableStateListOf<SubjectElement>()
    var myNextPageToken: String? = null
    var myLoading by mutableStateOf(false)
    var myHasMore by mutableStateOf(true)

    fun loadHotSubjects(isRefresh: Boolean = false) {
        // A refresh skips the has-more check but not the loading check, so a refresh requested
        // while a page is in flight is dropped.
        if (hotLoading || (!isRefresh && !hotHasMore)) return

        launch {
            hotLoading = true
            val token = if (isRefresh) null else hotNextPageToken

            // The page size is left at the repository's default.
            SubjectRepository.getHotSubjectList(
                token,
                refresh = isRefresh
            ).failure { exception ->
                hotLoading = false
            }.collectFlow { response ->
                if (isRefresh) {
                    hotSubjects.clear()
                }
                hotSubjects.addAll(response.elements)
                hotNextPageToken = response.nextPageToken
                // A null or empty next token marks the last page: later non-refresh calls then
                // return early until a refresh resets paging.
                hotHasMore = !response.nextPageToken.isNullOrEmpty()
                hotLoading = false
            }
        }
    }

    fun loadMySubjects(isRefresh: Boolean = false) {
        // Same checks as the hot list, applied to the my-list flags.
        if (myLoading || (!isRefresh && !myHasMore)) return

        launch {
            myLoading = true
            val token = if (isRefresh) null else myNextPageToken

            // The page size is left at the repository's default.
            SubjectRepository.getMySubjectList(
                token
            ).failure { exception ->
                myLoading = false
            }.collectFlow { response ->
                if (isRefresh) {
                    mySubjects.clear()
                }
                mySubjects.addAll(response.elements)
                myNextPageToken = response.nextPageToken
                myHasMore = !response.nextPageToken.isNullOrEmpty()
                myLoading = false
            }
        }
    }
}
