/*
 * Stores and fetches string values in a PrefsStore entry, encrypting on write and decrypting on
 * read with the key from CryptoHelper.getKey. Both methods hold the class lock, so calls to them
 * run one at a time. Every failure is swallowed: reads fall back to null, and writes silently do
 * nothing.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class SecureCache {
    public static String getEncryptedValue(Context context, String str, String str2) {
        String str3 = null;
        synchronized (SecureCache.class) {
        if (context == null || StringChecks.isEmpty(str) || StringChecks.isEmpty(str2)) {
            return str3;
        }
        try {
            // An absent entry reads as the empty default and returns null without an attempt to
            // decrypt.
            String read = PrefsStore.read(context, str, str2, "");
            if (StringChecks.isEmpty(read)) {
                return str3;
            }
            return CryptoHelper.decrypt(CryptoHelper.getKey(), read);
        } catch (Throwable ignored) {
        }
        return str3;
        }
    }

    public static void putEncryptedValue(Context context, String str, String str2, String value) {
        synchronized (SecureCache.class) {
        // Empty names abort before the context is checked; a null context also writes nothing.
        if (StringChecks.isEmpty(str) || StringChecks.isEmpty(str2)) {
            return;
        }
        if (context != null) {
            try {
                String encrypted = CryptoHelper.encrypt(CryptoHelper.getKey(), value);
                Map map = new HashMap<>();
                map.put(str2, encrypted);
                PrefsStore.write(context, str, map);
            } catch (Throwable ignored) {
            }
        }
        }
    }
}
