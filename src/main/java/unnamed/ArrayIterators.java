/*
 * Lets Java code get Kotlin's iterator over an object array's elements with one static call.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorKt;

public abstract class ArrayIterators {
    public static final Iterator iteratorOf(Object[] $this$iterator) {
        return ArrayIteratorKt.iterator($this$iterator);
    }
}
