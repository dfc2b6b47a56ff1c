/*
 * Throws IllegalArgumentException for failed argument checks. checkArgument appends the argument
 * directly after the template instead of filling placeholders.
 */
package unnamed;

public final class ArgumentChecks {
    public static void checkArgument(String errorMessageTemplate, Object errorMessageArg) {
        throw new IllegalArgumentException(new StringBuilder(errorMessageTemplate).append(errorMessageArg).toString());
    }

    /** Always throws with the message. */
    public static void reject(String message) {
        throw new IllegalArgumentException(message);
    }
}
