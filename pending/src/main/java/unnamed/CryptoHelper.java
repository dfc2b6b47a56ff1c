/*
 * Exposes AesUtil's hex encryption as instance methods; encryptBytes first converts the raw bytes
 * to text with Base64Codec.encodeBase64 using flag 2, then encrypts that text.
 */
package unnamed;

public class CryptoHelper {

    public String encrypt(String content) {
        return AesUtil.encryptToHex(content);
    }

    public String decrypt(String hexContent) {
        return AesUtil.decryptFromHex(hexContent);
    }

    public String encryptBytes(byte[] data) {
        return AesUtil.encryptToHex(Base64Codec.encodeBase64(data, 2));
    }
}
