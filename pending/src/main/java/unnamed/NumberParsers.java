/*
 * Parses strings into unsigned integer values, returning null or, in the throwing variants,
 * calling StringToNumberParser.throwNumberFormat when the text is not a number in range. The int
 * and long scanners do the digit work. The byte and short parsers run the int scanner and then
 * reject anything above 255 or 65535, and the one-argument forms fix the radix at 10. A leading
 * '+' is accepted, but any other first character below '0' makes the parse fail, so a leading
 * minus sign gives null.
 */
package unnamed;

public abstract class NumberParsers {
    /**
     * Goes through parseByteOrNull, which accepts 0 to 255; the cast at its range check keeps only
     * the low eight bits, so 200 becomes the byte -56. A null parse result is handed to
     * throwNumberFormat instead.
     */
    public final static byte parseByte(final String s) {
        s.getClass();
        final ByteValue parsed =parseByteOrNull(s);
        if (parsed!=null) {
            return parsed.getValue();
        }
        StringToNumberParser.throwNumberFormat(s);
        NothingThrower.throwNothing();
        return 0;
    }

    public final static UShortCodec parseUShortOrNull(final String str) {
        str.getClass();
        return parseUShortOrNull(str,10);
    }

    public final static UIntArrayDescriptors parseUIntOrNull(final String str,int radix) {
        int index;
        str.getClass();
        CharacterUtils.checkRadix(radix);
        int length = str.length();
        if (length==0) {
            return null;
        }
        char charAt = str.charAt(0);
        // Starting bound for a cheap overflow check. The first time result passes it, the exact
        // bound (unsigned -1, that is 4294967295, divided by radix) replaces it, and a second
        // overrun means no further digit can fit.
        int limit = 119304647;
        int result = 0;
        // A first character below '0' is only allowed as a '+' followed by at least one more
        // character: "+" alone and "-7" return null, while "+7" starts scanning at index 1.
        if (ObjectEquality.compare(charAt,48)<0) {
            if (length==1 || charAt!='+') {
                return null;
            }
            index = 1;
        } else {
            index = 0;
        }
        int unsignedRadix = UIntArrayDescriptors.identity(radix);
        while (index<length) {
            int digit = CharacterUtils.digit(str.charAt(index),radix);
            // Any character that CharacterUtils.digit does not map to a digit in this radix
            // rejects the whole string.
            if (digit<0) {
                return null;
            }
            if (Integer.compareUnsigned(result,limit)>0) {
                // The limit has already been made exact, so multiplying result by radix would
                // overflow.
                if (limit!=119304647) {
                    return null;
                }
                int exactLimit = Integer.divideUnsigned(-1,unsignedRadix);
                limit = exactLimit;
                if (Integer.compareUnsigned(result,exactLimit)>0) {
                    return null;
                }
            }
            // With result at most the exact bound, the product cannot wrap; for example "123" in
            // radix 10 runs 0 → 1 → 12 → 123.
            int product = UIntArrayDescriptors.identity(result*unsignedRadix);
            result = UIntArrayDescriptors.identity(UIntArrayDescriptors.identity(digit)+product);
            // the sum wrapped around, so the value does not fit
            if (Integer.compareUnsigned(result,product)<0) {
                return null;
            }
            index++;
        }
        return UIntArrayDescriptors.of(result);
    }

    public final static UShortCodec parseUShortOrNull(final String str,int radix) {
        str.getClass();
        // Reuses the int scanner, so the sign, digit and radix rules are the same. Values from
        // 65536 up return null, and the rest are narrowed to short, so 65535 becomes -1.
        UIntArrayDescriptors parsed = parseUIntOrNull(str,radix);
        if (parsed==null) {
            return null;
        }
        int value = parsed.getValue();
        if (Integer.compareUnsigned(value,UIntArrayDescriptors.identity(65535))>0) {
            return null;
        }
        return UShortCodec.of(UShortCodec.identity((short) value));
    }

