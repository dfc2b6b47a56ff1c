package unnamed;

import java.util.Iterator;

public abstract class ArrayIterators {
    public static final Iterator iteratorOf(Object[] $this$iterator) {
        // Each call returns a new iterator over the given array.
        return new ArrayIteratorImpl($this$iterator);
    }
}
