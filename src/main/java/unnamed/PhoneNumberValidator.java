/*
 * Checks that text is exactly the digit 1 followed by ten more digits, eleven characters in all.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 *
 *  手机号码验证
 **/
public final class PhoneNumberValidator {
    public static final PhoneNumberValidator INSTANCE = new PhoneNumberValidator();

    public final boolean matches(String pattern, CharSequence charSequence) {
        // Null or empty input returns false without matching. Pattern.matches must consume the
        // whole input, and \d matches only ASCII digits here.
        if ((charSequence != null && charSequence.length() > 0) && Pattern.matches(pattern, charSequence)) {
            return true;
        }
        return false;

    }

    public final boolean isChinaMobile(CharSequence charSequence) {
        return matches("^[1]\\d{10}$", charSequence);
    }
}