    /**
     * Returns the narrowed short from parseUShortOrNull for values up to 65535; anything else goes
     * to throwNumberFormat.
     */
    public final static short parseShort(final String s) {
        s.getClass();
        final UShortCodec parsed =parseUShortOrNull(s);
        if (parsed!=null) {
            return parsed.getValue();
        }
        StringToNumberParser.throwNumberFormat(s);
        NothingThrower.throwNothing();
        return 0;
    }

    /**
     * Parses in radix 10 through parseULongOrNull and hands a null result to throwNumberFormat.
     */
    public final static long parseLong(final String s) {
        s.getClass();
        final LongWrapper parsed =parseULongOrNull(s);
        if (parsed!=null) {
            return parsed.longValue();
        }
        StringToNumberParser.throwNumberFormat(s);
        NothingThrower.throwNothing();
        return 0L;
    }

    public final static ByteValue parseByteOrNull(final String str,int radix) {
        str.getClass();
        UIntArrayDescriptors parsed = parseUIntOrNull(str,radix);
        if (parsed==null) {
            return null;
        }
        int value = parsed.getValue();
        // Anything above 255 is rejected; for example "256" scans to 256 and then returns null
        // here.
        if (Integer.compareUnsigned(value,UIntArrayDescriptors.identity(255))>0) {
            return null;
        }
        return ByteValue.of(ByteValue.identity((byte) value));
    }

    public final static ByteValue parseByteOrNull(final String str) {
        str.getClass();
        return parseByteOrNull(str,10);
    }

    /**
     * Uses the unsigned int scanner in radix 10 and sends a null result to throwNumberFormat.
     */
    public final static int parseInt(final String s) {
        s.getClass();
        final UIntArrayDescriptors parsed =parseUIntOrNull(s);
        if (parsed!=null) {
            return parsed.getValue();
        }
        StringToNumberParser.throwNumberFormat(s);
        NothingThrower.throwNothing();
        return 0;
    }

    public final static UIntArrayDescriptors parseUIntOrNull(final String str) {
        str.getClass();
        return parseUIntOrNull(str,10);
    }

    public final static LongWrapper parseULongOrNull(final String str) {
        str.getClass();
        return parseULongOrNull(str,10);
    }

    public final static LongWrapper parseULongOrNull(final String str,int radix) {
        str.getClass();
        CharacterUtils.checkRadix(radix);
        int length = str.length();
        if (length==0) {
            return null;
        }
        int index = 0;
        char charAt = str.charAt(0);
        if (ObjectEquality.compare(charAt,48)<0) {
            index = 1;
            if (length==1 || charAt!='+') {
                return null;
            }
        }
        long unsignedRadix = LongWrapper.identity(radix);
        // Same two-stage bound as the int scanner: on the first overrun the fixed start value is
        // swapped for unsigned -1 divided by radix.
        long limit = 512409557603043100l;
        long result =0;
        while (index<length) {
            int digit = CharacterUtils.digit(str.charAt(index),radix);
            if (digit<0) {
                return null;
            }
            if (Long.compareUnsigned(result,limit)>0) {
                if (limit!=512409557603043100l) {
                    return null;
                }
                limit = Long.divideUnsigned(-1l,unsignedRadix);
                if (Long.compareUnsigned(result,limit)>0) {
                    return null;
                }
            }
            long product = LongWrapper.identity(result*unsignedRadix);
            // The digit is widened to long with only its low 32 bits kept, which leaves a
            // non-negative digit unchanged.
            result = LongWrapper.identity(LongWrapper.identity(((long)UIntArrayDescriptors.identity(digit))&4294967295L)+product);
            // the sum wrapped around, so the value does not fit
            if (Long.compareUnsigned(result,product)<0) {
                return null;
            }
            index++;
        }
        return LongWrapper.of(result);
    }
}
