/*
 * Shows a case replay as a chat. CaseReplayScreen loads data through CaseReplayViewModel and
 * observes its uiState, while CaseReplayScreenUi only draws whatever state it is given. The load
 * starts once for each id, and the same loadReplay call is used as the retry action. The screen
 * stacks a title bar above a loading/error area that holds the message list, and draws a bottom
 * action section over the lower edge of that list.
 */
package com.brivetia.agent.feature.claw.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.brivetia.agent.feature.claw.viewmodel.CaseReplayViewModel
import unnamed.CaseReplayBottomActionSection
import unnamed.CaseReplayUiState
import unnamed.ClawChatMessageList
import unnamed.CommonTitleBarContent
import unnamed.DrawableIds
import unnamed.stateLayout

@Composable
fun CaseReplayScreen(
    id: Long,
    title: String,
    onBack: () -> Unit,
    viewModel: CaseReplayViewModel = viewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    // The effect is keyed on id, so loadReplay runs on first composition and runs again only if id
    // changes, not on every recomposition.
    LaunchedEffect(id) {
        viewModel.loadReplay(id)
    }
    CaseReplayScreenUi(
        title = title,
        uiState = uiState,
        onBack = onBack,
        onRetry = {
            viewModel.loadReplay(id)
        },
    )
}

@Composable
fun CaseReplayScreenUi(
    title: String,
    uiState: CaseReplayUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The list state is created here, above stateLayout, so the scroll position is kept across
    // recompositions of this screen.
    val listState = rememberLazyListState()
    Box(
        modifier = modifier.fillMaxSize().background(Color(0xFF0A0D10)),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CommonTitleBarContent(
                title = title,
                onBackClick = onBack,
                backIcon = DrawableIds.ic_top_menu,
            )
            // weight(1f) gives this area all the height left under the title bar. The loading flag
            // and error message from uiState are passed in together with onRetry.
            stateLayout(
                isLoading = uiState.isLoading,
                error = uiState.errorMessage,
                modifier = Modifier.weight(1f),
                onRetry = onRetry,
            ) {
                // The replay list is always given sessionId 0L and an empty background-click
                // handler. bottomSpacing of 148.dp leaves space at the bottom of the list, where
                // CaseReplayBottomActionSection is drawn over it.
                ClawChatMessageList(
                    messages = uiState.items,
                    listState = listState,
                    sessionId = 0L,
                    onBackgroundClick = {},
                    bottomSpacing = 148.dp,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
        // This section sits in the Box, not the Column, so it overlays the list at bottom center
        // instead of taking its own layout space.
        CaseReplayBottomActionSection(
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}
