/*
 * Static helpers that find the largest element of an iterable and reverse a list in place.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class CollectionUtils extends CollectionsBase {
    public static Comparable maxElement(Iterable iterable) {
        return IterableOps.max(iterable);
    }

    public static void reverse(List list) {
        Collections.reverse(list);
    }
}
