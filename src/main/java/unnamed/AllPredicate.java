/*
 * Combines predicates with logical AND: test passes the value to each one in list order, stops at
 * the first rejection, and returns true for an empty list.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlinx.datetime.internal.format.Predicate;

public final class AllPredicate implements Predicate {
    public final List predicates;

    public AllPredicate(List list) {
        list.getClass();
        predicates = list;
    }

    @Override
    public boolean test(Object value) {
        Iterable iterable = predicates;
        if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
            return true;
        }
        for (Object element : iterable) {
            if (!((Predicate) element).test(value)) return false;
        }
        return true;
    }
}
