/*
 * Converts a keyset handle into a KeysetInfo summary for monitoring, and provides a logger that
 * ignores every call. buildKeysetHandle walks the handle's entries, mapping each status through
 * convertKeyStatus and shortening each type URL through stripTypeUrlPrefix.
 */
package unnamed;

import com.google.crypto.tink.monitoring.MonitoringClient;
import com.google.crypto.tink.proto.KeyStatusType;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.List;

public abstract class KeysetMonitoringUtil {
    public static final MonitoringClient.Logger NOOP_LOGGER = new NoopLogger();

    /**
     * Both logger callbacks have empty bodies; one shared instance is exposed as NOOP_LOGGER.
     */
    public static class NoopLogger implements MonitoringClient.Logger {
        @Override
        public void O8〇oO8〇88(int keyId, long numBytes) {
        }

        @Override
        public void 〇Ooo() {
        }

        public NoopLogger() {
        }
    }

    /**
     * The handle yields lists of entries, and every entry of every list is added in iteration
     * order. Annotations are copied only when the handle returns a non-null object for them.
     */
    public static KeysetInfo buildKeysetHandle(com.google.crypto.tink.u3007O8 handle) {
        KeysetInfo.Builder keysetInfo = KeysetInfo.newBuilder();
        keysetInfo.setPrimaryKeyId(handle.〇o0〇o0());
        Iterator iterator = handle.〇O8().iterator();
        while (iterator.hasNext()) {
            for (com.google.crypto.tink.u3007O8.u3007O8_2 entry : (List<com.google.crypto.tink.u3007O8.u3007O8_2>) iterator.next()) {
                keysetInfo.addKeyInfo(convertKeyStatus(entry.〇o〇0O〇0O()), entry.〇o0〇o0(), stripTypeUrlPrefix(entry.〇oO()), entry.Oo0().name());
            }
        }
        if (handle.〇oO() != null) {
            keysetInfo.setAnnotations(handle.〇oO().〇o0〇o0());
        }
        try {
            // build() does not declare the checked exception
            if (false) {
                throw (GeneralSecurityException) null;
            }
            return keysetInfo.build();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only ENABLED, DISABLED and DESTROYED have a mapping; any other status is passed to
     * CoroutineErrors.reportError.
     */
    public static KeyStatus convertKeyStatus(KeyStatusType keyStatusType) {
        switch (keyStatusType) {
            case ENABLED:
                return KeyStatus.ENABLED;
            case DISABLED:
                return KeyStatus.DISABLED;
            case DESTROYED:
                return KeyStatus.DESTROYED;
            default:
                CoroutineErrors.reportError("Unknown key status");
                return null;
        }
    }

    /**
     * The prefix is 34 characters long, so the substring starts right after it. For example,
     * "type.googleapis.com/google.crypto.tink.AesGcmKey" becomes "tink.AesGcmKey", and other URLs
     * are returned unchanged.
     */
    public static String stripTypeUrlPrefix(String typeUrl) {
        return typeUrl.startsWith("type.googleapis.com/google.crypto.") ? typeUrl.substring(34) : typeUrl;
    }
}
