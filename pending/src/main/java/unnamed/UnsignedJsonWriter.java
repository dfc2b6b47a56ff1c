/*
 * Overrides the unsigned writes of a JSON writer base. Each method turns its value into an
 * unsigned decimal string and then emits it through printQuoted or printRaw. The choice between
 * the two is fixed once by the quoted flag given to the constructor and applies to all four
 * widths.
 */
package unnamed;

import kotlinx.serialization.json.internal.InternalJsonWriter;

/** Writes unsigned numbers, quoted or raw. */
public final class UnsignedJsonWriter extends JsonWriterBase {
    /**
     * When true, every unsigned value goes through printQuoted; when false, through printRaw.
     */
    public final boolean quoted;

    public UnsignedJsonWriter(InternalJsonWriter writer, boolean quoted) {
        super(writer);
        this.quoted = quoted;
    }

    @Override
    public void writeUInt(int value) {
        // Integer.toUnsignedString reads the 32 bits as unsigned, so an argument of -1 prints as
        // 4294967295 rather than -1.
        String s = Integer.toUnsignedString(UIntArrayDescriptors.identity(value));
        if (this.quoted) {
            printQuoted(s);
        } else {
            printRaw(s);
        }
    }

    @Override
    public void writeUByte(byte value) {
        String s = ByteValue.toUnsignedString(ByteValue.identity(value));
        if (this.quoted) {
            printQuoted(s);
        } else {
            printRaw(s);
        }
    }

    @Override
    public void writeUShort(short value) {
        String s = UShortCodec.toUnsignedString(UShortCodec.identity(value));
        if (this.quoted) {
            printQuoted(s);
        } else {
            printRaw(s);
        }
    }

    @Override
    public void writeULong(long value) {
        // Long.toUnsignedString reads the 64 bits as unsigned, so an argument of -1L prints as
        // 18446744073709551615.
        String s = Long.toUnsignedString(LongWrapper.toPrimitive(value));
        if (this.quoted) {
            printQuoted(s);
        } else {
            printRaw(s);
        }
    }
}
