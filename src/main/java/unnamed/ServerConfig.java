/*
 * A plain mutable holder for server connection fields and extra headers, with no logic; every
 * field starts null.
 */
package unnamed;

import java.util.Map;

public class ServerConfig {
    public String appId;
    public Map<String, String> headers;
    public String apiKey;
    public String deviceId;
    public String endpoint;
    public String region;
    public String signature;
    public String token;
    public String userId;
    public String version;
}
