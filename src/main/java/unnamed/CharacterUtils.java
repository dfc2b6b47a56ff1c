/*
 * Single-character case, whitespace and radix helpers; toTitleCase builds on toUpperCase and falls
 * back to Character.toTitleCase.
 */
package unnamed;

import java.util.Locale;

import kotlin.ranges.IntRange;

/* 字符串工具类 */
public abstract class CharacterUtils {
	
	public static final String toTitleCase(char c, Locale locale) {
		// getClass() throws NullPointerException on a null locale.
		locale.getClass();
		String upperCase = toUpperCase(c, locale);
		// A multi-char upper-case result keeps its first char and lowers the rest, so 'ß' becomes
		// "SS" and then "Ss".
		if (upperCase.length() > 1) {
			// U+0149 保持大写结果不变
			return c == 329 ? upperCase : upperCase.charAt(0) + upperCase.substring(1).toLowerCase(Locale.ROOT);
		}
		else {
			// If the locale's upper case matches the root one, Character.toTitleCase decides (so
			// 'ǆ' gives "ǅ"); otherwise the locale form wins, so Turkish 'i' gives "İ".
			String upperCase2 = String.valueOf(c).toUpperCase(Locale.ROOT);
			if (upperCase.equals(upperCase2)) return String.valueOf(Character.toTitleCase(c));
			else return upperCase;
		}
	}
	
	public static final String toUpperCase(char c, Locale locale) {
		locale.getClass();
		String valueOf = String.valueOf(c);
		valueOf.getClass();
		String upperCase = valueOf.toUpperCase(locale);
		upperCase.getClass();
		return upperCase;
	}

	public static final String toLowerCase(char c, Locale locale) {
		locale.getClass();
		String valueOf = String.valueOf(c);
		valueOf.getClass();
		String lowerCase = valueOf.toLowerCase(locale);
		lowerCase.getClass();
		return lowerCase;
	}
	
	public static final boolean isWhitespaceOrSpace(char c) {
		return Character.isWhitespace(c) || Character.isSpaceChar(c);
	}
	
	public static final int checkRadix(int radix) {
		// Accepts 2 through 36 inclusive; 1 and 37 both throw.
		if (2 > radix || radix >= 37) {
			throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
		}
		return radix;
	}

	public static final int digit(char c, int radix) {
		// Returns -1 when c is not a digit in the given radix.
		return Character.digit((int)c, radix);
	}
}
