/*
 * Supplies a placeholder OptionalPayload that is always null.
 */
package unnamed;

public abstract class PlaceholderHolder {
    public static final OptionalPayload placeholder() {
        return null;
    }
}
