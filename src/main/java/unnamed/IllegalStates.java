/*
 * Always throws IllegalStateException with msg and arg joined, e.g. "x=" and 5 give "x=5".
 */
package unnamed;

public final class IllegalStates {
    public static void throwIllegalState(String msg, Object arg) {
        String s = new StringBuilder(msg).append(arg).toString();
        throw new IllegalStateException(s.toString());
    }

}
