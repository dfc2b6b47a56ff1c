package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * String helpers. The forms that take a trailing (int mask, Object) pair use the default for each
 * argument whose bit is set in mask, as Kotlin's default arguments do.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || StringsKt.isBlank(s);
    }

    public static String getString(int resId) {
        return AppContextHolder.INSTANCE.context().getString(resId);
    }

    public static boolean contains(CharSequence s, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(s, other, ignoreCase);
    }

    public static int indexOf(CharSequence s, char c, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.indexOf(s, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static String substringBefore(String s, String delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringBefore(s, delimiter, (mask & 4) != 0 ? s : missing);
    }

    public static String substringAfterLast(String s, char delimiter, String missing) {
        return StringsKt.substringAfterLast(s, delimiter, missing);
    }

    /** The part after the last delimiter, or missing when there is none. */
    public static String afterLast(String s, char delimiter, String missing) {
        return substringAfterLast(s, delimiter, missing);
    }

    /** The part after the last delimiter, or the whole string when there is none. */
    public static String lastSegment(String s, char delimiter) {
        return StringsKt.substringAfterLast(s, delimiter, s);
    }

    public static String trimTrailing(String s, char c) {
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == c) {
            end--;
        }
        return s.substring(0, end);
    }

    public static String stripPrefix(String s, String prefix) {
        return StringsKt.removePrefix(s, prefix);
    }

    public static List<String> lines(CharSequence s) {
        return StringsKt.lines(s);
    }
}
