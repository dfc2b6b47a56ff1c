/*
 * An OkHttp interceptor that adds headers to each request. It applies the fixed map first, then
 * each supplier's map, and forwards the rebuilt request down the chain.
 */
package unnamed;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {
    public final Map<String, String> headers;
    public final List<Function0<Map<String, String>>> dynamicHeaders;

    public HeaderInterceptor(Map<String, String> map, List<Function0<Map<String, String>>> list) {
        this.headers = map;
        this.dynamicHeaders = list;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder newBuilder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : this.headers.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Empty values are skipped, so they never replace or clear a header already on the
            // request.
            if (value.length() > 0) {
                newBuilder.header(key, value);
            }
        }
        Iterator<Function0<Map<String, String>>> it = this.dynamicHeaders.iterator();
        while (it.hasNext()) {
            // Each supplier is invoked again on every request, in list order. Because header()
            // replaces a same-named header, a later supplier's value wins over earlier ones and
            // over the fixed map.
            Map<String, String> map = it.next().invoke();
            for (Map.Entry<String, String> entry2 : map.entrySet()) {
                String key2 = entry2.getKey();
                String value2 = entry2.getValue();
                if (value2.length() > 0) {
                    newBuilder.header(key2, value2);
                }
            }
        }
        return chain.proceed(newBuilder.build());
    }
}
