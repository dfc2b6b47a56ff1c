// Stand-in for bugly-pro/rmonitor's config proxy: no remote config is fetched, so no plugin is configured.
package com.tencent.rmonitor.base.config;

public final class ConfigProxy {
    public static final ConfigProxy INSTANCE = new ConfigProxy();

    private final Config config = new Config();

    private ConfigProxy() {
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        /** The config of the named plugin; null, since nothing is configured in the stand-in. */
        public PluginConfig getPluginConfig(String pluginName) {
            return null;
        }
    }
}
