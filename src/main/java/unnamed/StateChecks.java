/*
 * checkState always throws IllegalStateException; its message is the template followed directly by
 * both arguments.
 */
package unnamed;

public final class StateChecks {
    public static void checkState(String errorMessageTemplate, Object errorMessageArg1, Object errorMessageArg2) {
        throw new IllegalStateException(new StringBuilder(errorMessageTemplate).append(errorMessageArg1).append(errorMessageArg2).toString());
    }
}
