/*
 * Builds a message of prefix, then suffix as decimal digits, then digit as a character, and throws
 * it.
 */
package unnamed;

// 抛出异常的辅助函数
public final class FormatErrors {

    public static void throwFormatError(String prefix, int suffix, int digit) {
        StringBuilder msg = new StringBuilder(prefix);
        msg.append(suffix);
        // The cast appends the character itself, e.g. digit 65 adds 'A' rather than "65".
        msg.append((char) digit);
        throw new IllegalArgumentException(msg.toString());
    }
}
