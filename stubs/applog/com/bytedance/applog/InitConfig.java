// Stand-in for RangersAppLog's init config (the library is not on the Maven mirror).
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;
    private UriConfig uriConfig;
    private boolean autoStart = true;
    private boolean logEnable;
    private int trackCrashType;
    private boolean autoTrackEnabled;
    private ILogger logger;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAid() {
        return appId;
    }

    public void setUriConfig(UriConfig uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean autoStart() {
        return autoStart;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    /**
     * trackCrashType and autoTrackEnabled are stored but nothing in this stub reads them. The
     * library uses them to turn on crash and automatic event tracking.
     */
    public void setTrackCrashType(int trackCrashType) {
        this.trackCrashType = trackCrashType;
    }

    public void setAutoTrackEnabled(boolean autoTrackEnabled) {
        this.autoTrackEnabled = autoTrackEnabled;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public ILogger getLogger() {
        return logger;
    }
}
