// Stand-in for the Ali RTC SDK's engine: no network, camera or microphone; keeps the call's local state and reports it.
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One engine per process until destroy. joinChannel succeeds for any non-empty channel (there is
 * no server to check the token): the listener hears Connecting, the join result 0 and Connected,
 * on the main thread. The other party (the character's side of the call) then comes online with
 * camera and microphone tracks, and a bound remote view reports its first frame; no media flows.
 * Settings, views and external audio streams are kept and answered for; pushed audio goes nowhere.
 * Calls return 0 on success and a negative code otherwise.
 */
public class AliRtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -1;
    private static final int ERR_WRONG_STATE = -2;
    private static final int ERR_DESTROYED = -3;

    private static AliRtcEngine instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, AliRtcVideoCanvas> remoteCanvases = new ConcurrentHashMap<>();
    private final Set<String> remoteFramesDrawn = ConcurrentHashMap.newKeySet();
    private long joinedAt;
    private final Set<Integer> externalAudioStreams = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextExternalAudioStreamId = new AtomicInteger(1);
    private volatile AliRtcEngineEventListener eventListener;
    private volatile AliRtcEngineNotify engineNotify;
    private volatile boolean destroyed;
    private boolean joined;
    private String channelId;
    private String userId;
    private boolean previewing;
    private boolean localVideoEnabled = true;
    private boolean publishLocalVideo = true;
    private boolean publishLocalAudio = true;
    private boolean micMuted;
    private AliRtcVideoCanvas localCanvas;
    private AliEngineCameraCapturerConfiguration cameraConfiguration;
    private AliRTCSdkChannelProfile channelProfile = AliRTCSdkChannelProfile.AliRTCSdkInteractiveLive;
    private AliRTCSdkClientRole clientRole = AliRTCSdkClientRole.AliRTCSdkInteractive;
    private AliRtcAudioProfile audioProfile = AliRtcAudioProfile.AliRtcEngineBasicQualityMode;
    private AliRtcAudioScenario audioScenario = AliRtcAudioScenario.AliRtcSceneDefaultMode;
    private boolean subscribeAllRemoteAudio = true;
    private boolean subscribeAllRemoteVideo = true;
    private boolean defaultSubscribeRemoteAudio = true;
    private boolean defaultSubscribeRemoteVideo = true;

    protected AliRtcEngine() {
    }

    /**
     * The context argument is ignored and only a plain object is kept per process, whereas the SDK
     * uses the context to set up its native engine.
     */
    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine();
        }
        return instance;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        engineNotify = notify;
    }

    public synchronized int setChannelProfile(AliRTCSdkChannelProfile profile) {
        if (joined) {
            return ERR_WRONG_STATE;
        }
        channelProfile = profile;
        return 0;
    }

    public synchronized int setClientRole(AliRTCSdkClientRole role) {
        clientRole = role;
        return 0;
    }

    public synchronized int setAudioProfile(AliRtcAudioProfile profile, AliRtcAudioScenario scenario) {
        if (joined) {
            return ERR_WRONG_STATE;
        }
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public synchronized int setCameraCapturerConfiguration(AliEngineCameraCapturerConfiguration configuration) {
        if (configuration == null) {
            return ERR_INVALID_ARGUMENT;
        }
        cameraConfiguration = configuration;
        return 0;
    }

    public synchronized int enableLocalVideo(boolean enable) {
        localVideoEnabled = enable;
        return 0;
    }

    public synchronized int publishLocalVideoStream(boolean publish) {
        publishLocalVideo = publish;
        return 0;
    }

    public synchronized int publishLocalAudioStream(boolean publish) {
        publishLocalAudio = publish;
        return 0;
    }

    /**
     * The mode argument is ignored and only the flag is stored. In the SDK the mode chooses
     * whether only the microphone or all local audio is muted.
     */
    public synchronized int muteLocalMic(boolean mute, AliRtcMuteLocalAudioMode mode) {
        micMuted = mute;
        return 0;
    }

    public synchronized int setDefaultSubscribeAllRemoteAudioStreams(boolean subscribe) {
        defaultSubscribeRemoteAudio = subscribe;
        return 0;
    }

    public synchronized int subscribeAllRemoteAudioStreams(boolean subscribe) {
        subscribeAllRemoteAudio = subscribe;
        return 0;
    }

    public synchronized int setDefaultSubscribeAllRemoteVideoStreams(boolean subscribe) {
        defaultSubscribeRemoteVideo = subscribe;
        return 0;
    }

    public synchronized int subscribeAllRemoteVideoStreams(boolean subscribe) {
        subscribeAllRemoteVideo = subscribe;
        return 0;
    }

    /** A plain surface: the stand-in renders no video into it. */
    public SurfaceView createRenderSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    /** A plain texture view: the stand-in renders no video into it. */
    public TextureView createRenderTextureView(Context context) {
        return new TextureView(context);
    }

    /** A null canvas unbinds the local view. */
    public synchronized int setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) {
        if (track != AliRtcVideoTrack.AliRtcVideoTrackCamera && track != AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            return ERR_INVALID_ARGUMENT;
        }
        localCanvas = canvas;
        return 0;
    }

    /** Binds (or, with a null canvas, unbinds) the view for a remote user's track. */
    public int setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
        if (uid == null || uid.isEmpty() || track == null) {
            return ERR_INVALID_ARGUMENT;
        }
        String key = uid + "/" + track;
        if (canvas == null) {
            remoteCanvases.remove(key);
        } else {
            remoteCanvases.put(key, canvas);
            // Width and height come from the bound view's current size, which is 0 before layout,
            // and not from a decoded video frame as in the SDK. Elapsed is counted from
            // joinChannel.
            if (joined && canvas.view != null && remoteFramesDrawn.add(key)) {
                final View view = canvas.view;
                final int elapsed = (int) (SystemClock.elapsedRealtime() - joinedAt);
                mainHandler.post(() -> {
                    AliRtcEngineNotify notify = engineNotify;
                    if (notify != null) {
                        notify.onFirstRemoteVideoFrameDrawn(uid, track, view.getWidth(), view.getHeight(), elapsed);
                    }
                });
            }
        }
        return 0;
    }

    /**
     * This only sets a flag. No camera opens and nothing is drawn into the local canvas, whereas
     * the SDK starts the camera preview there.
     */
    public synchronized int startPreview() {
        if (destroyed) {
            return ERR_DESTROYED;
        }
        previewing = true;
        return 0;
    }

    public synchronized int stopPreview() {
        previewing = false;
        return 0;
    }

    public synchronized int joinChannel(String token, String channel, String user, String userName) {
        if (destroyed) {
            return ERR_DESTROYED;
        }
        if (channel == null || channel.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (joined) {
            return ERR_WRONG_STATE;
        }
        joined = true;
        channelId = channel;
        userId = user;
        final long startedAt = SystemClock.elapsedRealtime();
        mainHandler.post(() -> {
            AliRtcEngineEventListener listener = eventListener;
            if (listener == null) {
                return;
            }
            listener.onConnectionStatusChange(AliRtcConnectionStatus.AliRtcConnectionStatusConnecting,
                    AliRtcConnectionStatusChangeReason.AliRtcConnectionChangedDummyReason);
            // Elapsed is measured from inside joinChannel to this posted callback, so it is only
            // the main-thread queue delay, not a server round trip as in the SDK.
            listener.onJoinChannelResult(0, channel, user, (int) (SystemClock.elapsedRealtime() - startedAt));
            listener.onConnectionStatusChange(AliRtcConnectionStatus.AliRtcConnectionStatusConnected,
                    AliRtcConnectionStatusChangeReason.AliRtcConnectionChangedDummyReason);
            AliRtcEngineNotify notify = engineNotify;
            if (notify != null) {
                notify.onRemoteTrackAvailableNotify(remoteUserOf(channel), AliRtcAudioTrack.AliRtcAudioTrackMic,
                        AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        });
        joinedAt = startedAt;
        return 0;
    }

    /** The other party's user id in a channel. */
    private static String remoteUserOf(String channel) {
        // The id is built from the channel name, so "room1" gives "remote_room1". The SDK instead
        // reports the ids of the users actually in the channel.
        return "remote_" + channel;
    }

    public synchronized int leaveChannel() {
        if (!joined) {
            return 0;
        }
        joined = false;
        channelId = null;
        remoteCanvases.clear();
        remoteFramesDrawn.clear();
        mainHandler.post(() -> {
            AliRtcEngineEventListener listener = eventListener;
            if (listener != null) {
                listener.onConnectionStatusChange(AliRtcConnectionStatus.AliRtcConnectionStatusDisconnected,
                        AliRtcConnectionStatusChangeReason.AliRtcConnectionChangedDummyReason);
            }
        });
        return 0;
    }

    /** Leaves, drops every pending callback, and lets the next getInstance make a new engine. */
    public void destroy() {
        leaveChannel();
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
        eventListener = null;
        engineNotify = null;
        externalAudioStreams.clear();
        synchronized (AliRtcEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    /** Returns the new stream's id (from 1 up), or a negative code. */
    public int addExternalAudioStream(AliRtcExternalAudioStreamConfig config) {
        if (destroyed) {
            return ERR_DESTROYED;
        }
        if (config == null || config.channels <= 0 || config.sampleRate <= 0) {
            return ERR_INVALID_ARGUMENT;
        }
        int id = nextExternalAudioStreamId.getAndIncrement();
        externalAudioStreams.add(id);
        return id;
    }

    /** Accepts a frame for a live stream; the stand-in sends it nowhere. */
    public int pushExternalAudioStreamRawData(int streamId, AliRtcAudioFrame frame) {
        if (!externalAudioStreams.contains(streamId)) {
            return ERR_WRONG_STATE;
        }
        if (frame == null || frame.data == null || frame.dataSize <= 0 || frame.dataSize > frame.data.length) {
            return ERR_INVALID_ARGUMENT;
        }
        return 0;
    }

    public int clearExternalAudioStreamBuffer(int streamId, int type) {
        // The type argument is ignored and there is no buffer, so only the stream id is checked.
        // The SDK drops the audio queued for that stream.
        return externalAudioStreams.contains(streamId) ? 0 : ERR_WRONG_STATE;
    }

    public int removeExternalAudioStream(int streamId) {
        return externalAudioStreams.remove(streamId) ? 0 : ERR_WRONG_STATE;
    }

    public static class AliRtcVideoCanvas {
        public View view;
    }

    public static class AliEngineCameraCapturerConfiguration {
        public AliRtcCaptureOutputPreference preference = AliRtcCaptureOutputPreference.ALIRTC_CAPTURER_OUTPUT_PREFERENCE_AUTO;
        public AliRtcCameraCaptureProfile cameraCaptureProfile = AliRtcCameraCaptureProfile.ALIRTC_CAMERA_CAPTURER_PROFILE_DEFAULT;
        public AliRtcCameraDirection cameraDirection = AliRtcCameraDirection.CAMERA_FRONT;
        public int fps;
    }

    public static class AliRtcAudioFrame {
        public byte[] data;
        public int dataSize;
        public int numSamples;
        public int bytesPerSample;
        public int numChannels;
        public int sampleRate;
        public int samplesPerSec;
        public int streamIndex;
    }

    public static class AliRtcExternalAudioStreamConfig {
        public int channels;
        public int sampleRate;
        public int playoutVolume;
        public int publishVolume;
        public int publishStream;
        public boolean enable3A;
        public boolean enableDataDrive;
        public AliRtcExternalAudioFormat format = AliRtcExternalAudioFormat.AliRtcExternalAudioFormatPCM;
    }

    public enum AliRtcExternalAudioFormat {
        AliRtcExternalAudioFormatPCM
    }

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackNo,
        AliRtcVideoTrackCamera,
        AliRtcVideoTrackScreen,
        AliRtcVideoTrackBoth
    }

    public enum AliRtcAudioTrack {
        AliRtcAudioTrackNo,
        AliRtcAudioTrackMic
    }

    /** No remote user exists in the stand-in, so no entry is ever reported. */
    public enum AliRtcUserOfflineReason {
    }

    /** The stand-in opens no device, so no device exception is ever reported. */
    public enum AliRtcEngineLocalDeviceType {
    }

    /** The stand-in opens no device, so no device exception is ever reported. */
    public enum AliRtcEngineLocalDeviceExceptionType {
    }

    public enum AliRtcConnectionStatus {
        AliRtcConnectionStatusDisconnected,
        AliRtcConnectionStatusConnecting,
        AliRtcConnectionStatusConnected,
        AliRtcConnectionStatusFailed
    }

    public enum AliRtcConnectionStatusChangeReason {
        AliRtcConnectionChangedDummyReason
    }

    public enum AliRTCSdkChannelProfile {
        AliRTCSdkInteractiveLive
    }

    public enum AliRTCSdkClientRole {
        AliRTCSdkInteractive
    }

    public enum AliRtcAudioProfile {
        AliRtcEngineBasicQualityMode
    }

    public enum AliRtcAudioScenario {
        AliRtcSceneDefaultMode
    }

    public enum AliRtcMuteLocalAudioMode {
        AliRtcMuteAudioModeDefault
    }

    public enum AliRtcCaptureOutputPreference {
        ALIRTC_CAPTURER_OUTPUT_PREFERENCE_AUTO
    }

    public enum AliRtcCameraCaptureProfile {
        ALIRTC_CAMERA_CAPTURER_PROFILE_DEFAULT
    }

    public enum AliRtcCameraDirection {
        CAMERA_FRONT
    }
}
