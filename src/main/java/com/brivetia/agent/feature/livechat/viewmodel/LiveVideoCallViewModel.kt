/*
 * Runs one live audio and video call through the AliRtcEngine. It creates the engine on demand,
 * configures and joins a channel, tracks remote camera and screen streams, and binds local and
 * remote render views to the engine. Engine callbacks update plain flags or, through
 * viewModelScope, the StateFlows the UI observes; remote track changes go through
 * VideoCallRemoteTrackReducer. startCall sets up listeners and media before joining, and render
 * views rebind themselves as they attach and lay out. Teardown goes through an AtomicBoolean
 * guard, and toggleRecording swaps between the microphone and the white noise pusher.
 */
package com.brivetia.agent.feature.livechat.viewmodel

import android.app.Application
import android.content.Context
import android.view.SurfaceView
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.alivc.rtc.AliRtcEngine
import com.alivc.rtc.AliRtcEngineEventListener
import com.alivc.rtc.AliRtcEngineNotify
import com.brivetia.agent.feature.livechat.model.RtcAudioRecordingState
import com.brivetia.agent.feature.livechat.model.RtcAudioRecordingStateReducer
import com.brivetia.agent.feature.livechat.model.VideoCallRemoteStream
import com.brivetia.agent.feature.livechat.model.VideoCallRemoteTrackReducer
import com.brivetia.agent.feature.livechat.model.VideoCallTrackType
import com.brivetia.agent.feature.model.LiveRtcInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.DispatcherHolder
import unnamed.WhiteNoisePusher
import java.util.concurrent.atomic.AtomicBoolean

class LiveVideoCallViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Created lazily by requireRtcEngine and nulled on destroy; methods that use rtcEngine?. do
     * nothing without an engine, while those that call requireRtcEngine create one.
     */
    private var rtcEngine: AliRtcEngine? = null
    /**
     * Set true by startCall just before joinChannel and by a successful join result; cleared by a
     * failed join, a local device exception, a Failed connection status or destroy. Volatile so a
     * write made on one thread is seen by another thread calling startCall.
     */
    @Volatile
    private var isJoiningOrJoined = false
    /**
     * True only after startPreview returned SDK_SUCCESS, so rebinding the local canvas never
     * starts preview twice and stopLocalPreview skips stopPreview when none runs.
     */
    private var isLocalPreviewStarted = false
    /**
     * Claimed through markRtcEngineDestroying; destroyRtcEngine clears it when done, while
     * destroyRtcEngineAsync leaves it set, so later destroy calls on this instance return at once.
     */
    private val isDestroyingRtcEngine = AtomicBoolean(false)
    /**
     * Makes whiteNoisePusher.release run at most once.
     */
    private val isWhiteNoisePusherReleased = AtomicBoolean(false)
    private val whiteNoisePusher = WhiteNoisePusher()

    /**
     * Updated by handleRemoteTrackAvailable through the reducer, pruned by uid when a remote user
     * goes offline, and emptied on destroy.
     */
    private val _remoteStreams = MutableStateFlow<List<VideoCallRemoteStream>>(emptyList())
    val remoteStreams: StateFlow<List<VideoCallRemoteStream>> = _remoteStreams.asStateFlow()
    private val _recordingState = MutableStateFlow(RtcAudioRecordingState())
    val recordingState: StateFlow<RtcAudioRecordingState> = _recordingState.asStateFlow()
    /**
     * Set true on the first drawn frame of any remote camera, screen or both track; only startCall
     * and destroy set it back to false.
     */
    private val _firstRemoteVideoFrameDrawn = MutableStateFlow(false)
    val firstRemoteVideoFrameDrawn: StateFlow<Boolean> = _firstRemoteVideoFrameDrawn.asStateFlow()
    /**
     * Marks that a join request was made or was already in progress, not that the join succeeded;
     * the joinChannel result is only logged.
     */
    private val _startCallCompleted = MutableStateFlow(false)
    val startCallCompleted: StateFlow<Boolean> = _startCallCompleted.asStateFlow()

    /**
     * Each callback only updates isJoiningOrJoined and logs, so any failure lets a later startCall
     * join again.
     */
    private val rtcEngineEventListener = object : AliRtcEngineEventListener() {
        override fun onJoinChannelResult(result: Int, channel: String?, userId: String?, elapsed: Int) {
            super.onJoinChannelResult(result, channel, userId, elapsed)
            // Only JOIN_SUCCESS (0) keeps the flag set; any nonzero result clears it.
            isJoiningOrJoined = result == JOIN_SUCCESS
            if (result == JOIN_SUCCESS) {
                AppLogger.info(TAG, "User $userId join $channel success")
            } else {
                AppLogger.error(TAG, "User $userId join $channel failed, error=$result")
            }
        }

        override fun OnLocalDeviceException(
            deviceType: AliRtcEngine.AliRtcEngineLocalDeviceType?,
            exceptionType: AliRtcEngine.AliRtcEngineLocalDeviceExceptionType?,
            msg: String?,
        ) {
            super.OnLocalDeviceException(deviceType, exceptionType, msg)
            isJoiningOrJoined = false
            AppLogger.error(
                TAG,
                "Local device exception: deviceType=$deviceType exceptionType=$exceptionType msg=$msg",
            )
        }

        override fun onConnectionStatusChange(
            status: AliRtcEngine.AliRtcConnectionStatus?,
            reason: AliRtcEngine.AliRtcConnectionStatusChangeReason?,
        ) {
            super.onConnectionStatusChange(status, reason)
            // Only the Failed status clears the flag; any other status leaves it set, so startCall
            // still will not join again.
            if (status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusFailed) {
                isJoiningOrJoined = false
                AppLogger.error(TAG, "RTC connection failed, reason=$reason")
            }
        }
    }

    /**
     * Callbacks that touch views or remote stream state do that work in coroutines on
     * viewModelScope, which uses the main dispatcher, instead of inside the SDK callback.
     */
    private val rtcEngineNotify = object : AliRtcEngineNotify() {
        override fun onRemoteUserOffLineNotify(
            uid: String?,
            event: AliRtcEngine.AliRtcUserOfflineReason?,
        ) {
            super.onRemoteUserOffLineNotify(uid, event)
            if (uid.isNullOrEmpty()) return
            // Both track types are unbound, since the user may have published either, before every
            // stream of that uid is dropped from the list.
            viewModelScope.launch {
                clearRemoteViewConfig(uid, VideoCallTrackType.Camera)
                clearRemoteViewConfig(uid, VideoCallTrackType.Screen)
                _remoteStreams.update { streams -> streams.filterNot { it.uid == uid } }
            }
        }

        override fun onRemoteTrackAvailableNotify(
            uid: String?,
            audioTrack: AliRtcEngine.AliRtcAudioTrack?,
            videoTrack: AliRtcEngine.AliRtcVideoTrack?,
        ) {
            super.onRemoteTrackAvailableNotify(uid, audioTrack, videoTrack)
            if (uid.isNullOrEmpty()) return
            viewModelScope.launch {
                // A null or unlisted track maps to null and is ignored; AliRtcVideoTrackNo maps to
                // None, which still clears both canvases below.
                val trackType = videoTrack.toTrackTypeOrNull()
                if (trackType == null) {
                    AppLogger.warn(
                        TAG,
                        "Ignore unknown remote video track: uid=$uid videoTrack=$videoTrack",
                    )
                    return@launch
                }

                handleRemoteTrackAvailable(uid, trackType)
            }
        }

        override fun onAuthInfoWillExpire() {
            super.onAuthInfoWillExpire()
            AppLogger.warn(TAG, "RTC auth info will expire")
        }

        override fun onBye(code: Int) {
            super.onBye(code)
            AppLogger.warn(TAG, "RTC onBye code=$code")
        }

        override fun onFirstRemoteVideoFrameDrawn(
            uid: String?,
            videoTrack: AliRtcEngine.AliRtcVideoTrack?,
            width: Int,
            height: Int,
            elapsed: Int,
        ) {
            super.onFirstRemoteVideoFrameDrawn(uid, videoTrack, width, height, elapsed)
            // Frames of no track are ignored. Later frames emit true again, which a StateFlow
            // treats as no change.
            if (uid.isNullOrEmpty() || videoTrack == null || videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo) {
                return
            }

            AppLogger.info(
                TAG,
                "first remote video frame drawn uid=$uid videoTrack=$videoTrack size=${width}x$height elapsed=$elapsed",
            )
            viewModelScope.launch {
                _firstRemoteVideoFrameDrawn.emit(true)
            }
        }
    }

    /**
     * Front camera at LOCAL_VIDEO_FPS (5) frames per second with automatic output preference; the
     * result is only logged. Both callers run this before enableLocalVideo(true).
     */
    private fun configureFrontCamera(engine: AliRtcEngine) {
        val cameraConfig = AliRtcEngine.AliEngineCameraCapturerConfiguration()
        cameraConfig.preference =
            AliRtcEngine.AliRtcCaptureOutputPreference.ALIRTC_CAPTURER_OUTPUT_PREFERENCE_AUTO
        cameraConfig.cameraCaptureProfile =
            AliRtcEngine.AliRtcCameraCaptureProfile.ALIRTC_CAMERA_CAPTURER_PROFILE_DEFAULT
        cameraConfig.cameraDirection = AliRtcEngine.AliRtcCameraDirection.CAMERA_FRONT
        cameraConfig.fps = LOCAL_VIDEO_FPS
        val result = engine.setCameraCapturerConfiguration(cameraConfig)
        AppLogger.info(TAG, "setCameraCapturerConfiguration result=$result")
    }

    /**
     * Returns the cached engine or gets one from AliRtcEngine.getInstance with the application and
     * caches it; after destroy, the next call obtains a fresh instance.
     */
    private fun requireRtcEngine(): AliRtcEngine {
        return rtcEngine ?: AliRtcEngine.getInstance(getApplication<Application>()).also {
            rtcEngine = it
        }
    }

    /**
     * The local canvas is unbound before stopPreview, and publishing stops before leaveChannel and
     * destroy. Flows are reset even when no engine exists. An exception partway skips the resets
     * below, and the callers catch and log it.
     */
    private fun destroyRtcEngineInternal() {
        // 1. 停止本地白噪音推送
        whiteNoisePusher.stop()

        // 2. 销毁 RTC 引擎
        rtcEngine?.run {
            this.setLocalViewConfig(
                null,
                AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera
            )
            stopPreview()
            publishLocalVideoStream(false) // 停止发送本地视频流
            leaveChannel() // 离开频道
            destroy()
        }
        // 3. 重置状态变量
        rtcEngine = null
        isJoiningOrJoined = false
        isLocalPreviewStarted = false
        _remoteStreams.value = emptyList()
        _firstRemoteVideoFrameDrawn.value = false
        _startCallCompleted.value = false
        // The reducer resets from the current value rather than replacing it with a fresh default.
        _recordingState.value = RtcAudioRecordingStateReducer.reset(_recordingState.value)
    }

    /**
     * Used only by the async path. Unlike destroyRtcEngine, it also releases the white noise
     * pusher, in finally, so that happens even when teardown throws.
     */
    private fun destroyRtcEngineSafely() {
        try {
            destroyRtcEngineInternal()
        } catch (e: Throwable) {
            AppLogger.error(TAG, "释放 RTC 引擎失败：${e.message}")
        } finally {
            releaseWhiteNoisePusher()
        }
    }

    /**
     * Only the other track's canvas is cleared: a Camera notice for uid "a" unbinds a's Screen
     * canvas and keeps its Camera one; None unbinds both, Both keeps both. The list is then
     * recomputed by the reducer.
     */
    internal fun handleRemoteTrackAvailable(
        uid: String,
        trackType: VideoCallTrackType,
    ) {
        when (trackType) {
            VideoCallTrackType.Camera -> clearRemoteViewConfig(uid, VideoCallTrackType.Screen)
            VideoCallTrackType.Screen -> clearRemoteViewConfig(uid, VideoCallTrackType.Camera)
            VideoCallTrackType.None -> {
                clearRemoteViewConfig(uid, VideoCallTrackType.Camera)
                clearRemoteViewConfig(uid, VideoCallTrackType.Screen)
            }

            VideoCallTrackType.Both -> {
                // 双轨都保留
            }
        }
        _remoteStreams.update { streams -> VideoCallRemoteTrackReducer.reduce(streams, uid, trackType) }
    }

    /**
     * Runs before every join; listeners are registered first so the join callbacks reach them.
     */
    private fun initAndSetupRtcEngine(localVideoEnabled: Boolean) {
        // 4. 配置 RTC 核心参数，建立事件监听
        requireRtcEngine().run {
            setRtcEngineEventListener(rtcEngineEventListener)
            setRtcEngineNotify(rtcEngineNotify)

            // 设置频道模式：AliRTCSdkInteractiveLive
            setChannelProfile(AliRtcEngine.AliRTCSdkChannelProfile.AliRTCSdkInteractiveLive)

            // 设置用户角色：主播 AliRTCSdkInteractive
            setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive)

            // 基础音质模式，音视频默认场景
            setAudioProfile(
                AliRtcEngine.AliRtcAudioProfile.AliRtcEngineBasicQualityMode,
                AliRtcEngine.AliRtcAudioScenario.AliRtcSceneDefaultMode
            )

            // Audio is published only while recording is on; toggleRecording changes this later in
            // the call.
            val publishAudioResult = publishLocalAudioStream(_recordingState.value.isRecording)
            val enableVideoResult: Int
            val publishVideoResult: Int
            // With video off, capture is disabled and unpublished; the results are logged, not
            // checked.
            if (localVideoEnabled) {
                configureFrontCamera(this)
                enableVideoResult = enableLocalVideo(true)
                publishVideoResult = publishLocalVideoStream(true)
            } else {
                enableVideoResult = enableLocalVideo(false)
                publishVideoResult = publishLocalVideoStream(false)
            }
            AppLogger.info(
                TAG,
                "setup local media audio=$publishAudioResult enableVideo=$enableVideoResult publishVideo=$publishVideoResult",
            )
            // 5. 默认订阅远端音视频流
            setDefaultSubscribeAllRemoteAudioStreams(true)
            // The default subscription covers users who join later; the subscribeAll calls cover
            // those already present.
            subscribeAllRemoteAudioStreams(true)
            setDefaultSubscribeAllRemoteVideoStreams(true)
            subscribeAllRemoteVideoStreams(true)
        }
    }

    /**
     * Returns true only for the caller that switches the flag from false to true; every other
     * caller gets false while it stays set.
     */
    private fun markRtcEngineDestroying(): Boolean {
        return isDestroyingRtcEngine.compareAndSet(false, true)
    }

    private fun releaseWhiteNoisePusher() {
        if (isWhiteNoisePusherReleased.compareAndSet(false, true)) {
            whiteNoisePusher.release()
        }
    }

    /**
     * Maps exhaustively to the SDK enum, the inverse of toTrackTypeOrNull for the four known
     * values.
     */
    private fun VideoCallTrackType.toAliRtcVideoTrack(): AliRtcEngine.AliRtcVideoTrack {
        return when (this) {
            VideoCallTrackType.Camera -> AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera
            VideoCallTrackType.Screen -> AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen
            VideoCallTrackType.None -> AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo
            VideoCallTrackType.Both -> AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth
        }
    }

    private fun AliRtcEngine.AliRtcVideoTrack?.toTrackTypeOrNull(): VideoCallTrackType? {
        return when (this) {
            AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera -> VideoCallTrackType.Camera
            AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackScreen -> VideoCallTrackType.Screen
            AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackBoth -> VideoCallTrackType.Both
            AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo -> VideoCallTrackType.None
            else -> null
        }
    }

    internal fun clearRemoteViewConfig(uid: String, trackType: VideoCallTrackType) {
        // A null canvas clears the binding for that uid and track; without an engine nothing
        // happens.
        rtcEngine?.setRemoteViewConfig(null, uid, trackType.toAliRtcVideoTrack())
    }

    /**
     * Rebinds the canvas on every call but starts preview only when none is running; a failed
     * startPreview leaves the flag false, so the next call retries. Without an engine both steps
     * are skipped and null is logged.
     */
    fun bindAndStartLocalPreviewSurfaceView(surfaceView: SurfaceView) {
        // 1. 创建视频画布，绑定你传入的本地 SurfaceView
        val canvas = AliRtcEngine.AliRtcVideoCanvas().apply {
            view = surfaceView
        }

        // 2. 绑定本地摄像头视频轨道到画布上渲染
        val setLocalViewResult = rtcEngine?.setLocalViewConfig(
            canvas,
            AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera,
        )
        AppLogger.info(
            TAG,
            "setLocalViewConfig result=$setLocalViewResult surfaceAttached=${surfaceView.isAttachedToWindow}",
        )

        // 3. 开启本地预览画面
        if (!isLocalPreviewStarted) {
            val startPreviewResult = rtcEngine?.startPreview()
            isLocalPreviewStarted = startPreviewResult == SDK_SUCCESS
            AppLogger.info(TAG, "startPreview result=$startPreviewResult")
        }
    }

    /**
     * Can be called several times for one view, from the attach, layout and posted callbacks.
     * Example: a 0x0 view before its first layout is skipped, and the later 1080x720 layout binds
     * it.
     */
    fun bindRemoteRenderView(
        renderView: View,
        stream: VideoCallRemoteStream,
    ) {
        if (!renderView.isAttachedToWindow || renderView.width == 0 || renderView.height == 0) {
            AppLogger.info(
                TAG,
                "skip setRemoteViewConfig until render view ready " +
                    "stream=${stream.streamKey} view=${System.identityHashCode(renderView)} " +
                    "attached=${renderView.isAttachedToWindow} size=${renderView.width}x${renderView.height}",
            )
            return
        }

        val canvas = AliRtcEngine.AliRtcVideoCanvas().apply {
            view = renderView
        }
        val setRemoteViewResult = rtcEngine?.setRemoteViewConfig(
            canvas,
            stream.uid,
            stream.trackType.toAliRtcVideoTrack(),
        )
        AppLogger.info(
            TAG,
            "setRemoteViewConfig result=$setRemoteViewResult stream=${stream.streamKey} " +
                "view=${System.identityHashCode(renderView)} attached=${renderView.isAttachedToWindow} " +
                "size=${renderView.width}x${renderView.height}",
        )
    }
    /** 离开视频画面时解绑各远端流的渲染画布。 */
    fun releaseRemoteRenderViews() {
        // The stream list stays unchanged, so views bind again when they reattach or lay out.
        _remoteStreams.value.forEach { clearRemoteViewConfig(it.uid, it.trackType) }
    }

    /**
     * Creates the engine if missing; the Z-order flags place the preview surface above the
     * window's other content.
     */
    fun createLocalPreviewSurfaceView(context: Context): SurfaceView {
        val engine = requireRtcEngine()
        val surfaceView = engine.createRenderSurfaceView(context).apply {
            setZOrderOnTop(true)
            setZOrderMediaOverlay(true)
        }
        return surfaceView
    }

    /**
     * Three triggers may bind the view: attach, each layout with a positive size, and a posted
     * call after creation. Whichever runs once the view is ready binds it, and the others rebind
     * it. Detaching clears the canvas. The listeners capture stream, so the view stays tied to the
     * uid and track type it was created with.
     */
    fun createRemoteRenderView(context: Context, stream: VideoCallRemoteStream): View {
        val renderView = requireRtcEngine().createRenderTextureView(context)
        val viewId = System.identityHashCode(renderView)
        renderView.addOnAttachStateChangeListener(
            object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    AppLogger.info(TAG, "remote render attached stream=${stream.streamKey} view=$viewId")
                    bindRemoteRenderView(v, stream)
                }

                override fun onViewDetachedFromWindow(v: View) {
                    AppLogger.info(TAG, "remote render detached stream=${stream.streamKey} view=$viewId")
                    clearRemoteViewConfig(stream.uid, stream.trackType)
                }
            },
        )
        renderView.addOnLayoutChangeListener { view, left, top, right, bottom, _, _, _, _ ->
            val width = right - left
            val height = bottom - top
            // Zero-size layouts are ignored; bindRemoteRenderView checks the view's own size
            // again.
            if (width > 0 && height > 0) {
                AppLogger.info(
                    TAG,
                    "remote render laid out stream=${stream.streamKey} view=$viewId size=${width}x$height",
                )
                bindRemoteRenderView(view, stream)
            }
        }
        renderView.post {
            bindRemoteRenderView(renderView, stream)
        }

        return renderView
    }

    fun destroyRtcEngine() {
        // A call made while another destroy holds the flag returns here. The flag is cleared
        // afterwards so an engine created by a later startCall is still destroyed, and the white
        // noise pusher is kept until onCleared.
        if (!markRtcEngineDestroying()) return
        // Errors are logged and not rethrown.
        try {
            destroyRtcEngineInternal()
        } catch (e: Throwable) {
            AppLogger.error(TAG, "释放 RTC 引擎失败：${e.message}")
        } finally {
            isDestroyingRtcEngine.set(false)
        }
    }

    /**
     * Teardown runs on DispatcherHolder.dispatcher in a new scope not tied to viewModelScope, so
     * it continues after the ViewModel is cleared; the flag is not reset on this path.
     */
    fun destroyRtcEngineAsync() {
        if (!markRtcEngineDestroying()) return

        CoroutineScope(DispatcherHolder.dispatcher).launch {
            destroyRtcEngineSafely()
        }
    }

    override fun onCleared() {
        // The async path lets onCleared return without waiting for the engine to leave and be
        // destroyed.
        destroyRtcEngineAsync()
        super.onCleared()
    }


    /**
     * Does nothing before an engine exists. Enabling configures the camera, enables it and
     * publishes; disabling runs the reverse order: it stops preview and unbinds the local canvas,
     * stops publishing, then disables capture. Enabling does not restart preview.
     */
    fun setLocalVideoEnabled(enabled: Boolean) {
        val engine = rtcEngine ?: return
        if (enabled) {
            configureFrontCamera(engine)
            val enableVideoResult = engine.enableLocalVideo(true)
            val publishVideoResult = engine.publishLocalVideoStream(true)
            AppLogger.info(
                TAG,
                "enable local video enableVideo=$enableVideoResult publishVideo=$publishVideoResult",
            )
        } else {
            stopLocalPreview()
            val publishVideoResult = engine.publishLocalVideoStream(false)
            val enableVideoResult = engine.enableLocalVideo(false)
            AppLogger.info(
                TAG,
                "disable local video enableVideo=$enableVideoResult publishVideo=$publishVideoResult",
            )
        }
    }

    fun startCall(rtcInfo: LiveRtcInfo, localVideoEnabled: Boolean) {
        // A repeat call while joining or joined only reports completion and does not join again.
        if (isJoiningOrJoined) {
            _startCallCompleted.value = true
            return
        }
        _startCallCompleted.value = false
        _firstRemoteVideoFrameDrawn.value = false
        initAndSetupRtcEngine(localVideoEnabled)
        // Set before joinChannel, so the result later reported by onJoinChannelResult overwrites
        // it.
        isJoiningOrJoined = true
        val joinResult = requireRtcEngine().joinChannel(rtcInfo.token, rtcInfo.channelId, rtcInfo.userId, null)
        // Set regardless of joinResult.
        _startCallCompleted.value = true
        AppLogger.info(
            TAG,
            "joinChannel result=$joinResult channel=${rtcInfo.channelId} userId=${rtcInfo.userId}",
        )
    }

    /**
     * Always unbinds the local canvas, but calls stopPreview only if preview was started.
     */
    fun stopLocalPreview() {
        rtcEngine?.apply {
            setLocalViewConfig(null, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera)
            if (isLocalPreviewStarted) {
                val stopPreviewResult = stopPreview()
                isLocalPreviewStarted = false
                AppLogger.info(TAG, "stopLocalPreview result=$stopPreviewResult")
            }
        }
    }

    fun toggleRecording() {
        // The engine changes are applied before the new state is stored; with no engine only the
        // state changes, and initAndSetupRtcEngine later publishes audio according to it.
        val nextState = RtcAudioRecordingStateReducer.toggle(_recordingState.value)
        rtcEngine?.also { engine ->
            engine.muteLocalMic(!nextState.isRecording, AliRtcEngine.AliRtcMuteLocalAudioMode.AliRtcMuteAudioModeDefault)
            // While not recording, white noise is pushed in place of the muted mic
            if (!nextState.isRecording) {
                whiteNoisePusher.start(engine)
            } else {
                whiteNoisePusher.stop()
                // Publishing is switched on here because a call started while not recording began
                // with publishLocalAudioStream(false).
                engine.publishLocalAudioStream(true)
            }
        }

        _recordingState.value = nextState
    }

    companion object {
        private const val TAG = "VideoCallViewModel"
        /**
         * The SDK's success code; join results are compared with the same value.
         */
        private const val SDK_SUCCESS = 0
        private const val JOIN_SUCCESS = SDK_SUCCESS
        private const val LOCAL_VIDEO_FPS = 5
    }
}
