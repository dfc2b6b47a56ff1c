/*
 * String helpers: an emptiness check that treats null as empty, a hash computed the same way as
 * String.hashCode, and a pattern for tab and line-break runs.
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class TextUtils2 {
    /**
     * Matches runs of tabs, carriage returns and newlines, but not spaces.
     */
    public static final Pattern WHITESPACE = Pattern.compile("([\t\r\n])+");

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }

    public static int javaHash(String str) {
        if (str.length() > 0) {
            char[] charArray = str.toCharArray();
            int i = 0;
            for (int i2 = 0; i2 < charArray.length; i2++) {
                // Uses the 31-based polynomial with int wrap-around; "ab" gives 97*31+98 = 3105. A
                // null input throws.
                i = (i * 31) + charArray[i2];
            }
            return i;
        }
        return 0;
    }
}
