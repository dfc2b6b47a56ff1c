/*
 * An OkHttp interceptor that times each call from proceed to its response, then logs the result
 * under the Http tag.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** In debug builds, logs each request's method, URL, status and time. */
public final class DebugInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds are truncated to whole milliseconds, so 2,500,000 ns is logged as 2 ms.
        long ms = (System.nanoTime() - start) / 1_000_000L;
        AppLogger.d("Http", request.method() + " " + request.url() + " -> " + response.code() + " (" + ms + " ms)");
        return response;
    }
}
