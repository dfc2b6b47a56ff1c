package unnamed;

public final class ArgumentFailures {
    /**
     * Always throws; the argument is appended to the template, not substituted.
     */
    public static void checkArgument(String errorMessageTemplate, Object errorMessageArg) {
        throw new IllegalArgumentException(new StringBuilder(errorMessageTemplate).append(errorMessageArg).toString());
    }

    /**
     * Same as checkArgument (the products data-binding mapper calls it by this name).
     */
    public static void fail(String errorMessageTemplate, Object errorMessageArg) {
        checkArgument(errorMessageTemplate, errorMessageArg);
    }
}
