/*
 * Always throws a RuntimeException carrying the given message and cause.
 */
package unnamed;

/**
 * 公共异常处理工具类。
 */
public final class ExceptionUtils {
    public static void throwRuntime(String msg, Throwable cause) {
        throw new RuntimeException(msg, cause);
    }
}
