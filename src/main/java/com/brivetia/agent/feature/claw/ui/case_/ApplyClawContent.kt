/*
 * Builds the apply-claw screen. ApplyClawContent collects cases from ClawCasesViewModel and wires
 * three view models into the stateless ApplyClawContentUi, which draws a case grid under a bottom
 * action section. The apply action submits a code through ClawCodeViewModel, and a reload of the
 * user's claws in ClawMainViewModel is passed as its callback. An error from ClawCodeViewModel is
 * toasted, opens ClawPassNavigator and is then cleared.
 */
package com.brivetia.agent.feature.claw.ui.case_

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.kyant.backdrop.backdrops.layerBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import com.brivetia.agent.feature.api.viewmodel.ClawCasesViewModel
import com.brivetia.agent.feature.api.viewmodel.ClawCodeViewModel
import com.brivetia.agent.feature.claw.activity.CaseDetailActivity
import com.brivetia.agent.feature.claw.viewmodel.ClawMainViewModel
import com.brivetia.agent.feature.model.ClawCase
import com.brivetia.base.core.toast.ToastHelper
import androidx.compose.runtime.LaunchedEffect
import unnamed.ApplyClawBottomActionSection
import unnamed.ClawPassNavigator

@Composable
fun ApplyClawContentUi(cases: List<ClawCase>, onLoadMore: () -> Unit, onCaseClick: (ClawCase) -> Unit, onBack: () -> Unit) {
    // The grid records into this backdrop and the bottom section reads from it. Both must get the
    // same instance.
    val rawBackdrop = rememberLayerBackdrop()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF0A0D10))
    ) {
        // Status bar padding keeps the grid below the status bar. The 100.dp bottom padding leaves
        // room for the bottom section, which overlaps the grid.
        val viewportModifier = Modifier.fillMaxSize().statusBarsPadding()
        ClawCasesGrid(
            cases,
            onLoadMore,
            onCaseClick,
            true,
            false,
            modifier = viewportModifier.layerBackdrop(rawBackdrop),
            bottomPadding = 100.dp
        )
        // The apply action is wired to onBack, which in ApplyClawContent submits the code.
        ApplyClawBottomActionSection(backdrop = rawBackdrop, modifier = Modifier.align(Alignment.BottomCenter), onApplyClaw = onBack)
    }
}

@Composable
fun ApplyClawContent(
    casesViewModel: ClawCasesViewModel = viewModel(),
    mainViewModel: ClawMainViewModel = viewModel()
) {
    val uiState by casesViewModel.uiState.collectAsState()

    // This one is created in the body rather than taken as a parameter, so callers cannot supply
    // their own.
    val clawCodeViewModel: ClawCodeViewModel = viewModel()


    val context = LocalContext.current
    // A refused activation is shown, and leads to the ClawPass purchase (when the payments module is there).
    val codeError = clawCodeViewModel.uiState.collectAsState().value.error
    // The effect is keyed on the error, so it runs each time the error changes. Because clearError
    // resets it, the same message arriving again still changes the key and shows again.
    LaunchedEffect(codeError) {
        if (codeError != null) {
            ToastHelper.show(codeError)
            ClawPassNavigator.open(context)
            clawCodeViewModel.clearError()
        }
    }

    val cases = uiState.cases

    ApplyClawContentUi(
        cases = cases,
        onLoadMore = {
            casesViewModel.loadMore()
        },
        onCaseClick = { case ->
            CaseDetailActivity.start(context, case)
        },
        onBack = {
            clawCodeViewModel.submitCode {
                // Passed to submitCode as its callback, so the claw list reload is left to
                // submitCode to trigger.
                mainViewModel.loadMyClaws()
            }
        }
    )
}
