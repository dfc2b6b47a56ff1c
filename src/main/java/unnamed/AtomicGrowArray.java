/*
 * Grow-on-demand array of references. A volatile field holds an AtomicReferenceArray, which set
 * replaces with a larger copy when the index passes its end, and get returns null for any index
 * past the end.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicGrowArray {
   private volatile AtomicReferenceArray<Object> array;

   public AtomicGrowArray(int initSize) {
      this.array = new AtomicReferenceArray<>(initSize);
   }

   public final int getSize() {
      return this.array.length();
   }

   public final void set(int index, Object value) {
      AtomicReferenceArray<Object> array = this.array;
      int oldSize = array.length();
      if (index < oldSize) {
         array.set(index, value);
      } else {
         // The new length is the larger of index+1 and double the old size, e.g. size 4 with index
         // 9 gives 10, and size 4 with index 5 gives 8.
         AtomicReferenceArray<Object> newArray = new AtomicReferenceArray<>(Math.max(index + 1, oldSize * 2));
         for (int i = 0; i < oldSize; ++i) {
            newArray.set(i, array.get(i));
         }
         newArray.set(index, value);
         this.array = newArray;
      }
   }

   public final Object get(int index) {
      AtomicReferenceArray<Object> array = this.array;
      return index < array.length() ? array.get(index) : null;
   }
}
