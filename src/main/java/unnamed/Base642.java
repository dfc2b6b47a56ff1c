/*
 * Base64 codec over the A–Z, a–z, 0–9, '+', '/' alphabet with '=' padding, driven by two lookup
 * tables that the static initializer fills. encode maps each 3-byte group to 4 characters and pads
 * a trailing 1 or 2 bytes. decode strips spaces, tabs, CR and LF, then reverses the mapping in
 * 4-character groups. decode returns null when the length is not divisible by 4, a character is
 * outside the alphabet, padding is misplaced, or a padded group has nonzero leftover bits.
 */
package unnamed;

public abstract class Base642 {
    public static final byte[] DECODE_TABLE = new byte[128];

    public static final char[] ENCODE_TABLE = new char[64];

    /**
     * Compacts the array in place by moving non-whitespace chars to the front, and returns how
     * many there are; slots past that count keep stale chars. A null array gives 0.
     */
    public static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        }
        int count = chars.length;
        int validCount = 0;
        for (int i = 0; i < count; ++i) {
            if (!isWhitespace(chars[i])) {
                chars[validCount++] = chars[i];
            }
        }
        return validCount;
    }


    public static boolean isWhitespace(char ch) {
        return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
    }


    public static boolean isBase64Char(char ch) {
        // The ch < 128 test keeps the table lookup in bounds for non-ASCII chars.
        return ch < 128 && DECODE_TABLE[ch] != -1;
    }


    public static boolean isPadding(char ch) {
        return ch == '=';
    }


    public static String encode(byte[] raw) {
        if (raw == null) {
            return null;
        }
        int totalBits = raw.length * 8;
        if (totalBits == 0) {
            return "";
        }
        // For example, 5 bytes are 40 bits: one full triplet plus 16 leftover bits, so 8 output
        // chars.
        int bitsWithin24 = totalBits % 24;
        int tripletCount = totalBits / 24;
        int resultChars = bitsWithin24 != 0 ? (tripletCount + 1) * 4 : tripletCount * 4;
        char[] encoded = new char[resultChars];
        int encodedIndex = 0;
        int raw_last_index = 0;
        for (int triplet = 0; triplet < tripletCount; ++triplet) {
            byte raw0 = raw[raw_last_index++];
            byte raw1 = raw[raw_last_index++];
            byte raw2 = raw[raw_last_index++];
            byte lWord = (byte)(raw1 & 15);
            byte hWord = (byte)(raw0 & 3);
            // Shifting a negative byte copies its sign bit, and the XOR clears the copied bits so
            // the index stays within 0–63. raw0 = -1 gives 63; likewise _raw1 gives 15 and _raw2
            // gives 3.
            byte _raw0 = (raw0 & 128) == 0 ? (byte)(raw0 >> 2) : (byte)(raw0 >> 2 ^ 192);
            byte _raw1 = (raw1 & 128) == 0 ? (byte)(raw1 >> 4) : (byte)(raw1 >> 4 ^ 240);
            byte _raw2 = (raw2 & 128) == 0 ? (byte)(raw2 >> 6) : (byte)(raw2 >> 6 ^ 252);
            encoded[encodedIndex++] = ENCODE_TABLE[_raw0];
            // The second char joins raw0's low 2 bits with raw1's high 4 bits. The third joins
            // raw1's low 4 bits with raw2's top 2 bits. The fourth is raw2's low 6 bits.
            encoded[encodedIndex++] = ENCODE_TABLE[_raw1 | hWord << 4];
            encoded[encodedIndex++] = ENCODE_TABLE[lWord << 2 | _raw2];
            encoded[encodedIndex++] = ENCODE_TABLE[raw2 & 63];
        }
        // One leftover byte yields 2 chars plus "==", and two leftover bytes yield 3 chars plus
        // "=". The unused low bits of the last char are zero.
        if (bitsWithin24 == 8) {
            byte raw0 = raw[raw_last_index];
            byte lWord = (byte)(raw0 & 3);
            byte hWord = (raw0 & 128) == 0 ? (byte)(raw0 >> 2) : (byte)(raw0 >> 2 ^ 192);
            encoded[encodedIndex++] = ENCODE_TABLE[hWord];
            encoded[encodedIndex++] = ENCODE_TABLE[lWord << 4];
            encoded[encodedIndex++] = '=';
            encoded[encodedIndex] = '=';
        } else if (bitsWithin24 == 16) {
            byte raw0 = raw[raw_last_index++];
            byte raw1 = raw[raw_last_index];
            byte lWord = (byte)(raw1 & 15);
            byte midWord = (byte)(raw0 & 3);
            byte _raw0 = (raw0 & 128) == 0 ? (byte)(raw0 >> 2) : (byte)(raw0 >> 2 ^ 192);
            byte _raw1 = (raw1 & 128) == 0 ? (byte)(raw1 >> 4) : (byte)(raw1 >> 4 ^ 240);
            encoded[encodedIndex++] = ENCODE_TABLE[_raw0];
            encoded[encodedIndex++] = ENCODE_TABLE[_raw1 | midWord << 4];
            encoded[encodedIndex++] = ENCODE_TABLE[lWord << 2];
            encoded[encodedIndex] = '=';
        }

        return new String(encoded);
    }


    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }

        char[] base64Data = encoded.toCharArray();
        int len = removeWhitespace(base64Data);

        // The length is checked after whitespace removal, so a group split across lines still
        // counts as 4 chars.
        if (len % 4 != 0) {
            return null;
        }

        int numberQuadruple = (len / 4);

        // Empty or whitespace-only input gives an empty array.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte[] decodedData;
        byte b1 = 0;
        byte b2 = 0;
        byte b3 = 0;
        byte b4 = 2;
        char d1, d2, d3, d4;

        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        // Sized for full groups; a padded ending copies into a shorter array below.
        decodedData = new byte[(numberQuadruple) * 3];

        // Every group except the last may not hold padding, so an '=' there fails isBase64Char and
        // yields null.
        for (; i < numberQuadruple - 1; i++) {
            if (!isBase64Char(d1 = base64Data[dataIndex++]) ||
                    !isBase64Char(d2 = base64Data[dataIndex++]) ||
                    !isBase64Char(d3 = base64Data[dataIndex++]) ||
                    !isBase64Char(d4 = base64Data[dataIndex++])) {
                return null;
            }
            b1 = DECODE_TABLE[d1];
            b2 = DECODE_TABLE[d2];
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            // Table values are 0–63, never negative, so b2 >> 4 brings in no sign bits; the byte
            // cast drops the bits of b1 shifted past 8.
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) ((b2 & 15) << 4 | (b3 >> 2) & 15);
            decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
        }
        if (!isBase64Char(d1 = base64Data[dataIndex++]) ||
                !isBase64Char(d2 = base64Data[dataIndex++])) {
            return null;
        }

        b1 = DECODE_TABLE[d1];
        b2 = DECODE_TABLE[d2];
        d3 = base64Data[dataIndex++];
        d4 = base64Data[dataIndex];
        if (!isBase64Char(d3) || !isBase64Char(d4)) {
            // "xx==" carries one byte, and b2's low 4 bits lie past the data, so they must be
            // zero. "QQ==" gives Q = 16, and 16 << 2 | 16 >> 4 = 65, one byte 0x41.
            if (isPadding(d3) && isPadding(d4)) {
                if ((b2 & 15) != 0) {
                    return null;
                }

                // After the loop, i is the number of full groups already decoded and encodedIndex
                // equals i * 3.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);

                return tmp;
            } else if (!isPadding(d3) && isPadding(d4)) {
                b3 = DECODE_TABLE[d3];
                if ((b3 & 3) != 0) {
                    return null;
                }
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
                tmp[encodedIndex] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));

                return tmp;
            } else {
                return null;
            }
        } else {
            b3 = DECODE_TABLE[d3];
            b4 = DECODE_TABLE[d4];
            decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
            decodedData[encodedIndex++] = (byte) ((b2 & 15) << 4 | (b3 >> 2) & 15);
            decodedData[encodedIndex] = (byte) (b3 << 6 | b4);
        }

        return decodedData;
    }


    static {
        // Decode table: -1 marks characters outside the alphabet
        for (int i = 0; i < 128; ++i) {
            DECODE_TABLE[i] = -1;
        }
        // The loops map A–Z to 0–25, a–z to 26–51 and 0–9 to 52–61; each slot is written once, so
        // the loop direction does not matter.
        for (int i = 'Z'; i >= 'A'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; --i) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; --i) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (int i = 0; i <= 25; ++i) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; ++i, ++j) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
