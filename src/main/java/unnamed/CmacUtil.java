/*
 * Block helpers for CMAC over 16-byte blocks. padBlock fills a short final block with a single
 * 0x80 byte followed by zeros. doubleBlock multiplies a block by two in GF(2^128) using the 0x87
 * reduction constant. Each method rejects input of the wrong length with an
 * IllegalArgumentException.
 */
package unnamed;

import java.util.Arrays;

public abstract class CmacUtil {
    static final int BLOCK_SIZE_BYTES = 16;

    /** Adds padding to x and returns the result. */
    public static byte[] padBlock(byte[] x) {
        // Only input strictly shorter than a block is padded, and a full 16-byte block throws.
        // Example: 5 bytes become 16, with 0x80 at index 5 and zeros after it.
        if (x.length < BLOCK_SIZE_BYTES) {
            byte[] newX = Arrays.copyOf(x, BLOCK_SIZE_BYTES);
            newX[x.length] = (byte) 0x80;
            return newX;
        } else {
            throw new IllegalArgumentException("x must be smaller than a block.");
        }
    }

    /** Outputs the double of value in the finite field. */
    public static byte[] doubleBlock(byte[] value) {
        if (value.length == BLOCK_SIZE_BYTES) {
            byte[] result = new byte[BLOCK_SIZE_BYTES];
            for (int i = 0; i < BLOCK_SIZE_BYTES; ++i) {
                // Shifts the 128-bit big-endian value left by one bit. Each byte's own bits move
                // up, and the top bit of the next byte fills bit 0.
                result[i] = (byte) (value[i] << 1 & 0xfe);
                if (i < BLOCK_SIZE_BYTES - 1) {
                    result[i] |= (byte) (value[i + 1] >> 7 & 0x1);
                }
            }
            // When the input's top bit is set, value[0] >> 7 is -1 because the shift is
            // arithmetic, so & 0x87 gives 0x87 and the last byte is reduced. Otherwise it gives 0
            // and the byte is unchanged.
            result[BLOCK_SIZE_BYTES - 1] ^= (byte) (value[0] >> 7 & 0x87);
            return result;
        } else {
            throw new IllegalArgumentException("value must be a block.");
        }
    }

}
