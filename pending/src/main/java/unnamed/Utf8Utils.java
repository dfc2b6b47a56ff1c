/*
 * Provides UTF-8 helpers for byte arrays and okio ByteStrings. validUtf8Size decodes the bytes one
 * code point at a time and checks each sequence for proper lead and continuation bytes, overlong
 * forms, surrogates and the upper limit. It rejects most control characters and adds up UTF-16
 * lengths until beginIndex code points have passed. utf8Size just forwards to it, and writeSegment
 * passes a ByteString's OO〇8 result to a sink.
 */
package unnamed;

import okio.ByteString;

public abstract class Utf8Utils {

    /**
     * Lowercase hexadecimal digits in ascending order, so index n holds the digit for n.
     */
    public static final char[] HEX_DIGITS =
            new char[]{
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
            };

    public static final int utf8Size(byte[] $this$utf8Size, int beginIndex) {
        return validUtf8Size($this$utf8Size, beginIndex);
    }

    //
    // Writes a range of this [ByteString] to `out`.
    //
    public static final void writeSegment(
            ByteString $this$writeSegment,
            ByteSink2 out, int offset, int byteCount) {

        out.write($this$writeSegment.OO〇8(), offset, byteCount);
    }

    public static final char[] getHexDigits() {
        return HEX_DIGITS;
    }

