/*
 * Builds the secondary creation input screen: a blurred background band, a top bar with login
 * state and credits, a bottom prompt input area, and a full-screen image preview layered above
 * them. Login state and credits are read once from UserSessionManager and then kept current by
 * three FlowEventBus listeners. Clicking a resource in the input area stores a PreviewRequest in
 * preview. That swaps the input area out for ImagePreviewOverlay. Back or dismiss clears preview,
 * and lastPreview keeps the overlay content alive while it fades out.
 */
package com.brivetia.agent.feature.creation.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.brivetia.agent.feature.creation.data.PresetPromptExample
import com.brivetia.agent.feature.creation.ui.widget.CreationInputArea
import com.brivetia.agent.feature.creation.viewmodel.CreationIntent
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel
import com.brivetia.agent.feature.model.UserInfo
import com.brivetia.agent.feature.model.UserLogin
import com.brivetia.base.core.util.FlowEventBus
import com.brivetia.base.core.util.KeyboardUtils
import kotlinx.coroutines.flow.filterIsInstance
import unnamed.BlurredImage
import unnamed.CreationTopBar
import unnamed.DrawableIds
import unnamed.LoginRouterProvider
import unnamed.PreviewRequest
import unnamed.SettingRouterProvider
import unnamed.UserSessionManager

/**
 * 创作二级输入页：背景、顶部栏、底部输入区与沉浸式图片预览
 */
@Composable
@ExperimentalSharedTransitionApi
fun InputSecondaryScreen(example: PresetPromptExample? = null) {
    val context = LocalContext.current
    // The ViewModel is resolved from the nearest ViewModelStoreOwner, so it survives recomposition
    // and is shared with CreationInputArea through the parameter below.
    val creationViewModel = viewModel<CreationViewModel>()

    // 应用预设示例
    androidx.compose.runtime.LaunchedEffect(example) {
        // Re-runs whenever example changes; a null example dispatches nothing, so the input keeps
        // its current state.
        example?.let { creationViewModel.dispatch(CreationIntent.ApplyExample(it)) }
    }

    // 监听登录状态变化
    val isLoggedIn = remember { mutableStateOf(UserSessionManager.isLoggedIn()) }
    // remember keeps these initial session values across recompositions, so later changes reach
    // the screen only through the event-bus collectors below.
    val userCredits = remember { mutableLongStateOf(UserSessionManager.getCredits()) }
    
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // filterIsInstance drops any payload on this channel that is not a UserLogin; a login
        // marks the user logged in and takes credits from the login's user.
        FlowEventBus.getOrCreateFlow("LOGIN_SUCCESS").filterIsInstance<UserLogin>().collect { login ->
            isLoggedIn.value = true
            userCredits.longValue = login.user.credits
        }
    }
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // A profile update refreshes only the credits and leaves the login flag unchanged.
        FlowEventBus.getOrCreateFlow("UPDATE_USER_INFO").filterIsInstance<UserInfo>().collect { user ->
            userCredits.longValue = user.credits
        }
    }
    androidx.compose.runtime.LaunchedEffect(Unit) {
        // Any payload on the logout channel counts; credits reset to zero so the top bar shows
        // none until the next login.
        FlowEventBus.getOrCreateFlow("LOGOUT_SUCCESS").collect {
            isLoggedIn.value = false
            userCredits.longValue = 0L
        }
    }

    // Null when the context is not an Activity; the close button and keyboard hiding then do
    // nothing.
    val activity = context as? Activity

    // 沉浸式预览状态
    val preview = remember { mutableStateOf<PreviewRequest?>(null) }
    // 最近一次预览内容，退出动画期间继续显示
    val lastPreview = remember { mutableStateOf<PreviewRequest?>(null) }
    
    // Enabled only while a preview is open, so back closes the preview first; otherwise back falls
    // through to the default handling.
    BackHandler(enabled = preview.value != null) {
        preview.value = null
    }

    // The shared transition scope is passed to both the input area and the overlay so elements can
    // animate between them.
    SharedTransitionLayout {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFF0A0D10))
        ) {
            // 背景图板块
            CreationBackground()

            // 顶部导航栏
            CreationTopBar(
                isLoggedIn.value,
                userCredits.longValue.toInt(),
                { activity?.finish() },
                {
                    // Asks UserSessionManager at click time instead of reading the isLoggedIn
                    // state held above.
                    if (!UserSessionManager.isLoggedIn()) {
                        LoginRouterProvider.login2()
                    } else {
                        SettingRouterProvider.INSTANCE.openCreditsRecords(context)
                    }
                }
            )

            // 底部输入区板块
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .imePadding()
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 提示词输入框
                AnimatedVisibility(
                    visible = preview.value == null,
                    enter = EnterTransition.None,
                    exit = ExitTransition.None
                ) {
                    // While a preview is open, this area is removed at once, because the enter and
                    // exit transitions are None. Clicking a resource hides the keyboard first,
                    // then opens the preview.
                    CreationInputArea(
                        viewModel = creationViewModel,
                        sharedTransitionScope = this@SharedTransitionLayout,
                        animatedVisibilityScope = this,
                        onResourceClick = { request ->
                            if (activity != null) {
                                KeyboardUtils.hideKeyboard(activity)
                            }
                            preview.value = request
                        }
                    )
                }
            }

            // 沉浸式图片预览
            AnimatedVisibility(
                visible = preview.value != null,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // When dismissed, preview becomes null but fadeOut still composes this content;
                // copying the last non-null request keeps req set, so the overlay fades out
                // instead of vanishing.
                if (preview.value != null) {
                    lastPreview.value = preview.value
                }
                val req = lastPreview.value
                if (req != null) {
                    // Dismissing clears preview exactly as the back handler does, which hides this
                    // overlay and brings the input area back.
                    ImagePreviewOverlay(
                        request = req,
                        sharedScope = this@SharedTransitionLayout,
                        animatedScope = this,
                        onDismiss = { preview.value = null }
                    )
                }
            }

        }
    }
}

/**
 * 创作背景板块
 */
@Composable
private fun CreationBackground() {
    // The background covers only a 500dp band at the top; the root Box's dark colour fills the
    // rest.
    Box(modifier = Modifier.fillMaxWidth().height(500.dp)) {
        BlurredImage(
            DrawableIds.bg_creation,
            null,
            Modifier.fillMaxSize().graphicsLayer {
                // Scales the blurred image up 10% on both axes about its centre, and Crop fills
                // the band.
                this.scaleX = 1.1f
                this.scaleY = 1.1f
            },
            25f,
            ContentScale.Crop
        )
        // An 80% opaque layer of the screen colour dims the blurred image.
        Box(modifier = Modifier.fillMaxSize().background(Color(0xFF0A0D10).copy(alpha = 0.8f)))
        // The 120dp gradient runs from transparent to the root background colour, so the band's
        // bottom edge merges into the plain screen.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .align(Alignment.BottomCenter)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            Color(0xFF0A0D10)
                        )
                    )
                )
        )
    }
}
