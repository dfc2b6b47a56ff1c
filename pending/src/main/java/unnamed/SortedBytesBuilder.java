/*
 * Collects fixed-width records into one growable byte array, then sorts them by their leading key
 * to produce a SortedBytesMap. Each record is entrySize bytes: a big-endian key of 4 or 8 bytes
 * followed by keySize further bytes. beginEntry makes room, appends a record, writes its key and
 * returns the shared ValueWriter, which fills the rest of that record through the cursor. build
 * sorts in place, trims spare capacity and clears buffer and size for reuse.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Arrays;

import shark.internal.SortedBytesMap;
import shark.internal.aosp.ByteArrayComparator;

public final class SortedBytesBuilder {
    public final int keySize;

    public final boolean longKeys;

    public final int initialCapacity;

    public final double growthFactor;

    /**
     * Bytes per record: keySize plus 8 for long keys, or plus 4 otherwise. Every write lands at a
     * multiple of it plus the cursor.
     */
    public final int entrySize;

    /**
     * Number of records begun so far; the writer always targets the record at index size - 1, so
     * size is raised before the key is written.
     */
    public int size;

    /**
     * Null before the first beginEntry and again after build. It holds capacity records, of which
     * only the first size are in use.
     */
    public byte[] buffer;

    public int capacity;

    public int cursor;

    public final ValueWriter writer;

    /**
     * Writes into the most recently begun record at the cursor. The cursor is advanced by the byte
     * count before the range check, so it moves even when the check fails.
     */
    public final class ValueWriter {
        public final void writeByte(byte byteValue) {
            int index = SortedBytesBuilder.this.cursor;
            SortedBytesBuilder.this.cursor = index + 1;
            if ((0 <= index ? index <= SortedBytesBuilder.this.entrySize : false) != false) {
                // Absolute position is the start of the last record plus the cursor; for example,
                // size 3, entrySize 12 and index 8 give 2 * 12 + 8 = 32.
                int bufferIndex = (SortedBytesBuilder.this.size - 1) * SortedBytesBuilder.this.entrySize + index;
                byte[] target = SortedBytesBuilder.this.buffer;
                if (target == null) {
                    ObjectEquality.throwNpe();
                }
                target[bufferIndex] = byteValue;
                return;
            }
            BoundsErrors.fail("Index ", index, " should be between 0 and ", SortedBytesBuilder.this.entrySize);
        }

        public final void writeLongBytes(long longValue, int byteCount) {
            int index = SortedBytesBuilder.this.cursor;
            SortedBytesBuilder.this.cursor = index + byteCount;
            // byteCount bytes must fit inside the record, so the last allowed start is entrySize -
            // byteCount.
            if ((0 <= index ? index <= SortedBytesBuilder.this.entrySize - byteCount : false) != false) {
                int formerIndex = (SortedBytesBuilder.this.size - 1) * SortedBytesBuilder.this.entrySize + index;
                byte[] target = SortedBytesBuilder.this.buffer;
                if (target == null) {
                    ObjectEquality.throwNpe();
                }
                // Big-endian: the most significant of the requested bytes comes first.
                int shift = (byteCount - 1) * 8;
                // Writes the low byteCount bytes of the value. For example, with byteCount 3 and
                // value 0x010203, shift 16 writes 0x01, shift 8 writes 0x02, and the final line
                // writes 0x03. With byteCount 1 the loop is skipped.
                while (shift >= 8) {
                    target[formerIndex] = (byte) (255 & (longValue >>> shift));
                    shift -= 8;
                    formerIndex++;
                }
                target[formerIndex] = (byte) (255 & longValue);
                return;
            }
            BoundsErrors.fail("Index ", index, " should be between 0 and ", SortedBytesBuilder.this.entrySize - byteCount);
        }

        public final void writeInt(int intValue) {
            int index = SortedBytesBuilder.this.cursor;
            SortedBytesBuilder.this.cursor = index + 4;
            // Example: with long keys and entrySize 12, an int fits at cursor 8 because 8 <= 12 -
            // 4, and it fills bytes 8 to 11.
            if ((0 <= index ? index <= SortedBytesBuilder.this.entrySize - 4 : false) != false) {
                int formerIndex = (SortedBytesBuilder.this.size - 1) * SortedBytesBuilder.this.entrySize + index;
                byte[] target = SortedBytesBuilder.this.buffer;
                if (target == null) {
                    ObjectEquality.throwNpe();
                }
                target[formerIndex] = (byte) (255 & (intValue >>> 24));
                target[formerIndex + 1] = (byte) (255 & (intValue >>> 16));
                target[formerIndex + 2] = (byte) (255 & (intValue >>> 8));
                target[formerIndex + 3] = (byte) (intValue & 255);
                return;
            }
            BoundsErrors.fail("Index ", index, " should be between 0 and ", SortedBytesBuilder.this.entrySize - 4);
        }

        public final void writeKey(long key) {
            if (SortedBytesBuilder.this.longKeys) {
                writeLong(key);
            } else {
                writeInt((int) key);
            }
        }

        public final void writeLong(long longValue) {
            int index = SortedBytesBuilder.this.cursor;
            SortedBytesBuilder.this.cursor = index + 8;
            if ((0 <= index ? index <= SortedBytesBuilder.this.entrySize - 8 : false) != false) {
                int formerIndex = (SortedBytesBuilder.this.size - 1) * SortedBytesBuilder.this.entrySize + index;
                byte[] target = SortedBytesBuilder.this.buffer;
                if (target == null) {
                    ObjectEquality.throwNpe();
                }
                target[formerIndex] = (byte) (255 & (longValue >>> 56));
                target[formerIndex + 1] = (byte) (255 & (longValue >>> 48));
                target[formerIndex + 2] = (byte) (255 & (longValue >>> 40));
                target[formerIndex + 3] = (byte) (255 & (longValue >>> 32));
                target[formerIndex + 4] = (byte) (255 & (longValue >>> 24));
                target[formerIndex + 5] = (byte) (255 & (longValue >>> 16));
                target[formerIndex + 6] = (byte) (255 & (longValue >>> 8));
                target[formerIndex + 7] = (byte) (longValue & 255);
                return;
            }
            BoundsErrors.fail("Index ", index, " should be between 0 and ", SortedBytesBuilder.this.entrySize - 8);
        }
    }

    public SortedBytesBuilder(int keySize, boolean longKeys, int initialCapacity, double growthFactor) {
        this.keySize = keySize;
        this.longKeys = longKeys;
        this.initialCapacity = initialCapacity;
        this.growthFactor = growthFactor;
        this.entrySize = keySize + (this.longKeys ? 8 : 4);
        this.writer = new ValueWriter();
    }

    // Applies the default capacity and growth factor for the parameters flagged in the mask.
    public SortedBytesBuilder(int keySize, boolean longKeys, int initialCapacity, double d, int i, DefaultConstructorMarker obj) {
        // Mask bit 4 selects capacity 4 and bit 8 selects growth factor 2.0, so a mask of 12 uses
        // both defaults.
        this(keySize, longKeys, (i & 4) != 0 ? 4 : initialCapacity, (i & 8) != 0 ? 2.0d : d);
    }

    public final ValueWriter beginEntry(long key) {
        // The first entry allocates initialCapacity records. Later, a full buffer grows by
        // growthFactor, truncated to an int; for example, capacity 4 with factor 2.0 becomes 8.
        if (this.buffer == null) {
            int i = this.initialCapacity;
            this.capacity = i;
            this.buffer = new byte[this.entrySize * i];
        } else if (this.capacity == this.size) {
            int max = (int) (((double) this.capacity) * this.growthFactor);
            // resize runs before capacity is updated and copies only the size * entrySize bytes in
            // use.
            resize(max);
            this.capacity = max;
        }
        this.size++;
        this.cursor = 0;
        this.writer.writeKey(key);
        return this.writer;
    }

    public final SortedBytesMap build() {
        byte[] sorted;
        // With no records, the map gets an empty array and the builder's state is left as it was.
        if (this.size == 0) {
            return new SortedBytesMap(this.longKeys, this.keySize, new byte[0]);
        }
        byte[] bs = this.buffer;
        if (bs == null) {
            ObjectEquality.throwNpe();
        }
        // Records are sorted in place by their leading key. The comparator receives record indices
        // plus the stride, so leftIndex * stride is the byte offset where that record's key
        // starts; long keys compare as signed longs.
        ByteArraySorter.INSTANCE.sort(bs, 0, this.size, this.entrySize, new ByteArrayComparator() {
            @Override
            public int compare(int stride, byte[] left, int leftIndex, byte[] right, int rightIndex) {
                if (SortedBytesBuilder.this.longKeys) {
                    long leftKey = readLong(left, leftIndex * stride);
                    long rightKey = readLong(right, rightIndex * stride);
                    if (leftKey < rightKey) {
                        return -1;
                    }
                    return leftKey == rightKey ? 0 : 1;
                }
                return ObjectEquality.compare(readInt(left, leftIndex * stride), readInt(right, rightIndex * stride));
            }
        });
        // Trims spare capacity so the map's array holds exactly size records. A buffer that is
        // already exactly full is handed over without copying.
        boolean z = bs.length > this.size * this.entrySize;
        if (z) {
            sorted = Arrays.copyOf(bs, this.size * this.entrySize);
        } else {
            sorted = bs;
        }
        // Clearing buffer and size lets the builder be reused: the next beginEntry sees a null
        // buffer and allocates initialCapacity records again.
        this.buffer = null;
        this.size = 0;
        return new SortedBytesMap(this.longKeys, this.keySize, sorted);
    }

    public final void resize(int newCapacity) {
        int newBufferSize = this.entrySize * newCapacity;
        byte[] temp = new byte[newBufferSize];
        System.arraycopy(this.buffer, 0, temp, 0, this.size * this.entrySize);
        this.buffer = temp;
    }

    /**
     * Big-endian decode matching writeLong. Masking each byte with 255L stops sign extension, so a
     * byte of 0xFF contributes 255 rather than -1.
     */
    public final long readLong(byte[] array, int index) {
        return ((array[index] & 255L) << 56) | ((array[index + 1] & 255L) << 48) | ((array[index + 2] & 255L) << 40) | ((array[index + 3] & 255L) << 32) | ((array[index + 4] & 255L) << 24) | ((array[index + 5] & 255L) << 16) | ((array[index + 6] & 255L) << 8) | (array[index + 7] & 255L);
    }

    /**
     * The same decoding for 4 bytes; for example, the bytes 0, 0, 1, 2 decode to 258.
     */
    public final int readInt(byte[] array, int index) {
        return ((array[index] & 255) << 24) | ((array[index + 1] & 255) << 16) | ((array[index + 2] & 255) << 8) | (array[index + 3] & 255);
    }

    /**
     * These static accessors read or set the builder's fields from outside. setCursor moves the
     * writer within the current record without any bounds check.
     */
    public static final int sizeOf(SortedBytesBuilder builder) {
        return builder.size;
    }

    public static final int readIntAt(SortedBytesBuilder builder, byte[] array, int index) {
        return builder.readInt(array, index);
    }

    public static final long readLongAt(SortedBytesBuilder builder, byte[] array, int index) {
        return builder.readLong(array, index);
    }

    public static final byte[] bufferOf(SortedBytesBuilder builder) {
        return builder.buffer;
    }

    public static final int entrySizeOf(SortedBytesBuilder builder) {
        return builder.entrySize;
    }

    public static final boolean isLongKeys(SortedBytesBuilder builder) {
        return builder.longKeys;
    }

    public static final int cursorOf(SortedBytesBuilder builder) {
        return builder.cursor;
    }

    public static final void setCursor(SortedBytesBuilder builder, int i) {
        builder.cursor = i;
    }
}
