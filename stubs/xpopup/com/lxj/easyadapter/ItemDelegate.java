// Stands in for easy-adapter's ItemDelegate: one kind of list item, which it recognises and binds.
package com.lxj.easyadapter;

import java.util.List;

public interface ItemDelegate<T> {
    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T item, int position);

    /** Partial bind with payloads; by default a full bind. */
    default void convert(ViewHolder holder, T item, int position, List<Object> payloads) {
        convert(holder, item, position);
    }
}
