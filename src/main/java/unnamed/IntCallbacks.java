/*
 * Static start, progress and cancel hooks that accept a mode and do nothing.
 */
package unnamed;

public abstract class IntCallbacks {

    public static void onStarted(int navigationMode) {

    }

    public static void onProgressed(int navigationMode) {

    }

    public static void onCancelled(int navigationMode) {

    }
}
