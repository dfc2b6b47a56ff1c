/*
 * Static helpers for a width and height packed into one long, covering packing, scaling,
 * formatting, emptiness tests, halving, rotation and copying.
 */
package unnamed;

public abstract class PackedSizes2 {
  // Width in the upper 32 bits, height in the lower 32 bits.
  public static final long pack(int width, int height) {
    // The mask keeps a negative height from filling the upper 32 bits; without it, a height of -1
    // would sign-extend and overwrite the width.
    return PackedPoint.fromBits((((long) width) << Integer.SIZE) | (((long) height) & 0xFFFFFFFFL));
  }

  public static final long multiply(long left, long right) {
    // Each component is multiplied by the matching dimension of right and then converted with
    // FloatConversions.toInt.
    return pack(FloatConversions.toInt(PackedPoint.getX(left) * PackedSize.getWidth(right)), FloatConversions.toInt(PackedPoint.getY(left) * PackedSize.getHeight(right)));
  }

  public static final String format(long packed) {
    return PackedPoint.getX(packed) + "x" + PackedPoint.getY(packed);
  }

  /**
   * Empty when either dimension is zero or negative; isPositive is its exact negation.
   */
  public static final boolean isEmpty(long rect) {
    return (PackedPoint.getX(rect) <= 0 || PackedPoint.getY(rect) <= 0);
  }

  public static final long half(long size) {
    // Integer division truncates, so 5x3 halves to 2x1.
    return PackedSizes.pack(PackedPoint.getX(size) / 2, PackedPoint.getY(size) / 2);
  }

  public static final boolean isPositive(long size) {
    return (PackedPoint.getX(size) > 0 && PackedPoint.getY(size) > 0);
  }

  // Swaps width and height unless the rotation is a multiple of 180 degrees.
  public static final long rotate(long size, int rotation) {
    return ((rotation % 180) == 0 ? size : pack(PackedPoint.getY(size), PackedPoint.getX(size)));
  }

  public static final long copy(long size) {
    return PackedOffsetUtils.packOffset(PackedPoint.getX(size), PackedPoint.getY(size));
  }
}
