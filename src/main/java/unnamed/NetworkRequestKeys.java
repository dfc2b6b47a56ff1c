/*
 * Defines coil3 extras keys for an HTTP method, headers and request body, plus getters that read
 * each value from a request's Options.
 */
package unnamed;

import coil3.Extras;
import coil3.ExtrasKt;
import coil3.network.NetworkHeaders;
import coil3.network.NetworkRequestBody;
import coil3.request.Options;

public abstract class NetworkRequestKeys {

  /**
   * Defaults to "GET", so getMethod returns it for Options with no method set.
   */
  public static final Extras.Key<String> METHOD_KEY = new Extras.Key<>("GET");

  public static final Extras.Key<NetworkHeaders> HEADERS_KEY = new Extras.Key<>(
      NetworkHeaders.EMPTY);

  /**
   * Defaults to null, so getBody returns null for Options carrying no body.
   */
  public static final Extras.Key<NetworkRequestBody> BODY_KEY = new Extras.Key<>(null);

  public static final NetworkRequestBody getBody(Options options) {
    return ExtrasKt.getExtra(options, BODY_KEY);
  }

  public static final String getMethod(Options options) {
    return ExtrasKt.getExtra(options, METHOD_KEY);
  }

  public static final NetworkHeaders getHeaders(Options options) {
    return ExtrasKt.getExtra(options, HEADERS_KEY);
  }
}
