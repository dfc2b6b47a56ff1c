/*
 * Appends key, then value, to the given builder and always throws IllegalArgumentException
 * carrying the resulting text.
 */
package unnamed;

public final class IllegalArgumentThrower {
    public static void throwWithMessage(StringBuilder builder, Object key, Object value) {
        builder.append(key);
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message);
    }
}
