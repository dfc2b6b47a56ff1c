/*
 * Java-side helpers that forward to CollectionsKt or java.util.Collections. joinToString unpacks a
 * default-argument mask before calling Kotlin, and the firstOrNull overloads give null for null or
 * empty input.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * List helpers. joinToString takes a trailing (int mask, Object) pair: each argument whose bit is
 * set in mask takes Kotlin's default (", ", "", "", -1, "...", no transform).
 */
public final class ListUtils {
    private ListUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... items) {
        // Non-empty results are a read-only view backed by the passed array.
        return items.length == 0 ? Collections.emptyList() : Collections.unmodifiableList(Arrays.asList(items));
    }

    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
            int mask, Object unused) {
        // For example, mask 9 (bits 1 and 8) uses ", " and no limit while keeping the given
        // prefix, postfix, truncated text and transform.
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    public static <T> List<T> toImmutableList(List<? extends T> list) {
        // toList copies first, so later changes to the source list don't reach the result.
        return Collections.unmodifiableList(CollectionsKt.toList(list));
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    public static <T> T firstOrNull(Iterable<? extends T> items) {
        java.util.Iterator<? extends T> it = items == null ? null : items.iterator();
        return it == null || !it.hasNext() ? null : it.next();
    }

    public static <T> T first(List<? extends T> list) {
        // Unlike Kotlin's first, this returns null on a null or empty list instead of throwing.
        return firstOrNull(list);
    }

    public static <T> boolean contains(Iterable<? extends T> items, T item) {
        return CollectionsKt.contains(items, item);
    }
}
