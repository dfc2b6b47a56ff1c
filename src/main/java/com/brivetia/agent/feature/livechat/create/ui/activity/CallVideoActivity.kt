/*
 * Runs a full-screen live video call with an agent, from the first quota check to hang-up.
 * onCreate keeps the screen on, hides the status bar, routes the volume keys to the call stream,
 * asks for notification permission where needed and starts the call foreground service.
 * RenderContent then reads the intent extras and hands them to ConnectingScreen. ConnectingScreen
 * collects state flows from LiveVideoCallViewModel, VoiceAssistViewModel and AgentViewModel, runs
 * the quota query, the per-second timer and the in-screen hang-up paths, and lays status text,
 * avatar, timer and controls over VideoCallScreen, which hosts the remote and local video views.
 * Each in-screen hang-up goes through one guarded closeCall that finishes the activity, and
 * onDestroy undoes the window and service setup.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Outline
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.SurfaceView
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.brivetia.agent.feature.api.viewmodel.AgentViewModel
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity
import com.brivetia.agent.feature.livechat.model.VideoCallConnectionState
import com.brivetia.agent.feature.livechat.service.CallForegroundService
import com.brivetia.agent.feature.livechat.viewmodel.LiveVideoCallViewModel
import com.brivetia.agent.feature.livechat.viewmodel.VoiceAssistViewModel
import com.brivetia.agent.feature.model.LiveCallMode
import com.brivetia.base.core.toast.ToastHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import unnamed.AnalyticsTracker
import unnamed.CallWarningCountdown
import unnamed.EndingCountdown
import unnamed.IconResIds2 as IconRes
import unnamed.ReportNavigator
import unnamed.StringRes
import unnamed.avatarImageRequest
import unnamed.formatMinutesSeconds
import unnamed.isAiGeneratedTipsEnabled
import unnamed.isInCallWindow
import unnamed.singleClick

/**
 * 视频通话页面
 * 
 * 全屏沉浸式展示，负责渲染远端视频流及本地预览小窗。
 */
class CallVideoActivity : BaseViduComposeActivity() {

