// Stand-in for bugly-pro's session replay plugin config (the SDK is not on the Maven mirror).
package com.tencent.bugly.proguard;

import com.tencent.rmonitor.base.config.PluginConfig;

public class ReplayPluginConfig extends PluginConfig {
    public ReplayPluginConfig(boolean enabled) {
        super(enabled);
    }
}
