/*
 * Builds debug labels from an object's class name or a continuation's text, adding the identity
 * hash code in hexadecimal; continuations of type ContinuationImpl2 are returned as their own
 * toString without the address suffix.
 */
package unnamed;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public abstract class DebugStrings {
    public static final String getClassSimpleName(Object obj) {
        return obj.getClass().getSimpleName();
    }

    public static final String toDebugString(Continuation<?> continuation) {
        Object result;
        if (continuation instanceof ContinuationImpl2) {
            return continuation.toString();
        }
        try {
            Result.Companion companion = Result.Companion;
            result = Result.〇Ooo(continuation + "@" + getHexAddress(continuation));
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = Result.〇Ooo(kotlin.u3007O8.O8〇oO8〇88(th));
        }
        // When this check on the result is non-null, the label is rebuilt from the continuation's
        // full class name, '@' and the same hex identity hash.
        if (Result.〇oO(result) != null) {
            result = continuation.getClass().getName() + '@' + getHexAddress(continuation);
        }
        return (String) result;
    }

    public static final String getHexAddress(Object obj) {
        // identityHashCode ignores any overridden hashCode; a hash of 255 prints as "ff", with no
        // zero padding.
        return Integer.toHexString(System.identityHashCode(obj));
    }
}
