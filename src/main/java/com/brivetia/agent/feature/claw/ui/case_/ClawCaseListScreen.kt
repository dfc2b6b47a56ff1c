/*
 * Shows a paged list of claw cases in a staggered grid with pull-to-refresh and load-more.
 * ClawCaseListScreen collects the view model's UI state and passes it, with the view model's
 * refresh and loadMore as callbacks, to ClawCaseListScreenUi, which only draws what it is given.
 * Tapping a case starts CaseDetailActivity for it.
 */
package com.brivetia.agent.feature.claw.ui.case_

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivetia.agent.feature.api.viewmodel.ClawCasesViewModel
import com.brivetia.agent.feature.claw.activity.CaseDetailActivity
import com.brivetia.agent.feature.common.compos.RefreshableBox
import com.brivetia.agent.feature.model.ClawCase
import unnamed.ClawsUiState
import unnamed.CommonTitleBarContent
import unnamed.DrawableIds
import unnamed.StringResourceIds as StringResourceIds2

/**
 * Gets its view model from the Compose viewModel() factory unless the caller passes one.
 */
@Composable
fun ClawCaseListScreen(
    onBack: () -> Unit,
    viewModel: ClawCasesViewModel = androidx.lifecycle.viewmodel.compose.viewModel(),
) {
    // The context is read during composition so the click lambda can use it later to start the
    // detail activity.
    val ctx = LocalContext.current
    // Each new state the view model emits recomposes the screen.
    val state by viewModel.uiState.collectAsState()
    ClawCaseListScreenUi(
        uiState = state,
        onBack = onBack,
        onRefresh = viewModel::refresh,
        onLoadMore = viewModel::loadMore,
        onCaseClick = { CaseDetailActivity.start(ctx, it) },
    )
}

/**
 * Holds no data state of its own, so it can be driven by any fixed ClawsUiState.
 */
@Composable
fun ClawCaseListScreenUi(
    uiState: ClawsUiState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onCaseClick: (ClawCase) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same grid state goes to both RefreshableBox and ClawCasesGrid, so both work from one
    // scroll position.
    val gridState = rememberLazyStaggeredGridState()
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFF0A0D10)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This empty Spacer takes the height of the status bar inset, which pushes the title bar
        // below the status bar.
        Spacer(modifier = Modifier.statusBarsPadding())
        CommonTitleBarContent(
            title = stringResource(StringResourceIds2.claw_case_list_title),
            onBackClick = onBack,
            backIcon = DrawableIds.common_ic_back,
        )
        // weight(1f) gives this box all the height left under the title bar, and load-more is
        // turned off once isEnd is true.
        RefreshableBox(
            refreshing = uiState.isRefreshing,
            loading = uiState.isLoadingMore,
            onRefresh = onRefresh,
            onLoadMore = onLoadMore,
            loadMoreEnabled = !uiState.isEnd,
            staggeredGridState = gridState,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            content = {
                ClawCasesGrid(
                    list = uiState.cases,
                    onLoadMore = onLoadMore,
                    onCaseClick = onCaseClick,
                    isLoading = uiState.isLoadingMore,
                    hasMore = !uiState.isEnd,
                    state = gridState,
                )
            },
        )
    }
}
