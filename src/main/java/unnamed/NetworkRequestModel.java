package unnamed;

import coil3.network.NetworkHeaders;
import coil3.network.NetworkRequestBody;

import java.util.Objects;

/**
 * Represents a network request.
 *
 * @param url The URL of the request.
 * @param method The HTTP method of the request.
 * @param headers The headers for the request.
 * @param body The optional HTTP body for the request.
 */
public final class NetworkRequestModel {
    public final String url;
    public final String method;
    public final NetworkHeaders headers;
    public final NetworkRequestBody body;

    /**
     * body may be null. url, method and headers must not be, since hashCode dereferences them
     * directly.
     */
    public NetworkRequestModel(String url, String method, NetworkHeaders headers, NetworkRequestBody body) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    /**
     * The optional HTTP body for the request.
     */
    public final NetworkRequestBody getBody() {
        return this.body;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, and the class is final, so equality stays symmetric.
        if (!(o instanceof NetworkRequestModel)) {
            return false;
        }
        NetworkRequestModel other = (NetworkRequestModel) o;
        if (!Objects.equals(url, other.url)) {
            return false;
        }
        if (!Objects.equals(method, other.method)) {
            return false;
        }
        if (!Objects.equals(headers, other.headers)) {
            return false;
        }
        if (!Objects.equals(body, other.body)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, folded by 31: ((url*31 + method)*31 + headers)*31 +
        // body, where a null body counts as 0.
        int result = ((url.hashCode() * 31 + method.hashCode()) * 31 + headers.hashCode()) * 31;
        return result + (body == null ? 0 : body.hashCode());
    }

    @Override
    public String toString() {
        // The label reads NetworkRequest, not the class name, so log output shows that prefix.
        return "NetworkRequest(url=" + url + ", method=" + method + ", headers=" + headers + ", body="
                + body + ")";
    }

    public final String getMethod() {
        return this.method;
    }

    public final NetworkHeaders getHeaders() {
        return this.headers;
    }

    public final String getUrl() {
        return this.url;
    }
}
