/*
 * Character checks on top of CharacterUtils: surrogate range, strict decimal value and optionally
 * case-insensitive equality.
 */
package unnamed;

/* 字符串扩展方法 */
public abstract class CharExtensions extends CharacterUtils {

	public static boolean isSurrogate(char c) {
		// Covers U+D800 through U+DFFF, both high and low surrogates.
		return '\ud800' <= c && c < '\ue000';
	}
	
	public static int decimalValue(char c) {
		int value = digit(c, 10);
		// Character.digit gives -1 for non-digits; non-ASCII decimal digits are accepted.
		if (value < 0) {
			throw new IllegalArgumentException("Char " + c + " is not a decimal digit");
		}
		return value;
	}
	
	public static final boolean charsEqual(char c0, char c1, boolean ignoreCase) {
		if (c0 == c1) {
			return true;
		} else if (ignoreCase) {
			char upperChar = Character.toUpperCase(c0);
			char upperChar2 = Character.toUpperCase(c1);
			// Lowering the upper-case forms also matches letters whose upper-case forms differ but
			// whose lower-case forms agree.
			return upperChar == upperChar2 || Character.toLowerCase(upperChar) == Character.toLowerCase(upperChar2);
		}
		return false;
	}
}
