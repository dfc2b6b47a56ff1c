/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as uppercase hex text. encryptToHex and decryptFromHex fetch the key from getKey and
 * the IV from getIv on each call, so both directions use the same key and IV. The hex helpers turn
 * cipher bytes into text and back. Both string entry points return null instead of throwing when
 * any step fails.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesUtil {

    public static String encryptToHex(String data) {
            byte[] encrypted = null;
            try {
                // data.getBytes() uses the platform default charset, and decryptFromHex rebuilds
                // the string with the same default, so both sides must run under the same default
                // charset for the text to survive a round trip.
                encrypted = encrypt(getKey(), data.getBytes());
            } catch (Exception ex) {
            }
            return encrypted != null ? bytesToHex(encrypted) : null;
        }


        public static byte[] getIv() {
            try {
                byte[] ivBytes = Base64Codec.decodeBase64(
                        "IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
                if (ivBytes != null) return KeyMaterial.unwrap(ivBytes);
            } catch (Exception ex) {
            }
            // When decoding or unwrapping throws or yields null, this falls back to a zero-filled
            // 16-byte array, which matches the AES block size that CBC requires of an IV.
            return new byte[16];
        }


        public static byte[] hexToBytes(String hex) {
            // Reads two hex digits per byte, and an odd trailing digit is dropped: "ABC" gives the
            // single byte 0xAB. Integer.valueOf accepts values up to 0xFF and byteValue wraps
            // them, so "FF" becomes -1. A non-hex pair throws NumberFormatException, which
            // decryptFromHex turns into null.
            int len = hex.length() / 2;
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
            }
            return bytes;
        }


        public static void appendHexByte(StringBuffer sb, byte b) {
            // Masking with 0xF after the shift removes the sign extension of negative bytes, so -1
            // (0xFF) yields 'F' and 'F', not an index out of range.
            sb.append("0123456789ABCDEF".charAt((b >> 4) & 0xF));
            sb.append("0123456789ABCDEF".charAt(b & 0xF));
        }

        public static String bytesToHex(byte[] bytes) {
            // A null array yields an empty string, not null.
            if (bytes == null) return "";
            StringBuffer sb = new StringBuffer(bytes.length * 2);
            for (int i = 0; i < bytes.length; i++) {
                appendHexByte(sb, bytes[i]);
            }
            return sb.toString();
        }


        public static byte[] getKey() {
            // Placeholder key material
            return KeyMaterial.unwrap(new byte[]{
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                    0x00, 0x00, 0x00, 0x00
            });
        }


        public static byte[] encrypt(byte[] key, byte[] data)
                throws InvalidAlgorithmParameterException, InvalidKeyException,
                        NoSuchAlgorithmException, BadPaddingException,
                        IllegalBlockSizeException, NoSuchPaddingException {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE; decrypt passes 2, DECRYPT_MODE, with the same IV.
            cipher.init(1, keySpec, new IvParameterSpec(getIv()));
            return cipher.doFinal(data);
        }


        public static byte[] decrypt(byte[] key, byte[] data)
                throws InvalidAlgorithmParameterException, InvalidKeyException,
                        NoSuchAlgorithmException, BadPaddingException,
                        IllegalBlockSizeException, NoSuchPaddingException {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(2, keySpec, new IvParameterSpec(getIv()));
            return cipher.doFinal(data);
        }

    public static String decryptFromHex(String data) {
            try {
                // A wrong key, a wrong IV or corrupted hex shows up as an exception such as
                // BadPaddingException and becomes null.
                return new String(decrypt(getKey(), hexToBytes(data)));
            } catch (Exception ex) {
                return null;
            }
        }
}
