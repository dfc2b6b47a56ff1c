/*
 * Binary search over a sorted int array, used to find which segment of a SegmentedByteString
 * covers a byte position.
 */
package unnamed;

import okio.SegmentedByteString;

public abstract class SegmentSearch {
  /**
   * Searches the half-open range [fromIndex, toIndex). Returns the index of a match, or
   * -(insertion point) - 1 when there is none.
   */
  public static final int binarySearch(int[] array, int element, int fromIndex, int toIndex) {
    int low = fromIndex;
    int high = toIndex - 1;

    while (low <= high) {
      // The unsigned shift keeps the midpoint correct even if low + high overflows int.
      int mid = (low + high) >>> 1;
      int midValue = array[mid];

      if (midValue < element) {
        low = mid + 1;
        continue;
      }

      if (midValue <= element) {
        return mid;
      }

      high = mid - 1;
    }

    return -low - 1;
  }

  // A miss is turned back into its insertion point.
  public static final int segmentIndex(SegmentedByteString byteString, int pos) {
    int index = binarySearch(byteString.getDirectory$okio(), pos + 1, 0, byteString.Oo8().length);
    return index >= 0 ? index : ~index;
  }
}
