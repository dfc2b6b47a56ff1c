/*
 * Encrypts and decrypts with DESede in CBC mode with PKCS5 padding. The key comes from the key
 * string's bytes and the IV from CipherIvGenerator.generateIv. The string methods wrap the byte
 * methods, turning text into bytes with the platform default charset and ciphertext into text
 * through Base642. Every method catches exceptions and returns null, so callers must check for
 * null.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class TripleDesCipher {
    public static String CIPHER_TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    public static String decryptHex(String key, String input, String iv) {
        try {
            byte[] inputDecoded = Base642.decode(input);
            // If decryptBytes returns null, building the String throws, and the catch turns that
            // into null as well.
            return new String(decryptBytes(key, inputDecoded, iv));
        } catch (Exception e) {
            return null;
        }
    }

    public static String encryptHex(String key, String input, String iv) {
        try {
            byte[] inputBytes = input.getBytes();
            byte[] encrypted = encryptBytes(key, inputBytes, iv);
            return Base642.encode(encrypted);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decryptBytes(String key, byte[] input, String iv) {
        try {
            // Key bytes use the platform default charset. A key length the provider rejects makes
            // init throw, so the method returns null.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            // The same iv string must be used for encryption and decryption to get matching IVs.
            IvParameterSpec paramSpec = new IvParameterSpec(CipherIvGenerator.generateIv(cipher, iv));
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secretKey, paramSpec);
            return cipher.doFinal(input);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] encryptBytes(String key, byte[] input, String iv) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
            IvParameterSpec paramSpec = new IvParameterSpec(CipherIvGenerator.generateIv(cipher, iv));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, secretKey, paramSpec);
            return cipher.doFinal(input);
        } catch (Exception e) {
            return null;
        }
    }
}
