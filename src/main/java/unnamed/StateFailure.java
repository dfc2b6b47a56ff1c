package unnamed;

public final class StateFailure {
    /** Concatenates the parts into a message and throws it as an IllegalStateException. */
    public static void fail(String prefix, Object objA, Object objB, Object objC, Object objD) {
        // A null part appends as the text "null"; the method never returns normally.
        String message = new StringBuilder(prefix).append(objA).append(objB).append(objC).append(objD).toString();
        throw new IllegalStateException(message);
    }
}
