/*
 * Helpers around Kotlin's ListBuilder and plain arrays: creating builders with or without a
 * capacity, finishing a builder, clearing an array slot and making singleton lists.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.builders.ListBuilder;
import kotlin.jvm.internal.Intrinsics;

public abstract class ListBuildersKt {
   public static List build(List builder) {
      // Throws ClassCastException if builder is not a ListBuilder.
      return ((ListBuilder)builder).build();
   }

   public static Object[] clearElementAt(int index, Object[] array) {
      // Indexes at or past the array length are ignored, and the same array is returned either
      // way.
      if (index < array.length) {
         array[index] = null;
      }

      return array;
   }

   public static List createListBuilder() {
      return new ListBuilder<>();
   }

   public static final Object[] copyToArrayOfType(Object[] array, boolean isVarargs) {
      // A varargs array whose runtime type is exactly Object[] is returned as is; any other array
      // is copied into an Object[], e.g. a String[] becomes Object[].
      if (isVarargs && Intrinsics.areEqual(array.getClass(), Object[].class)) {
         return array;
      } else {
         Object[] copy = Arrays.copyOf(array, array.length, Object[].class);
         return copy;
      }
   }

   public static List createListBuilder(int capacity) {
      return new ListBuilder<>(capacity);
   }

   public static List listOfSingle(Object element) {
      List list = Collections.singletonList(element);
      return list;
   }
}
