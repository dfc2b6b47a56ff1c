/*
 * Packs a head string and body bytes into length-prefixed sections, optionally compressing and
 * encrypting the body, and unpacks them again. serialize and deserialize share the instance's
 * encrypted flag and key. Unpacking therefore needs a codec built with the same flag and holding
 * the same key, while the compression flag travels in the ByteResult.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class PayloadCodec {
    public boolean encrypted;
    public String key;

    public PayloadCodec(boolean z) {
        this.encrypted = z;
        // The key is set once here and reused by every serialize and deserialize call on this
        // instance.
        this.key = com.alipay.sdk.m.y.O8u3007oO8u300788.〇00oOOo(24);
    }

    public static int toInt(String str) {
        return Integer.parseInt(str);
    }

    /**
     * Returns TripleDesCipher.decryptBytes applied to the key, the bytes and the third argument;
     * deserialize applies it to the body section.
     */
    public static byte[] encryptPayload(String str, byte[] bArr, String str2) {
        return TripleDesCipher.decryptBytes(str, bArr, str2);
    }

    public static byte[] packSections(byte[]... bArr) {
        // Null or zero sections give null rather than an empty array.
        if (bArr == null || bArr.length == 0) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        byte[] byteArray = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // each section is written as its length in five digits followed by its bytes
            for (byte[] bArr2 : bArr) {
                // A 42-byte section is written as "00042" followed by its bytes. The five-digit
                // prefix matches the five-byte reads in deserialize for lengths up to 99999.
                dataOutputStream.write(padLength(bArr2.length).getBytes());
                dataOutputStream.write(bArr2);
            }
            dataOutputStream.flush();
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            LogUtil2.logException(e);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception unused) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Exception unused2) {
                }
            }
        }
        return byteArray;
    }

    public static String padLength(int i) {
        // Locale.US keeps the digits ASCII under any default locale; for example, 7 becomes
        // "00007".
        return String.format(Locale.US, "%05d", Integer.valueOf(i));
    }

    public static byte[] deriveKey(String str, String str2) {
        return KeyDeriver.derive(str, str2);
    }

    public static byte[] encryptData(String str, byte[] bArr, String str2) {
        return TripleDesCipher.encryptBytes(str, bArr, str2);
    }

    public ByteResult serialize(TextPair textPair, boolean z, String str) {
        if (textPair == null) {
            return null;
        }
        byte[] bytes = textPair.getHead().getBytes();
        byte[] bytes2 = textPair.getBody().getBytes();
        // If compression throws, z becomes false, so the ByteResult marks the body as uncompressed
        // and the raw bytes are sent.
        if (z) {
            try {
                bytes2 = Compressor.compress(bytes2);
            } catch (Exception unused) {
                z = false;
            }
        }
        byte[] bArr = bytes2;
        // Encrypted output has three sections: the head, deriveKey(key, public key), and the body
        // encrypted with key. Plain output has two: the head and the body.
        return this.encrypted ? new ByteResult(z, packSections(bytes, deriveKey(this.key, AlipayConfig.publicKey), encryptData(this.key, bArr, str))) : new ByteResult(z, packSections(bytes, bArr));
    }

    public TextPair deserialize(ByteResult byteResult, String str) {
        ByteArrayInputStream byteArrayInputStream = null;
        String str2 = null;
        String str4 = null;
        try {
            byteArrayInputStream = new ByteArrayInputStream(byteResult.getData());
            byte[] bArr = new byte[5];
            // Only two sections are read: a five-digit length with the head, then a five-digit
            // length with one body section.
            byteArrayInputStream.read(bArr);
            byte[] bArr2 = new byte[toInt(new String(bArr))];
            byteArrayInputStream.read(bArr2);
            str2 = new String(bArr2);
            byte[] bArr3 = new byte[5];
            byteArrayInputStream.read(bArr3);
            int i = toInt(new String(bArr3));
            // A zero body length leaves the body null. The result is null only when the head is
            // also null, for example when the first read throws.
            if (i > 0) {
                byte[] bArr4 = new byte[i];
                byteArrayInputStream.read(bArr4);
                if (this.encrypted) {
                    bArr4 = encryptPayload(this.key, bArr4, str);
                }
                // Decryption runs before decompression, reversing serialize's
                // compress-then-encrypt order. Decompression happens only when
                // byteResult.isSuccess() is true.
                if (byteResult.isSuccess()) {
                    bArr4 = Compressor.decompress(bArr4);
                }
                str4 = new String(bArr4);
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception unused) {
                }
            }
        }
        if (str2 == null && str4 == null) {
            return null;
        }
        return new TextPair(str2, str4);
    }
}