    /**
     * Counts the UTF-16 chars taken by the code points before {@code beginIndex}.
     * Returns -1 if the bytes are malformed UTF-8 or hold control characters.
     */
    public static final int validUtf8Size(byte[] $this$validUtf8Size, int beginIndex) {
        // encodedBytes sums UTF-16 chars: 1 for a code point below 65536 and 2 above, since those
        // need a surrogate pair. Reaching beginIndex code points returns the sum so far, and
        // running out of bytes returns the total. Example: bytes 'a', 0xC3 0xA9, 'b' with
        // beginIndex 2 add 1 for 'a' and 1 for the two-byte code point, then return 2 at 'b'.
        int size = $this$validUtf8Size.length;
        int i = 0;
        int encodedBytes = 0;
        int codePoints = 0;
        while (i < size) {
            byte b0 = $this$validUtf8Size[i];
            // A non-negative signed byte is ASCII; any other byte starts a multi-byte sequence or
            // is invalid.
            if (b0 >= 0) {
                int next = codePoints + 1;
                // At beginIndex this branch is skipped, and the loop breaks below, returning the
                // sum.
                if (codePoints != beginIndex) {
                    // Rejects code points 0 to 31 except LF and CR, 127 to 159, and U+FFFD; the
                    // same test is repeated for every sequence length.
                    if (b0 != 10 && b0 != 13 && (b0 >= 0 && b0 < 32 || 127 <= b0 && b0 < 160) || b0 == 65533) {
                        return -1;
                    }
                    encodedBytes += b0 < 65536 ? 1 : 2;
                    i++;
                    // Consume the following ASCII bytes in a tight loop.
                    while (true) {
                        codePoints = next;
                        if (i >= size) {
                            break;
                        }
                        byte b1 = $this$validUtf8Size[i];
                        if (b1 < 0) {
                            break;
                        }
                        i++;
                        next = codePoints + 1;
                        if (codePoints == beginIndex) {
                            return encodedBytes;
                        }
                        if (b1 != 10 && b1 != 13 && (b1 >= 0 && b1 < 32 || 127 <= b1 && b1 < 160) || b1 == 65533) {
                            return -1;
                        }
                        encodedBytes += b1 < 65536 ? 1 : 2;
                    }
                    UnitValue unused = UnitValue.INSTANCE;
                    continue;
                }
            } else {
                // Shifting the sign-extended byte right and comparing with -2 tests the lead-byte
                // pattern: by 5 for 110xxxxx (two bytes), by 4 for 1110xxxx (three bytes) and by 3
                // for 11110xxx (four bytes).
                if (b0 >> 5 != -2) {
                    int next;
                    if (b0 >> 4 == -2) {
                        // Three-byte sequence.
                        int last = i + 2;
                        // A truncated or malformed sequence is an error unless beginIndex has been
                        // reached; then the count so far is returned, as in every such check
                        // below.
                        if (size <= last) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        byte b1 = $this$validUtf8Size[i + 1];
                        // A continuation byte must match 10xxxxxx, so masking it with 0xc0 must
                        // leave 128.
                        if ((b1 & 0xc0) != 128) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        byte b2 = $this$validUtf8Size[last];
                        if ((b2 & 0xc0) != 128) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        // The XOR constant strips the UTF-8 marker bits.
                        int codePoint = b0 << 12 ^ (b2 ^ 0xfffe1f80 ^ b1 << 6);
                        // Below 2048 the value fits in two bytes, so this three-byte form is
                        // overlong.
                        if (codePoint < 2048) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        // The values 55296 to 57343 are UTF-16 surrogates, which UTF-8 may not
                        // encode.
                        if (55296 <= codePoint && codePoint < 57344) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        next = codePoints + 1;
                        // Whether valid or not, the code point that starts at beginIndex is never
                        // counted.
                        if (codePoints == beginIndex) {
                            return encodedBytes;
                        }
                        if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
                            return -1;
                        }
                        encodedBytes += codePoint < 65536 ? 1 : 2;
                        UnitValue unused = UnitValue.INSTANCE;
                        // i skips the whole sequence, while codePoints advances at the shared
                        // update after the branch.
                        i += 3;
                    } else {
                        if (b0 >> 3 != -2) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        // Four-byte sequence.
                        int last = i + 3;
                        if (size <= last) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        byte b1 = $this$validUtf8Size[i + 1];
                        if ((b1 & 0xc0) != 128) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        byte b2 = $this$validUtf8Size[i + 2];
                        if ((b2 & 0xc0) != 128) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        byte b3 = $this$validUtf8Size[last];
                        if ((b3 & 0xc0) != 128) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        // The XOR constant strips the UTF-8 marker bits.
                        int codePoint = b0 << 18 ^ (b3 ^ 0x381f80 ^ b2 << 6 ^ b1 << 12);
                        // Values above 1114111 lie beyond the last Unicode code point.
                        if (codePoint > 1114111) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        if (55296 <= codePoint && codePoint < 57344) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        // A four-byte form below 65536 is overlong.
                        if (codePoint < 65536) {
                            if (codePoints == beginIndex) {
                                return encodedBytes;
                            }
                            return -1;
                        }
                        next = codePoints + 1;
                        if (codePoints == beginIndex) {
                            return encodedBytes;
                        }
                        if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
                            return -1;
                        }
                        // Every accepted four-byte code point is at least 65536, so this always
                        // adds 2.
                        encodedBytes += codePoint < 65536 ? 1 : 2;
                        UnitValue unused = UnitValue.INSTANCE;
                        i += 4;
                    }
                    codePoints = next;
                    continue;
                }
                // Two-byte sequence.
                int second = i + 1;
                // Two-byte case: a missing or bad second byte, or an overlong value below 128, is
                // an error unless beginIndex was reached; in that case control falls to the break
                // and returns the sum.
                if (size <= second) {
                    if (codePoints != beginIndex) {
                        return -1;
                    }
                } else {
                    byte b1 = $this$validUtf8Size[second];
                    if ((b1 & 0xc0) == 128) {
                        // The XOR constant strips the UTF-8 marker bits.
                        int codePoint = b0 << 6 ^ (b1 ^ 0xf80);
                        if (codePoint < 128) {
                            if (codePoints != beginIndex) {
                                return -1;
                            }
                        } else {
                            int next = codePoints + 1;
                            if (codePoints != beginIndex) {
                                if (codePoint != 10 && codePoint != 13 && (codePoint >= 0 && codePoint < 32 || 127 <= codePoint && codePoint < 160) || codePoint == 65533) {
                                    return -1;
                                }
                                encodedBytes += codePoint < 65536 ? 1 : 2;
                                UnitValue unused = UnitValue.INSTANCE;
                                i += 2;
                                codePoints = next;
                                continue;
                            }
                        }
                    } else if (codePoints != beginIndex) {
                        return -1;
                    }
                }
            }
            // Reached only when the code point at beginIndex starts here, so the sum so far is
            // returned.
            break;
        }
        return encodedBytes;
    }
}
