/*
 * Always throws SecurityException naming the key as reserved for the keyset.
 */
package unnamed;

/**
 * 密钥集守卫类。
 */
public final class KeysetGuard {

    public static void throwReservedKey(Object key) {
        throw new SecurityException(key + " is a reserved key for the encryption keyset.");
    }
}
