// Stand-in for the Tencent LiteAV player's VOD config (the library is not on the Maven mirror).
package com.tencent.rtmp;

public class TXVodPlayConfig {
    int progressInterval = 500;
    boolean smoothSwitchBitrate;
    float maxBufferSize;
    float maxPreloadSize;

    /** How often, in ms, a playing player reports its progress. */
    public void setProgressInterval(int intervalMs) {
        progressInterval = intervalMs;
    }

    public void setSmoothSwitchBitrate(boolean smooth) {
        smoothSwitchBitrate = smooth;
    }

    public void setMaxBufferSize(float sizeMb) {
        maxBufferSize = sizeMb;
    }

    public void setMaxPreloadSize(float sizeMb) {
        maxPreloadSize = sizeMb;
    }
}
