// Stand-in for bugly-pro/rmonitor's per-plugin config (the SDK is not on the Maven mirror).
package com.tencent.rmonitor.base.config;

public class PluginConfig {
    private final boolean enabled;

    public PluginConfig(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
