// Stand-in for the Ali RTC SDK's remote-side notifications (the SDK is not on the Maven mirror).
package com.alivc.rtc;

/** Notifications about remote users and the session, delivered on the main thread. */
public abstract class AliRtcEngineNotify {
    public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                             AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onFirstRemoteVideoFrameDrawn(String uid, AliRtcEngine.AliRtcVideoTrack videoTrack,
                                             int width, int height, int elapsed) {
    }

    public void onAuthInfoWillExpire() {
    }

    public void onBye(int code) {
    }
}