    // 结果无需处理
    private val callRuntimePermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    /** 连接等待阶段头像：半透明外圈并轻微呼吸缩放 */
    @Composable
    private fun ConnectingAvatar(imageUrl: String) {
        val context = LocalContext.current
        // The image request is rebuilt only when the URL or context changes, not on every
        // recomposition.
        val avatarRequest = remember(imageUrl, context) {
            imageUrl.avatarImageRequest(context)
        }
        val infinite = rememberInfiniteTransition(label = "connectingAvatarBreath")
        // Scale swings from 0.96 to 1.06 over 1200 ms and back again, so one full breath takes
        // 2400 ms. Reverse mode avoids a jump at the end of each cycle.
        val scale by infinite.animateFloat(
            initialValue = 0.96f,
            targetValue = 1.06f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1200),
                repeatMode = RepeatMode.Reverse
            ),
            label = "connectingAvatarScale"
        )
        // The same 10% white is used for both the fill and the border. The avatar covers the inner
        // 110dp, so what shows is a 3dp ring where border and fill overlap.
        val outerColor = Color.White.copy(alpha = 0.1f)
        val borderWidth = 3.dp
        // 110.dp 为头像本体直径，外层尺寸包含两侧描边
        Box(
            modifier = Modifier
                .size(110.dp + borderWidth * 2)
                .graphicsLayer {
                    // Scaling in the graphics layer only enlarges the drawing. The box still takes
                    // 116dp (110 + 2 × 3) in layout, so neighbours do not move while it breathes.
                    scaleX = scale
                    scaleY = scale
                }
                .background(outerColor, CircleShape)
                .border(width = borderWidth, color = outerColor, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Crop fills the 110dp circle without letterboxing and cuts off whatever falls outside
            // it.
            AsyncImage(
                model = avatarRequest,
                contentDescription = null,
                modifier = Modifier
                    .size(110.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }
    }

    /**
     * 连接与通话界面：
     * - 视频渲染层与右下角举报入口。
     * - 连接中提示文案与居中头像。
     * - 底部倒计时与通话控制按钮。
     */
    @Composable
    private fun ConnectingScreen(
        onClose: () -> Unit,
        model: LiveVideoCallViewModel,
        avatarId: String,
        imageUrl: String?
    ) {
        // These are obtained through viewModel(), so recomposition returns the same instances
        // instead of creating new ones.
        val agentModel: AgentViewModel = viewModel()
        val voiceAssistModel: VoiceAssistViewModel = viewModel()
        val context = LocalContext.current

        // This is checked live on every call. The camera button uses it to choose between enabling
        // preview and asking for permission.
        fun hasCameraPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

        // Set once VoiceAssistViewModel reports init success. The timer effect below only counts
        // while it is true.
        var isCallTimerRunning by remember { mutableStateOf(false) }
        // Elapsed call seconds, shared by the timer loop and the countdown display. It is never
        // reset.
        var callTime by remember { mutableIntStateOf(0) }
        var isCameraPermissionDenied by remember { mutableStateOf(false) }
        // Guard for closeCall. It is set on the first call and never cleared.
        var isClosing by remember { mutableStateOf(false) }
        // Cap on call length in seconds. The value 300 is used only until the quota query answers
        // and replaces it with the remaining seconds.
        var maxCountdownTime by remember { mutableIntStateOf(300) }
        // 默认不开启本地预览
        val isRealMode = remember { false }
        // Sampled once at first composition, so later grants do not change it. This is why the
        // preview button re-checks with hasCameraPermission.
        val hadCameraPermission = remember { hasCameraPermission(context) }
        var isPreviewEnabled by remember { mutableStateOf(isRealMode && hadCameraPermission) }

        // 只关闭一次：断开 socket、异步销毁 RTC 引擎后退出
        fun closeCall() {
            // Several sources can ask to close: server hang-up, no answer, timer end, zero quota
            // and the two close buttons. The flag makes the teardown and onClose run just once.
            if (isClosing) return
            isClosing = true
            voiceAssistModel.closeSocket()
            model.destroyRtcEngineAsync()
            onClose()
        }

        /** 本地预览开关：先更新 UI 状态，再通知 ViewModel */
        fun setLocalPreviewEnabled(enabled: Boolean) {
            // The flag also decides whether VideoCallScreen composes the preview window, whose
            // disposal calls stopLocalPreview.
            isPreviewEnabled = enabled
            model.setLocalVideoEnabled(enabled)
        }

        // recordingState drives the mic icon. The flows below feed the hang-up effects, the timer
        // start, the connection state and the avatar condition.
        val recordingState by model.recordingState.collectAsState()

        val hangupState by voiceAssistModel.hangupState.collectAsState()
        val hangupStateByNoRes by voiceAssistModel.hangupStateByNoRes.collectAsState()
        val wsInitSuccessState by voiceAssistModel.wsInitSuccessState.collectAsState()
        val initSuccessState by voiceAssistModel.initSuccessState.collectAsState()
        val firstFrameDrawn by model.firstRemoteVideoFrameDrawn.collectAsState()
        val startCallCompleted by model.startCallCompleted.collectAsState()

        // Rebuilt on every recomposition from the socket init flag and whether the first remote
        // frame has been drawn. Its derived flags gate video rendering, the connecting text and
        // the avatar.
        val connectionState = VideoCallConnectionState(wsInitSuccessState, firstFrameDrawn)
        // stringResource can only be read during composition, so the messages are resolved here
        // and captured by the coroutines in the effects below.
        val insufficientBalanceMessage = stringResource(StringRes.chat_call_not_enough_quota)
        val noAnswerMessage = stringResource(StringRes.chat_call_not_answered)

        // 请求摄像头权限：授权后启动前台服务并开启本地预览
        val requestCameraPermissionLauncher =
            rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    // Besides the start in onCreate, the foreground service is started again in
                    // VIDEO mode once camera access is granted.
                    CallForegroundService.start(context, LiveCallMode.VIDEO)
                    setLocalPreviewEnabled(true)
                } else {
                    // A denial only records the flag. Preview stays off, and the next tap on the
                    // camera button launches the request again.
                    isCameraPermissionDenied = true
                }
            }

        LaunchedEffect(Unit) {
            if (isRealMode && hadCameraPermission) {
                setLocalPreviewEnabled(true)
            }
        }

        LaunchedEffect(Unit) {
            // Loads the agent details for avatarId once, when the screen first composes.
            agentModel.loadAgentDetail(avatarId)
        }

        // hangupState：挂断
        LaunchedEffect(hangupState) {
            // An effect keyed on a flag re-runs each time the flag's value changes. The if stops a
            // false value, including the initial one, from closing the call.
            if (hangupState) {
                closeCall()
            }
        }

        // hangupStateByNoRes：无应答时提示并挂断
        LaunchedEffect(hangupStateByNoRes) {
            if (hangupStateByNoRes) {
                // Shows the no-answer message first, then goes through the single close path.
                ToastHelper.show(noAnswerMessage)
                closeCall()
            }
        }

        // initSuccessState：初始化成功后开始计时
        LaunchedEffect(initSuccessState) {
            if (initSuccessState) {
                // This only switches the timer on. The effect is keyed on isCallTimerRunning,
                // which is never set back to false here, so a running count is not stopped.
                isCallTimerRunning = true
            }
        }

        // 满足进入通话条件时开始通话
        LaunchedEffect(connectionState.isReadyToEnterCall) {
            if (connectionState.isReadyToEnterCall) {
                // Asks VoiceAssistViewModel to finish its init each time readiness turns true. A
                // false value does nothing.
                voiceAssistModel.completeInitAfterFirstRemoteVideoFrame()
            }
        }

        // 通话计时，到达上限后挂断
        LaunchedEffect(isCallTimerRunning, maxCountdownTime) {
            // The effect restarts whenever the cap changes, for example when the quota replaces
            // 300. callTime is kept, so counting resumes from the seconds already counted. With a
            // cap of 90 and callTime at 0, the loop ticks 90 times (about 90 s) and then closes.
            // If the cap is at or below callTime, the loop is skipped and the call closes at once.
            if (!isCallTimerRunning) return@LaunchedEffect
            while (callTime < maxCountdownTime) {
                // If the composable leaves composition, the coroutine is cancelled during delay
                // and closeCall below is never reached.
                delay(1000)
                callTime += 1
            }
            closeCall()
        }

        // 查询通话额度：不足时提示并挂断，否则设置倒计时上限并发起视频通话
        LaunchedEffect(Unit) {
            // Suspends until the remaining seconds for video calls are known. Zero or a negative
            // value counts as no quota.
            val remainingSeconds = agentModel.queryLiveCallRemainingSeconds(LiveCallMode.VIDEO)
            if (remainingSeconds <= 0) {
                ToastHelper.show(insufficientBalanceMessage)
                closeCall()
                return@LaunchedEffect
            }
            // Writing the cap here also restarts the timer effect with the real limit.
            maxCountdownTime = remainingSeconds
            // Suspends until agentModel.liveClaimFlow's shared flow emits its first value. That
            // value goes to emit on a new LiveClaimCollector, built with fresh state holders
            // seeded from the remaining seconds and the current preview flag, plus a reference to
            // closeCall.
            LiveClaimCollector(voiceAssistModel, model, insufficientBalanceMessage, mutableIntStateOf(remainingSeconds), mutableStateOf(isPreviewEnabled), ::closeCall, mutableStateOf(true)).emit(agentModel.liveClaimFlow.sharedFlow().first())
        }

        // Children of a Box draw in declaration order, so the video layer sits underneath and each
        // overlay after it draws on top.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // --- Layer 1: 视频渲染层 ---
            // 连接状态允许时才挂载视频渲染组件
            if (connectionState.canRenderVideo) {
                // When canRenderVideo turns false, VideoCallScreen leaves composition and its
                // disposal releases the remote views and any local preview.
                VideoCallScreen(
                    model = model,
                    isLocalVideoEnabled = isPreviewEnabled
                )
            }

            // --- Layer 2: UI 浮层 (Overlay) ---

            // 2.1 右下角举报入口
            if (initSuccessState) {
                // Opens the report page for this avatarId. The other arguments are passed through
                // as written.
                val invokeReport: () -> Unit = { ReportNavigator.openReport(context, avatarId, "live", 2) }
                // navigationBarsPadding is needed because enterVideoCallFullscreen lets the window
                // draw behind the system bars.
                Image(
                    painter = painterResource(IconRes.live_ic_report),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .navigationBarsPadding()
                        .padding(end = 12.dp)
                        .size(24.dp)
                        .singleClick(onClick = invokeReport)
                )
            }

            // 2.2 中央提示与等待状态
            if (connectionState.shouldShowConnecting) {
                // The connecting text sits full width, centred, 120dp from the top.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 120.dp),
                    contentAlignment = Alignment.TopCenter
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(StringRes.chat_home_connecting),
                            color = Color.White,
                            style = TextStyle(
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Normal,
                                letterSpacing = 1.sp,
                                shadow = Shadow(
                                    color = Color.White.copy(alpha = 0.18f),
                                    offset = Offset(0f, 0f),
                                    blurRadius = 9f
                                ),
                                lineHeight = 36.sp
                            )
                        )
                    }
                }
            }

            // 2.3 发起通话完成且仍在连接中时，居中展示头像
            if (startCallCompleted && connectionState.shouldShowConnecting && !imageUrl.isNullOrBlank()) {
                // Three conditions must hold: the start-call request has finished, the call is
                // still connecting, and the URL is not blank. RenderContent turns a missing extra
                // into an empty string, which fails the blank check, so no avatar is drawn.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .align(Alignment.Center),
                    contentAlignment = Alignment.Center
                ) {
                    // imageUrl is smart-cast to non-null by the isNullOrBlank check above.
                    ConnectingAvatar(imageUrl = imageUrl)
                }
            }

            // 2.4 底栏：计时器与通话控制
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding()
                    .padding(bottom = 30.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // 计时器区
                Box(
                    modifier = Modifier.heightIn(min = 28.dp),
                    contentAlignment = Alignment.Center
                ) {
                    if (initSuccessState) {
                        // Remaining seconds, clamped at zero so the display never goes negative. A
                        // cap of 300 with callTime 292 gives 8, which takes the ≤10 branch.
                        // callTime 305 after a cap change gives 0.
                        val remaining = (maxCountdownTime - callTime).coerceAtLeast(0)
                        when {
                            // The last ten seconds are checked before isInCallWindow, so any
                            // overlap goes to EndingCountdown. If neither branch matches, the
                            // elapsed time is shown counting up.
                            remaining <= 10 -> EndingCountdown(remaining)

                            isInCallWindow(remaining) -> CallWarningCountdown(remaining)

                            else -> Text(
                                text = formatMinutesSeconds(callTime),
                                color = Color.White,
                                style = TextStyle(
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 1.sp
                                )
                            )
                        }
                    }
                }

                // Fixed gap between the timer area and the controls. The timer box keeps at least
                // 28dp even when empty, so the buttons do not jump when the timer appears.
                Spacer(modifier = Modifier.height(24.dp))

                // 控制按钮区
                if (!initSuccessState) {
                    // Before init succeeds, only a close button is shown, and it hangs up without
                    // a toast.
                    VideoCallControlButton(
                        rawId = IconRes.ic_close_call_white,
                        onClick = ::closeCall
                    )
                } else {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(44.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The icon follows recordingState, which changes once toggleRecording
                        // updates it in the ViewModel.
                        VideoCallControlButton(
                            rawId = if (recordingState.isRecording) IconRes.ic_mic else IconRes.ic_mute,
                            onClick = {
                                model.toggleRecording()
                            }
                        )

                        // There are three cases. If preview is on, the tap turns it off. If it is
                        // off and camera permission is held, the tap turns it on. If it is off
                        // without permission, the tap asks for permission and the launcher
                        // callback enables preview on grant.
                        VideoCallControlButton(
                            rawId = if (isPreviewEnabled) IconRes.ic_video_preview_open else IconRes.ic_video_preview_close,
                            onClick = {
                                if (isPreviewEnabled) {
                                    setLocalPreviewEnabled(false)
                                } else if (hasCameraPermission(context)) {
                                    setLocalPreviewEnabled(true)
                                } else {
                                    // The result arrives in requestCameraPermissionLauncher's
                                    // callback defined above.
                                    requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                                }
                            }
                        )

                        // A user hang-up shows its reason toast, then goes through the same single
                        // close path.
                        VideoCallControlButton(
                            rawId = IconRes.ic_close_call,
                            onClick = {
                                ToastHelper.show(StringRes.hangup_reason_user_hangup)
                                closeCall()
                            }
                        )
                    }
                }
            }

            // 读取权限拒绝状态，当前未据此展示内容
            isCameraPermissionDenied

            // 2.5 底部 AI 生成内容提示
            if (initSuccessState && isAiGeneratedTipsEnabled) {
                // Shown only during the call, and only when isAiGeneratedTipsEnabled is true. It
                // sits at the bottom centre, above the navigation bar.
                Text(
                    text = stringResource(StringRes.live_call_ai_generated_tips),
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding(),
                    color = Color.White,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                )
            }
        }
    }

    /**
     * 视频通话主界面视图层
     * 
     * @param model 视频通话 ViewModel，维护 RTC 相关状态
     * @param isLocalVideoEnabled 是否渲染本地预览小窗
     */
    @Composable
    private fun VideoCallScreen(
        model: LiveVideoCallViewModel,
        isLocalVideoEnabled: Boolean
    ) {
        // The composition's context is passed to the factories that create the Android views.
        val context = LocalContext.current

        // --- 订阅 ViewModel 状态 ---
        val remoteStreams by model.remoteStreams.collectAsState()

        // UI 布局常量
        val previewPadding = 16.dp          // 预览框距屏幕边缘距离
        val previewTopOffset = 36.dp        // 预览框距顶部偏移
        val previewWidth = 90.dp            // 预览框宽度
        val previewHeight = 160.dp          // 预览框高度
        // 以下尺寸当前未参与布局
        val overlayWidth = 118.dp
        val overlaySpacing = 10.dp
        val overlayStart = previewPadding + (previewWidth - overlayWidth) / 2

        // 离开视频页面时释放远端渲染资源
        DisposableEffect(model) {
            // Keyed on model, so it also runs if a different model instance is passed in. The
            // views it releases are the ones made by createRemoteRenderView below.
            onDispose {
                model.releaseRemoteRenderViews()
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // 层 1: 远端视频主画面 (全屏渲染)
            remoteStreams.forEach { stream ->
                key(stream.streamKey) {
                    // key ties each view to its streamKey, so a change in the list reuses the
                    // existing view for that stream instead of rebuilding it. factory runs once
                    // per key, and update rebinds the view to the latest stream object on
                    // recomposition.
                    AndroidView(
                        factory = {
                            model.createRemoteRenderView(context, stream)
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = { view ->
                            model.bindRemoteRenderView(view, stream)
                        }
                    )
                }
            }

            // 层 2: 本地预览小窗
            if (isLocalVideoEnabled) {
                // This effect exists only while isLocalVideoEnabled is true. Turning preview off
                // or leaving the screen disposes it and stops the local preview.
                DisposableEffect(Unit) {
                    onDispose {
                        model.stopLocalPreview()
                    }
                }
                AndroidView(
                    factory = {
                        FrameLayout(context).apply {
                            // Rounds the container's own outline to 18dp, matching the Compose
                            // clip below, so the native surface inside is also cut to rounded
                            // corners.
                            applyRoundedOutline(18f)

                            // The surface view becomes the container's first child, which the
                            // update block relies on when it fetches index 0.
                            val localSurface = model.createLocalPreviewSurfaceView(context)
                            addView(
                                localSurface,
                                FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    FrameLayout.LayoutParams.MATCH_PARENT
                                )
                            )

                            // Binding is posted so it runs later on the main thread, after factory
                            // has returned and the container is being attached, rather than inside
                            // factory itself.
                            post {
                                model.bindAndStartLocalPreviewSurfaceView(localSurface)
                            }
                        }
                    },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = -previewPadding, y = previewTopOffset)
                        .width(previewWidth)
                        .height(previewHeight)
                        .clip(RoundedCornerShape(18.dp)),
                    update = { container ->
                        container.applyRoundedOutline(18f)
                        val child = container.getChildAt(0) ?: return@AndroidView
                        container.post {
                            // update can run on any recomposition, so the same surface may be
                            // bound and started more than once. The child at index 0 is the
                            // surface added in factory.
                            model.bindAndStartLocalPreviewSurfaceView(child as SurfaceView)
                        }
                    }
                )
            }
        }
    }

    /**
     * 通话控制按钮：单图标样式，56×56
     */
    @Composable
    private fun VideoCallControlButton(
        rawId: Int,
        onClick: () -> Unit
    ) {
        // Clicks go through singleClick on the column that wraps the 56dp icon.
        Column(
            modifier = Modifier.singleClick(onClick = onClick),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Image(
                painter = painterResource(rawId),
                contentDescription = "",
                modifier = Modifier.size(56.dp)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on for the whole call. onDestroy clears the flag.
        keepScreenOnForCall()
        enterVideoCallFullscreen()
        // While this activity is in front, the volume keys adjust the voice-call stream.
        volumeControlStream = AudioManager.STREAM_VOICE_CALL
        // Only the notification permission is requested here. Camera access is requested from the
        // preview button.
        requestCallRuntimePermissionsIfNeeded()
        // Started on every create and stopped in onDestroy.
        CallForegroundService.start(this, LiveCallMode.VIDEO)

        // Missing extras become empty strings, so analytics always receives non-null values.
        val characterType = intent?.getStringExtra(EXTRA_CHARACTER_TYPE).orEmpty()
        val characterName = intent?.getStringExtra(EXTRA_CHARACTER_NAME).orEmpty()
        AnalyticsTracker.trackLivePageView(characterType, characterName)
    }

    /**
     * 按 dp 圆角裁剪视图，并设置黑色背景。
     */
    private fun View.applyRoundedOutline(radiusDp: Float) {
        // Converts dp to pixels using the display density. For example, 18dp at density 3.0 gives
        // 54px.
        val resolvedRadiusPx = radiusDp * resources.displayMetrics.density
        setBackgroundColor(Color.Black.toArgb())
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Uses the view's size at the moment the outline is requested, so the rounded
                // rectangle follows later resizes.
                outline.setRoundRect(0, 0, view.width, view.height, resolvedRadiusPx)
            }
        }
        // Without this, the outline would only shape shadows and nothing would be clipped.
        clipToOutline = true
    }

    override fun onDestroy() {
        // Teardown runs before super.onDestroy: the service is stopped, the screen-on flag is
        // cleared and the status bar is shown again.
        CallForegroundService.stop(this)
        clearKeepScreenOnForCall()
        restoreSystemBars()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Fullscreen is applied again on resume, since coming back from another screen can leave
        // the status bar showing.
        enterVideoCallFullscreen()
    }

    private fun clearKeepScreenOnForCall() {
        // Undoes keepScreenOnForCall.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @Suppress("DEPRECATION")
    private fun enterVideoCallFullscreen() {
        // Content draws behind the system bars. This is why the Compose layout applies
        // navigationBarsPadding to the items at the bottom.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // A swipe from the edge shows the bars briefly as an overlay instead of leaving fullscreen
        // for good.
        controller.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        // The light-appearance flags are turned off so the bar icons stay light over the black
        // background.
        controller.isAppearanceLightStatusBars = false
        controller.isAppearanceLightNavigationBars = false
        // Only the status bar is hidden. The navigation bar stays visible.
        controller.hide(WindowInsetsCompat.Type.statusBars())
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining focus after a dialog, such as a permission prompt, can bring the bars back, so
        // fullscreen is applied again.
        if (hasFocus) enterVideoCallFullscreen()
    }

    private fun keepScreenOnForCall() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun requestCallRuntimePermissionsIfNeeded() {
        val permissions = mutableListOf<String>()
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (Tiramisu). On older
        // versions the list stays empty and nothing is launched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions += Manifest.permission.POST_NOTIFICATIONS
            }
        }
        if (permissions.isNotEmpty()) {
            // The launcher's callback ignores the result, so the call goes on whether or not the
            // permission is granted.
            callRuntimePermissionsLauncher.launch(permissions.toTypedArray())
        }
    }

    @Suppress("DEPRECATION")
    private fun restoreSystemBars() {
        // Undoes enterVideoCallFullscreen: the status bar is shown and content is fitted inside
        // the system bars again.
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        controller.show(WindowInsetsCompat.Type.statusBars())
        WindowCompat.setDecorFitsSystemWindows(window, true)
    }

    @Composable
    override fun RenderContent() {
        val model: LiveVideoCallViewModel = viewModel()
        // remember reads each extra once for the life of this composition. A missing extra becomes
        // an empty string.
        val avatarId = remember { intent?.getStringExtra(EXTRA_AVATAR_ID).orEmpty() }
        val imageUrl = remember { intent?.getStringExtra(EXTRA_IMAGE_URL).orEmpty() }
        // onClose is the activity's finish, which closeCall invokes after closing the socket and
        // starting the engine teardown.
        ConnectingScreen(
            onClose = ::finish,
            model = model,
            avatarId = avatarId,
            imageUrl = imageUrl
        )
    }

    /**
     * Keys for the intent extras. onCreate reads type and name for analytics, and RenderContent
     * reads the avatar ID and image URL.
     */
    companion object {
        /** 打开视频通话页时传入的角色类型。 */
        const val EXTRA_CHARACTER_TYPE = "extra_character_type"
        /** 打开视频通话页时传入的角色名称。 */
        const val EXTRA_CHARACTER_NAME = "extra_character_name"
        /** 打开视频通话页时传入的头像 ID。 */
        const val EXTRA_AVATAR_ID = "extra_avatar_id"
        /** 打开视频通话页时传入的头像图片地址。 */
        const val EXTRA_IMAGE_URL = "extra_image_url"
    }
}
