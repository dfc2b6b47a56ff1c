/*
 * Shows the user's credit balance and a paged list of credit records on a Compose screen, keeping
 * the loading, paging and error flags in Compose state so the screen redraws when they change.
 * onCreate attaches the view model observers and then calls refreshData. That call asks for the
 * balance and the first page of records. loadMore asks for later pages. Each result handler
 * updates the list and clears the loading flags. The screen's pull-to-refresh and retry actions
 * call refreshData again, and its end-of-list action calls loadMore.
 */
package com.brivetia.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity
import com.brivetia.agent.feature.model.UserCredits
import com.brivetia.agent.feature.model.UserCreditsRecords
import com.brivetia.base.core.toast.ToastHelper
import com.brivetia.base.core.util.livedata.StateLiveData

class CreditsRecordsActivity : BaseViduComposeActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CreditsRecordsActivity::class.java))
        }
    }

    private val userViewModel: UserViewmodel by viewModels()
    private val creditMap = mutableStateMapOf<String, String>()

    private var credits by mutableStateOf<UserCredits?>(null)
    private var creditRecords by mutableStateOf<List<UserCreditsRecords.Record>>(emptyList())

    // UI states
    private var isRefreshing by mutableStateOf(false)
    private var isLoadingMore by mutableStateOf(false)
    /**
     * Starts true and is set back to true on every refresh, so paging is allowed until the view
     * model's creditsRecordsHasMore says otherwise after a page arrives.
     */
    private var hasMoreData by mutableStateOf(true)
    /**
     * True at creation so the first frame shows the loading state; later refreshes turn it on
     * again only when the list is empty.
     */
    private var isInitialLoading by mutableStateOf(true)
    private var errorMsg by mutableStateOf<String?>(null)

    @Composable
    override fun RenderContent() {
        CreditsRecordsScreen(
            credits = credits,
            list = creditRecords,
            err = creditMap,
            isLoading = isInitialLoading,
            isRefreshing = isRefreshing,
            isLoadingMore = isLoadingMore,
            hasMore = hasMoreData,
            loadMoreError = errorMsg,
            onBack = {
                finish()
            },
            onRefresh = ::refreshData,
            onLoadMore = ::loadMore,
            onRetry = ::refreshData
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers are attached before the first requests are made.
        initObservers()

        // Initial data load
        refreshData()
    }

    private fun initObservers() {
        userViewModel.userCreditsRecordsLiveData.observe(
            this,
            ::onCreditRecordsStart,
            ::onCreditRecordsLoaded,
            ::onCreditRecordsFailed
        )

        userViewModel.queryCreditsLiveData.observe(this, ::onCreditsStart, ::onCreditsLoaded, ::ignoreCreditsError)
    }

    private fun onCreditRecordsStart() {
    }

    private fun onCreditRecordsLoaded(creditsRecords: UserCreditsRecords) {
        // Update credit records with new data
        creditRecords = if (userViewModel.isCreditsRecordsRefreshing) {
            creditsRecords.records
        } else {
            creditRecords + creditsRecords.records
        }

        hasMoreData = userViewModel.creditsRecordsHasMore

        // Update loading states
        isRefreshing = false
        isLoadingMore = false
        isInitialLoading = false
        errorMsg = null
    }

    private fun onCreditRecordsFailed(errorResponse: StateLiveData.ErrorResponse) {
        // 获取错误信息
        ToastHelper.showToast(errorResponse.msg)

        // Update loading states
        isRefreshing = false
        isLoadingMore = false
        isInitialLoading = false

        // 只有在没有积分记录数据时才设置为错误页面
        if (creditRecords.isEmpty()) {
            // 显示具体的错误信息
            errorMsg = errorResponse.msg
        }
    }

    private fun ignoreCreditsError(error: StateLiveData.ErrorResponse) {
    }

    private fun onCreditsStart() {
    }

    private fun onCreditsLoaded(credits: UserCredits) {
        this.credits = credits
    }

    fun loadMore() {
        // Blocks a second page request while a refresh or another load-more is in flight, and
        // stops once the last page has been reported.
        if (!isRefreshing && !isLoadingMore && hasMoreData) {
            isLoadingMore = true
            userViewModel.userCreditsRecords(false)
        }
    }

    fun refreshData() {
        // Reset state for fresh start
        hasMoreData = true

        // Show loading state for fresh refresh
        isRefreshing = true
        isLoadingMore = false
        errorMsg = null

        // Show initial loading only if no existing data
        if (creditRecords.isEmpty()) {
            isInitialLoading = true
        }

        // Load credits
        userViewModel.queryCredits()

        // Load credit records
        userViewModel.userCreditsRecords(true)
    }
}
