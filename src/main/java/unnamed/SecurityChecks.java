/*
 * Throws a GeneralSecurityException whose message is the given text followed by the object's
 * string form.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class SecurityChecks {
    public static void throwWithMessage(String str, Object obj) throws GeneralSecurityException {
        throw new GeneralSecurityException(new StringBuilder(str).append(obj).toString());
    }
}
