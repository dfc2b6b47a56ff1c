/*
 * Removes a system property and swallows any error it throws; clearProperty then always returns an
 * empty string.
 */
package unnamed;

public abstract class SystemPropertyUtils {
    public static void clearPropertySafely(String name, String value) {
        try {
            System.clearProperty(name);
        } catch (Throwable ignored) {}
    }

    public static String clearProperty(String value) {
        try {
            System.clearProperty(value);
        } catch (Throwable ignored) {}
        return "";
    }
}
