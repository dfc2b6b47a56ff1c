/*
 * Reads sequentially over a window of a byte array that starts at offset and spans size bytes.
 * Each read advances position by its width before the bounds check, so a failed read still moves
 * the cursor.
 */
package unnamed;

import shark.internal.ByteSubArrayKt;

public final class ByteReader {
   public final byte[] buffer;
   public final int offset;
   public final boolean littleEndian;
   public int position;
   public final int limit;

   public ByteReader(byte[] buffer, int offset, int size, boolean littleEndian) {
      this.buffer = buffer;
      this.offset = offset;
      this.littleEndian = littleEndian;
      // Holds the last valid index; with size 0 it becomes -1, so every read fails the bounds
      // check.
      this.limit = size - 1;
   }

   public final byte readByte() {
      int index = position;
      position = index + 1;
      if (0 <= index && index <= limit) {
         return buffer[offset + index];
      }

      ThrowUtils.throwIllegalArgument("Index ", index, " should be between 0 and ", limit);
      return 0;
   }

   // Reads count bytes as a big-endian value.
   public final long readPartialLong(int count) {
      int index = position;
      position = index + count;
      // The read is valid when its last byte, index+count-1, stays within limit; e.g. size 10
      // (limit 9) and count 3 allow index up to 7.
      if (0 <= index && index <= limit - (count - 1)) {
         int at = offset + index;
         int shift = (count - 1) * 8;
         long value = 0L;

         // Earlier bytes fill the higher bits, and the final byte is ORed in unshifted below, so
         // the bytes 01 02 give 0x0102.
         while (shift >= 8) {
            value |= (255L & buffer[at]) << shift;
            shift -= 8;
            ++at;
         }

         return buffer[at] & 255L | value;
      }

      ThrowUtils.throwIllegalArgument("Index ", index, " should be between 0 and ", limit - (count - 1));
      return 0L;
   }

   public final int readInt() {
      int index = position;
      position = index + 4;
      if (0 <= index && index <= limit - 3) {
         return ByteSubArrayKt.readInt(buffer, offset + index);
      }

      ThrowUtils.throwIllegalArgument("Index ", index, " should be between 0 and ", limit - 3);
      return 0;
   }

   public final long readLong() {
      // Only the littleEndian flag selects the 8-byte read; otherwise 4 bytes are read as an int
      // and widened.
      if (littleEndian) {
         return readLongLe();
      }
      return readInt();
   }

   public final long readLongLe() {
      int index = position;
      position = index + 8;
      if (0 <= index && index <= limit - 7) {
         return ByteSubArrayKt.readLong(buffer, offset + index);
      }

      ThrowUtils.throwIllegalArgument("Index ", index, " should be between 0 and ", limit - 7);
      return 0L;
   }
}
