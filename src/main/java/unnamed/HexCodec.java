/*
 * Builds four 256-entry lookup tables once, in the static initializer, for encoding bytes as hex
 * and decoding hex digits. The pair tables map a byte value to its two hex characters packed into
 * one int, with the high digit in the upper 8 bits. The digit-value tables map a character code to
 * its value from 0 to 15, or to -1 if the character is not a hex digit.
 */
package unnamed;

/**
 * Lookup tables for hex encoding and decoding.
 */
public abstract class HexCodec {
    public static final int[] LOWER_HEX_PAIRS;

    public static final long[] getHexDigitValuesLong() {
        return HEX_DIGIT_VALUES_LONG;
    }

    public static final int[] getHexLowerPairs() {
        return LOWER_HEX_PAIRS;
    }

    static {
        int[] iArr = new int[256];
        for (int i = 0; i < 256; i++) {
            // For 171: 171 >> 4 is 10, which gives 'a' shifted up 8 bits, and 171 & 15 is 11,
            // which gives 'b', so the entry holds both characters of "ab".
            int charAt = "0123456789abcdef".charAt(i >> 4) << '\b';
            char charAt2 = "0123456789abcdef".charAt(i & 15);
            iArr[i] = charAt | charAt2;
        }
        LOWER_HEX_PAIRS = iArr;
        int[] iArr2 = new int[256];
        for (int i2 = 0; i2 < 256; i2++) {
            int charAt3 = "0123456789ABCDEF".charAt(i2 >> 4) << '\b';
            char charAt4 = "0123456789ABCDEF".charAt(i2 & 15);
            iArr2[i2] = charAt3 | charAt4;
        }
        UPPER_HEX_PAIRS = iArr2;
        int[] iArr3 = new int[256];
        for (int i3 = 0; i3 < 256; i3++) {
            // Every slot starts at -1, so any character other than 0-9, a-f and A-F decodes as
            // invalid; both cases are filled in afterwards, so 'a' and 'A' both give 10.
            iArr3[i3] = -1;
        }
        int length = "0123456789abcdef".length();
        int i4 = 0;
        int i5 = 0;
        while (i4 < length) {
            char charAt5 = "0123456789abcdef".charAt(i4);
            iArr3[charAt5] = i5;
            i4++;
            i5++;
        }
        int length2 = "0123456789ABCDEF".length();
        int i6 = 0;
        int i7 = 0;
        while (i6 < length2) {
            char charAt6 = "0123456789ABCDEF".charAt(i6);
            iArr3[charAt6] = i7;
            i6++;
            i7++;
        }
        HEX_DIGIT_VALUES = iArr3;
        long[] jArr = new long[256];
        for (int i8 = 0; i8 < 256; i8++) {
            jArr[i8] = -1;
        }
        int length3 = "0123456789abcdef".length();
        int i9 = 0;
        long j = 0;
        while (i9 < length3) {
            char charAt7 = "0123456789abcdef".charAt(i9);
            jArr[charAt7] = j;
            i9++;
            j++;
        }
        int length4 = "0123456789ABCDEF".length();
        int i10 = 0;
        int i11 = 0;
        while (i10 < length4) {
            char charAt8 = "0123456789ABCDEF".charAt(i10);
            jArr[charAt8] = i11;
            i10++;
            i11++;
        }
        HEX_DIGIT_VALUES_LONG = jArr;
    }

    public static final int[] UPPER_HEX_PAIRS;

    public static final int[] HEX_DIGIT_VALUES;

    public static final long[] HEX_DIGIT_VALUES_LONG;
}
