/*
 * Boxes a byte and treats it as unsigned for printing and ordering, while equality and hashing use
 * the raw byte. The static Impl methods work on an unboxed byte, and the instance overrides
 * delegate to them with the stored value.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ByteValue implements Comparable {
   public static final ByteValue.ByteValueCompanion Companion = new ByteValue.ByteValueCompanion((DefaultConstructorMarker)null);
   public final byte value;

   public ByteValue(byte value) {
      this.value = value;
   }

   public static final ByteValue boxImpl(byte value) {
      return new ByteValue(value);
   }

   public static byte constructorImpl(byte value) {
      return value;
   }

   // Formats the byte as an unsigned value.
   public static String toStringImpl(byte value) {
      // Masking with 0xff widens without sign extension, so byte -1 prints as 255.
      return String.valueOf(value & 0xff);
   }

   public static int hashCodeImpl(byte value) {
      return Byte.hashCode(value);
   }

   public static boolean equalsImpl(byte value, Object other) {
      if (!(other instanceof ByteValue)) {
         return false;
      } else {
         // Comparing raw bytes gives the same answer as comparing their unsigned values, since the
         // mapping is one to one.
         return value == ((ByteValue)other).unboxImpl();
      }
   }

   public final byte unboxImpl() {
      return this.value;
   }

   // Orders the bytes as unsigned values.
   @Override
   public int compareTo(Object other) {
      // Throws ClassCastException if other is not a ByteValue.
      byte otherValue = ((ByteValue)other).unboxImpl();
      // Example: -128 becomes 128 and sorts above 127, where a signed comparison would put it
      // first.
      return Intrinsics.compare(this.unboxImpl() & 0xff, otherValue & 0xff);
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.value, other);
   }

   @Override
   public int hashCode() {
      return hashCodeImpl(this.value);
   }

   @Override
   public String toString() {
      return toStringImpl(this.value);
   }

   public static final class ByteValueCompanion {
      public ByteValueCompanion() {
      }

      public ByteValueCompanion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
