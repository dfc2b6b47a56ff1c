/*
 * String helpers that re-indent multi-line text. replaceIndent removes the smallest
 * leading-whitespace width found among non-blank lines, and replaceIndentByMargin cuts each line
 * up to and including a margin prefix. Both split the text with StringUtils.lines, drop a blank
 * first or last line, pass each remaining line through the prefixing function from indentFunction,
 * and join the results with "\n". trimMargin uses the margin route with an empty new indent, and
 * "|" as the margin when the default bit is set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public abstract class IndentKt extends StringIndentBase {
    public static final String trimMargin(String str, String str2) {
        str.getClass();
        str2.getClass();
        return replaceIndentByMargin(str, "", str2);
    }

    public static final String concat(String str, String str2) {
        str2.getClass();
        return str + str2;
    }

    /**
     * Bit 1 of i selects "|" as the margin; the trailing Object is not read.
     */
    public static String trimMargin(String str, String str2, int i, Object obj) {
        return trimMargin(str, (i & 1) != 0 ? "|" : str2);
    }

    /**
     * Equivalent to replaceIndent with an empty new indent, so lines only lose their common
     * indent.
     */
    public static String replaceIndent(String str) {
        str.getClass();
        return replaceIndent(str, "");
    }

    /**
     * Counts the leading characters that CharacterUtils.isWhitespaceOrSpace accepts. For example,
     * "  ab" gives 2, and a string made only of such characters, or an empty one, gives its full
     * length.
     */
    public static final int indentWidth(String str) {
        int length = str.length();
        int i = 0;
        while (true) {
            if (i >= length) {
                i = -1;
                break;
            } else if (!CharacterUtils.isWhitespaceOrSpace(str.charAt(i))) {
                break;
            } else {
                i++;
            }
        }
        return i == -1 ? str.length() : i;
    }

    /**
     * An empty prefix gives a function that returns each line as it is, which avoids concatenating
     * with "".
     */
    public static final Function1 indentFunction(String str) {
        return str.length() == 0 ? line -> identity(line) : line -> concat(str, line);
    }

    public static final String identity(String str) {
        str.getClass();
        return str;
    }

    /**
     * Only non-blank lines set the minimum indent, so blank lines inside the text cannot pull it
     * down to 0. For example, "\n    a\n      b\n" with indent "" has minimum 4, drops the blank
     * first and last lines, and gives "a\n  b".
     */
    public static final String replaceIndent(String str, String str2) {
        int i = 0;
        str.getClass();
        str2.getClass();
        List lines = StringUtils.lines(str);
        Iterable lineIterable = (Iterable) lines;
        ArrayList nonBlankLines = new ArrayList();
        for (Object element : lineIterable) {
            String candidate = (String) element;
            if (!StringUtils.isBlank(candidate)) {
                nonBlankLines.add(element);
            }
        }
        Collection nonBlank = nonBlankLines;
        ArrayList<Integer> indents = new ArrayList<>(CollectionSizeHint.sizeHint(nonBlank, 10));
        for (Object item : nonBlank) {
            String nonBlankLine = (String) item;
            indents.add(Integer.valueOf(indentWidth(nonBlankLine)));
        }
        // With no non-blank lines the minimum falls back to 0.
        Integer num = indents.isEmpty() ? null : Collections.min(indents);
        int minCommonIndent = num != null ? num.intValue() : 0;
        // Only a starting capacity for the StringBuilder; the result is not limited to it.
        int resultSizeEstimate = str.length() + (str2.length() * lines.size());
        Function1 indentAdd = indentFunction(str2);
        int lastIndex = CollectionUtils.lastIndex(lines);
        Iterable split = (Iterable) lines;
        Collection result = new ArrayList();
        for (Object element : split) {
            int index = i;
            i++;
            if (index < 0) {
                CollectionUtils.throwIndexOverflow();
            }
            String line = (String) element;
            // blank first and last lines are dropped
            if (index != 0 && index != lastIndex || !StringUtils.isBlank(line)) {
                // When takeLine or the indent function returns null, the line is kept unchanged
                // rather than dropped.
                String trimmed = LineUtils.takeLine(line, minCommonIndent);
                if (trimmed != null) {
                    String indented = (String) indentAdd.invoke(trimmed);
                    if (indented != null) {
                        line = indented;
                    }
                }
            } else {
                // Null marks the line as dropped, which the next check applies.
                line = null;
            }
            if (line != null) {
                result.add(line);
            }
        }
        return ((StringBuilder) ListUtils.joinToString$default(result, new StringBuilder(resultSizeEstimate), "\n", null, null, 0, null, null, 124, null)).toString();
    }

    /**
     * A blank marginPrefix is rejected through ArgumentChecks2.checkArgument. Other lines keep
     * their text after the margin; for example, "   |foo" with margin "|" gives "foo". Lines whose
     * first non-whitespace text is not the margin, including all-whitespace lines inside the text,
     * are kept unchanged and get no new indent.
     */
    public static final String replaceIndentByMargin(String str, String str2, String str3) {
        str.getClass();
        str2.getClass();
        str3.getClass();
        if (StringUtils.isBlank(str3)) {
            ArgumentChecks2.checkArgument("marginPrefix must be non-blank string.");
            return null;
        }
        List lines = StringUtils.lines(str);
        int resultSizeEstimate = str.length() + (str2.length() * lines.size());
        Function1 indentAdd = indentFunction(str2);
        int lastIndex = CollectionUtils.lastIndex(lines);
        Iterable split = (Iterable) lines;
        Collection result = new ArrayList();
        int index = 0;
        for (Object element : split) {
            int index2 = index;
            index++;
            if (index2 < 0) {
                CollectionUtils.throwIndexOverflow();
            }
            String line = (String) element;
            // blank first and last lines are dropped
            if (index2 != 0 && index2 != lastIndex || !StringUtils.isBlank(line)) {
                int length = line.length();
                int firstNonWhitespace = 0;
                while (true) {
                    if (firstNonWhitespace >= length) {
                        firstNonWhitespace = -1;
                        break;
                    } else if (!CharacterUtils.isWhitespaceOrSpace(line.charAt(firstNonWhitespace))) {
                        break;
                    } else {
                        firstNonWhitespace++;
                    }
                }
                String afterMargin;
                // The margin must start exactly at the first non-whitespace character; a later
                // occurrence does not count.
                if (firstNonWhitespace == -1 || !StringCompare.startsWith(line, str3, firstNonWhitespace, false, 4, null)) {
                    afterMargin = null;
                } else {
                    afterMargin = line.substring(firstNonWhitespace + str3.length());
                }
                if (afterMargin != null) {
                    String indented = (String) indentAdd.invoke(afterMargin);
                    if (indented != null) {
                        line = indented;
                    }
                }
            } else {
                line = null;
            }
            if (line != null) {
                result.add(line);
            }
        }
        return ((StringBuilder) ListUtils.joinToString$default(result, new StringBuilder(resultSizeEstimate), "\n", null, null, 0, null, null, 124, null)).toString();
    }
}
