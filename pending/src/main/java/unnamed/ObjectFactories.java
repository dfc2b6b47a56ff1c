/*
 * Static helpers that build int-object, long-object and long-long pair instances by passing both
 * values straight to their constructors.
 */
package unnamed;

public abstract class ObjectFactories {
   public static final IntObjectPair createIntObject(int first, Object second) {
      return new IntObjectPair(first, second);
   }

   public static final LongObjectPair createLongObject(long first, Object second) {
      return new LongObjectPair(first, second);
   }

   public static final LongPair createLongPair(long first, long second) {
      return new LongPair(first, second);
   }
}
