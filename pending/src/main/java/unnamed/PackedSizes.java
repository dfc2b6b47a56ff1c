package unnamed;

public abstract class PackedSizes {

    // Packs the width into the high and the height into the low 32 bits.
    public static final long pack(int width, int height) {
        // The mask stops a negative height from sign-extending over the width. For example,
        // pack(1920, 1080) = 1920 << 32 | 1080 = 8246337209400.
        return PackedIntPair.toLong((long) width << 32 | (long) height & 0xFFFFFFFFL);
    }

    // Formats a packed size as "<width>x<height>".
    public static final String toSizeString(long size) {
        StringBuilder var1 = new StringBuilder();
        return var1.append(PackedIntPair.high(size)).append('x').append(PackedIntPair.low(size)).toString();
    }

    public static final long subtract(long size, long offset) {
        // The result is packed by FloatPairPacker, not by pack.
        return FloatPairPacker.pack(PackedIntPair.high(size) - PackedOffset.getX(offset), PackedIntPair.low(size) - PackedOffset.getY(offset));
    }
}
