package com.brivetia.agent.feature.common.ui.component

import androidx.compose.runtime.Composable
import unnamed.ToastState

/**
 * Place at the end of a screen's content: the screen's toast slides in at its top while
 * [state] is visible and hides itself after [durationMillis].
 */
@Composable
fun ViduToastHost(state: ToastState, durationMillis: Long = 2500L) {
    ViduToast(state, durationMillis)
}
