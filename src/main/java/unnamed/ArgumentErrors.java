/*
 * Throws IllegalArgumentException with message.toString(); a null message raises
 * NullPointerException instead.
 */
package unnamed;

// 抛出异常的辅助函数
public final class ArgumentErrors {

    public static void throwIllegalArgument(Object message) {
        throw new IllegalArgumentException(message.toString());
    }
}
