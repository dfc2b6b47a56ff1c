// Stands in for UltraSwipeRefresh's state: the refreshing and loading flags and the current pull offset.
package com.king.ultraswiperefresh

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Stable
class UltraSwipeRefreshState(isRefreshing: Boolean, isLoading: Boolean) {
    var isRefreshing: Boolean by mutableStateOf(isRefreshing)

    var isLoading: Boolean by mutableStateOf(isLoading)

    /** Pull in px: positive while the header shows, negative while the footer shows. */
    var indicatorOffset: Float by mutableFloatStateOf(0f)
        internal set
}

@Composable
fun rememberUltraSwipeRefreshState(): UltraSwipeRefreshState =
    remember { UltraSwipeRefreshState(isRefreshing = false, isLoading = false) }
