/*
 * Reads and writes named config values through SystemProperties. ExternalConfigStore backs this up
 * under a .SystemConfig subpath named after the key, serving as a read fallback and a write
 * mirror.
 */
package unnamed;

import java.io.File;

public abstract class SystemConfigHelper {
    public static String getSystemConfig(String sKey) {
        String value = "";
        try {
            value = SystemProperties.get(sKey);
        } catch (Throwable th) {
        }
        // Any exception from SystemProperties leaves value empty, so the stored file is read
        // instead.
        return StringChecks.isEmpty(value) ? ExternalConfigStore.read(".SystemConfig" + File.separator + sKey) : value;
    }

    public static void setSystemConfig(String sKey, String value) {
        try {
            SystemProperties.set(sKey, value);
        } catch (Throwable th) {
        }
        // The mirror write is skipped when the store is unavailable, but the SystemProperties
        // attempt has already been made.
        if (ExternalConfigStore.isAvailable()) {
            ExternalConfigStore.write(".SystemConfig" + File.separator + sKey, value);
        }
    }
}
