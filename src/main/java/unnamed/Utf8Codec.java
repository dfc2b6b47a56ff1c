package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/**
 * 字符串与字节数组之间按 UTF-8 转换的工具。
 */
public abstract class Utf8Codec {

    /**
     * 把一个 String 按 UTF-8 转成 byte[]。
     */
    public static final byte[] toBytes(String literal) {
        // A null literal throws NullPointerException.
        return literal.getBytes(CharsetConstants.UTF_8);
    }

    /**
     * 把一个 byte[] 按 UTF-8 解码回 String。
     */
    public static final String fromBytes(byte[] bytes) {
        // Malformed byte sequences are replaced with the replacement character rather than
        // rejected.
        return new String(bytes, CharsetConstants.UTF_8);
    }

    /**
     * 创建一个新的 ReentrantLock。
     */
    public static final ReentrantLock createLock() {
        return new ReentrantLock();
    }
}
