/*
 * Encodes a value with CipherUtils' default key and writes it under the given key to a named
 * CacheStore. Calls are serialized on the class. An empty cache name or key, a null context, or
 * any thrown error ends the call without storing anything.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class EncodedCacheWriter {
    public static synchronized void storeEncodedValue(Context context, String cacheName, String key, String value) {
        if (StringChecks.isEmpty(cacheName) || StringChecks.isEmpty(key) || context == null) {
            return;
        }
        try {
            String encodedValue = CipherUtils.encode(CipherUtils.defaultKey(), value);
            HashMap<String, String> pairs = new HashMap<>();
            pairs.put(key, encodedValue);
            CacheStore.putAll(context, cacheName, pairs);
        } catch (Throwable ignored) {
        }
    }
}
