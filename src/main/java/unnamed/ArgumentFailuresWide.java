/*
 * Always throws IllegalArgumentException. The message is the template followed by the three
 * arguments with no separators, so "bad: " with 1, 2, 3 gives "bad: 123".
 */
package unnamed;

public final class ArgumentFailuresWide {
    public static void checkArgument(String errorMessageTemplate, Object errorMessageArg1, Object errorMessageArg2, Object errorMessageArg3) {
        throw new IllegalArgumentException(new StringBuilder(errorMessageTemplate).append(errorMessageArg1).append(errorMessageArg2).append(errorMessageArg3).toString());
    }
}
