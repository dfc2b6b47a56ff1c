/*
 * Returns a cipher-block-sized byte array, filled from SecureRandom and then overwritten by the
 * upper half of a double-length buffer built from the string's characters.
 */
package unnamed;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;

public abstract class CipherIvGenerator {
    public static byte[] generateIv(Cipher cipher, String value) {
        SecureRandom secureRandom = new SecureRandom();
        int blockSize = cipher.getBlockSize();
        byte[] result = new byte[blockSize];
        byte[] base = new byte[blockSize * 2];
        // An empty or null string is replaced with the text of a random double, so the modulo
        // below never divides by zero.
        if (TextUtils.isEmpty(value)) {
            value = String.valueOf(secureRandom.nextDouble());
        }
        secureRandom.nextBytes(result);

        for (int index = 1; index < base.length; index++) {
            byte code = (byte) (value.codePointAt(index % value.length()) & 127);
            base[index] = code;

            if (index >= blockSize) {
                base[index] = (byte) (code & base[0]);
            }
        }
        System.arraycopy(base, blockSize, result, 0, blockSize);
        return result;
    }
}
