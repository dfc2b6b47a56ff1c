/*
 * Appends coroutine, delimiter and thread to the caller's builder, so any text already in it leads
 * the message, then throws IllegalStateException with the whole text.
 */
package unnamed;

// 拼接三个对象后抛出 IllegalStateException 的辅助函数
public final class StateErrors {

    public static void throwIllegalState(StringBuilder sb, Object coroutine, Object delimiter, Object thread) {
        sb.append(coroutine);
        sb.append(delimiter);
        sb.append(thread);
        String msg = sb.toString();
        throw new IllegalStateException(msg);
    }
}
