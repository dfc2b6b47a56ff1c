/*
 * Holds one public static int that is not final, so callers can reassign it.
 */
package unnamed;

public abstract class ResourceIds {
    public ResourceIds() {
    }

    public static int composeView = 2131296470;
}
