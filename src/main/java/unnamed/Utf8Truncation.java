/*
 * Limits a string to a byte budget under CharsetConstants.CHARSET without splitting a code point.
 * truncateOrDefault picks the default when the input is null or blank, then always caps the chosen
 * value at 1024 bytes.
 */
package unnamed;

public abstract class Utf8Truncation {
    public static final String truncateOrDefault(String str, String defaultValue) {
        String value_ = defaultValue;
        if (str != null) {
            // a blank value falls back to the default
            if (StringUtils.isBlank(str)) {
                str = null;
            }
            if (str != null) {
                value_ = str;
            }
        }
        return truncateToBytes(value_, 1024);
    }

    // Cuts the string so that its encoded form takes at most maxBytes bytes
    public static final String truncateToBytes(String truncateToBytes, int maxBytes) {
        byte[] value = truncateToBytes.getBytes(CharsetConstants.CHARSET);
        // Strings already within the budget are returned as the same instance. With maxBytes 0 any
        // non-empty string yields an empty result.
        if (value.length <= maxBytes) {
            return truncateToBytes;
        }
        // The walk goes by code point, so a surrogate pair is measured and kept or dropped as a
        // whole, and the first code point that would pass maxBytes ends the loop. If 'a' takes 1
        // byte and a CJK character takes 3, then "aa" plus one CJK character with maxBytes 4 gives
        // 2 + 3 = 5 > 4 and yields "aa".
        StringBuilder sb = new StringBuilder();
        int len = truncateToBytes.length();
        int l1_Len = 0;
        for (int i = 0; i < len; i += Character.charCount(truncateToBytes.codePointAt(i))) {
            int element = truncateToBytes.codePointAt(i);
            String string = new String(Character.toChars(element));
            byte[] bytes = string.getBytes(CharsetConstants.CHARSET);
            l1_Len += bytes.length;
            if (l1_Len > maxBytes) {
                break;
            }
            sb.appendCodePoint(element);
        }
        return sb.toString();
    }
}
