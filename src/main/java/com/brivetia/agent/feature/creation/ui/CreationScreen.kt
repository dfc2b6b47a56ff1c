/*
 * Draws only InputSecondaryScreen, with no parameters, state or layout of its own.
 */
package com.brivetia.agent.feature.creation.ui

import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.runtime.Composable

/**
 * 创作 Tab（应用默认 Tab）：输入页本身，包含背景、积分、输入区与预览。
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
fun CreationScreen() {
    InputSecondaryScreen()
}
