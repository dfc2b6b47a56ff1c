/*
 * Shows a top-of-screen toast in two ways: a global function that hands the content to ToastHelper
 * after dropping quick repeats, and a composable driven by a ToastState that the caller holds.
 * Both paths draw through ViduToastContent, which styles the icon and background from the
 * ToastType. The global path reads and updates the three module-level fields below, while the
 * composable path keeps visibility in ToastState and hides itself after a delay.
 */
package com.brivetia.agent.feature.common.ui.component

import android.os.SystemClock
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.base.core.toast.ToastHelper
import unnamed.ToastState

/**
 * Record the last toast actually shown; they change only when a toast passes the repeat check.
 */
private var lastMessage: String? = null
private var lastType: ToastType? = null
private var lastShownTime = 0L

/**
 * 显示顶部 Toast。
 *
 * @param message Toast 文案
 * @param type Toast 类型
 *
 * 1.5 秒内相同 message + type 的 toast 只显示第一个，后续静默丢弃。
 */
fun showViduToast(message: String, type: ToastType) {
    // Blank or whitespace-only messages are never shown and leave the repeat state untouched.
    if (message.isBlank()) return
    // elapsedRealtime is monotonic, so changing the wall clock cannot shorten or extend the
    // window.
    val now = SystemClock.elapsedRealtime()
    // A toast passes if its text or type differs, or if 1500 ms have elapsed since the last shown
    // one. For example, with one shown at 1000 ms, the same toast at 2400 ms is dropped and at
    // 2500 ms is shown; dropped calls never restart the window.
    if (message != lastMessage || type != lastType || now - lastShownTime >= 1500L) {
        lastMessage = message
        lastType = type
        lastShownTime = now
        // ToastHelper takes the composable in its compiled form (Composer, changed flags).
        val content: @Composable () -> Unit = { ViduToastContent(message, type) }
        @Suppress("UNCHECKED_CAST")
        ToastHelper.show(49, 0, content as Function2<Composer, Int, Unit>)
    }
}

/**
 * Alias that applies the same blank and repeat checks.
 */
fun showToast(message: String, type: ToastType) = showViduToast(message, type)

@Composable
fun rememberViduToastState(): ToastState = remember { ToastState() }

@Composable
fun ViduToast(
    state: ToastState,
    durationMillis: Long = 2500L
) {
    // 自动定时隐藏逻辑
    LaunchedEffect(state.isVisible, state.message) {
        if (state.isVisible) {
            kotlinx.coroutines.delay(durationMillis)
            state.hide()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 5.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        AnimatedVisibility(
            visible = state.isVisible,
            // enter: { -it } 即为从自身高度上方滑入
            enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
            // exit: { -it } 为平滑向上隐去
            exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
        ) {
            ViduToastContent(
                message = state.message,
                type = state.toastType
            )
        }
    }
}

@Composable
private fun ViduToastContent(
    message: String,
    type: ToastType
) {
    val shape = RoundedCornerShape(16.dp)

    Row(
        modifier = Modifier
            .widthIn(max = 300.dp)
            .statusBarsPadding()
            .border(0.5.dp, Color.White.copy(alpha = 0.1f), shape)
            .background(type.backgroundColor, shape)
            .padding(horizontal = 18.dp, vertical = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(type.iconRes),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = message,
            color = Color.White,
            fontSize = 14.sp,
            lineHeight = 20.sp
        )
    }
}
