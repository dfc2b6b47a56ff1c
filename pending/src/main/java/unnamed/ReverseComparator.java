/*
 * Orders Comparable values from largest to smallest by asking the second argument to compare
 * itself to the first; reversed() returns the natural-order singleton.
 */
package unnamed;

import java.util.Comparator;

public final class ReverseComparator implements Comparator {

    public static final ReverseComparator INSTANCE = new ReverseComparator();

    @Override
    public final Comparator reversed() {
        return NaturalOrderComparator.INSTANCE;
    }

    @Override
    public int compare(Object comparable, Object comparable2) {
        return compareReversed((Comparable) comparable, (Comparable) comparable2);
    }

    public int compareReversed(Comparable comparable, Comparable a) {
        // Swapping receiver and argument flips the result: compare(1, 2) runs 2.compareTo(1),
        // which is positive, so 2 sorts first.
        return a.compareTo(comparable);
    }
}
