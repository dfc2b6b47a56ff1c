/*
 * Reads the pool size once from the kotlinx.serialization.json.pool.size system property and falls
 * back to 2097152 when the property is absent, is not an integer, or throws when read.
 */
package unnamed;

import kotlin.text.StringsKt;

public abstract class JsonPoolConfig {
    public static final int POOL_SIZE;

    static {
        Integer num;
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            num = property != null ? StringsKt.toIntOrNull(property) : null;
        } catch (Throwable th) {
            num = null;
        }
        POOL_SIZE = num != null ? num.intValue() : 2097152;
    }

    public static final int getPoolSize() {
        return POOL_SIZE;
    }
}
