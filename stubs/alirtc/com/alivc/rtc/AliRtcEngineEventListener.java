// Stand-in for the Ali RTC SDK's engine event listener (the SDK is not on the Maven mirror).
package com.alivc.rtc;

/** Engine events, delivered on the main thread; override the ones of interest. */
public abstract class AliRtcEngineEventListener {
    /** result 0 means the channel was joined; elapsed is the time since joinChannel in ms. */
    public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
    }

    public void onConnectionStatusChange(AliRtcEngine.AliRtcConnectionStatus status,
                                         AliRtcEngine.AliRtcConnectionStatusChangeReason reason) {
    }

    public void OnLocalDeviceException(AliRtcEngine.AliRtcEngineLocalDeviceType deviceType,
                                       AliRtcEngine.AliRtcEngineLocalDeviceExceptionType exceptionType,
                                       String msg) {
    }
}
