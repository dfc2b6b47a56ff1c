/*
 * Holds one string in a volatile static field; every instance reads and writes that same field.
 */
package unnamed;

public final class StringHolder {
    public static final StringHolder INSTANCE = new StringHolder();

    public static volatile String value = "";

    public final String getValue() {
        return value;
    }

    public final void setValue(String newValue) {
        value = newValue;
    }
}
