/*
 * Implements the two coil3 network CacheStrategy hooks with no extra caching rules: the first
 * chooses the response to keep after a network call, and the second wraps the response it is given
 * unchanged.
 */
package unnamed;

import coil3.network.CacheStrategy;
import coil3.network.internal.UtilsKt;

import kotlin.coroutines.Continuation;

public final class NetworkCacheStrategy implements CacheStrategy {
    @Override // coil3.network.CacheStrategy
    public Object O8〇oO8〇88(Response2 response2, NetworkRequestModel networkRequestModel, Response2 response22, Options options, Continuation continuation) {
        // On a 304 Not Modified answer with a non-null first response, both header sets are merged
        // onto a copy of the 304 response; otherwise the network response is kept exactly as
        // received.
        if (response22.getCode() == 304 && response2 != null) {
            coil3.network.u3007Ooo headers = UtilsKt.〇o0〇o0(response2.getHeaders(), response22.getHeaders());
            return new CacheStrategy.u3007O8(Response2.copy$default(response22, 0, 0L, 0L, headers, null, null, 39, null));
        }
        return new CacheStrategy.u3007O8(response22);
    }

    @Override // coil3.network.CacheStrategy
    public Object 〇Ooo(Response2 response2, NetworkRequestModel networkRequestModel, Options options, Continuation continuation) {
        return new CacheStrategy.u3007Ooo(response2);
    }
}
