/*
 * Reports a mismatch between a declared Content-Length and a measured stream length.
 */
package unnamed;

import java.io.IOException;

/// 当 Content-Length 与流的实际长度不一致时抛出异常。
public final class ContentLengthKt {
    /**
     * Never returns normally; length 10 and streamLength 8 give "Content-Length (10) and stream
     * length (8) disagree".
     */
    public static void throwLengthMismatch(long length, int streamLength) throws IOException {
        throw new IOException("Content-Length ("
                + length
                + ") and stream length (" + streamLength + ") disagree");
    }
}
