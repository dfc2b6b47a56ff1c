/*
 * Always throws IllegalArgumentException with the prefix and three arguments concatenated; for
 * example "bad: ", 1, 2, 3 gives "bad: 123".
 */
package unnamed;

/**
 * 参数错误工具类 2。
 */
public final class ArgumentErrors2 {

    public static void throwIllegalArgument(String prefix, Object arg1, Object arg2, Object arg3) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(arg1);
        sb.append(arg2);
        sb.append(arg3);
        throw new IllegalArgumentException(sb.toString());
    }
}
