// Stand-in for RangersAppLog's report address config: kept only, since the stand-in sends nothing.
package com.bytedance.applog;

public class UriConfig {
    private final String domain;

    private UriConfig(String domain) {
        this.domain = domain;
    }

    public static UriConfig createByDomain(String domain, String[] extraReportUrls) {
        return new UriConfig(domain);
    }
}
