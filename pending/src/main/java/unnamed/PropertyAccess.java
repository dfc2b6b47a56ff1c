/*
 * Gives static, one-line access to typed properties. Most methods pass their arguments unchanged
 * to PropertyValues; defaultInt and getString call PropertySource directly. Range, default and
 * marker handling therefore live entirely in those two classes, and this class holds no state.
 */
package unnamed;

public abstract class PropertyAccess {
    public static final int defaultInt() {
        return PropertySource.defaultInt();
    }

    public static final boolean getBoolean(String key, boolean defaultValue) {
        return PropertyValues.getBoolean(key, defaultValue);
    }

    /**
     * The mask and marker arguments are passed on exactly as given, and their effect is decided
     * inside PropertyValues.getIntDefault.
     */
    public static int getIntDefault(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return PropertyValues.getIntDefault(key, defaultValue, minValue, maxValue, mask, marker);
    }

    public static final long getLong(String key, long defaultValue, long minValue, long maxValue) {
        return PropertyValues.getLong(key, defaultValue, minValue, maxValue);
    }

    public static final int getInt(String key, int defaultValue, int minValue, int maxValue) {
        return PropertyValues.getInt(key, defaultValue, minValue, maxValue);
    }

    /**
     * Reads the raw value from PropertySource with no fallback, unlike getStringOrDefault, which
     * goes through PropertyValues.
     */
    public static final String getString(String key) {
        return PropertySource.get(key);
    }

    public static final String getStringOrDefault(String key, String defaultValue) {
        return PropertyValues.getString(key, defaultValue);
    }

    public static long getLongDefault(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return PropertyValues.getLongDefault(key, defaultValue, minValue, maxValue, mask, marker);
    }
}
