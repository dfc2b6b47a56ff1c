/*
 * Wraps an Okio buffered source as a Coil network response body using Coil's top-level factory.
 */
package unnamed;

import coil3.network.NetworkClientKt;
import coil3.network.NetworkResponseBody;

import okio.BufferedSource;

public abstract class NetworkBodies {
    public static final NetworkResponseBody fromSource(BufferedSource source) {
        return NetworkClientKt.NetworkResponseBody(source);
    }
}
