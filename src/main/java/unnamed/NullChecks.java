/*
 * Throws a NullPointerException whose message is the property name followed directly by the value,
 * so "name" and null give "namenull".
 */
package unnamed;

public final class NullChecks {
    public static void throwNullPointer(final String propertyName, final Object value) {
        String nullMessage = new StringBuilder(propertyName).append(value).toString();
        throw new NullPointerException(nullMessage);
    }

}
