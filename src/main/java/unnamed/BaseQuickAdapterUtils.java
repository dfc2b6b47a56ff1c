/*
 * Sets an item click listener on a BaseQuickAdapter that drops clicks arriving within a given
 * interval. The listener is wrapped in a DebouncedClickListener, which forwards surviving clicks
 * to the original listener with the same adapter, view and position.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public abstract class BaseQuickAdapterUtils {
    public static final BaseQuickAdapter setItemClickListener(BaseQuickAdapter baseQuickAdapter, long interval, final BaseQuickAdapter.OnItemClickListener listener) {
        // The debounce wrapper is what gets registered, so the caller's listener only sees clicks
        // it lets through.
        return baseQuickAdapter.setOnItemClickListener(new DebouncedClickListener(interval) {
            @Override
            public void onDebouncedClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onClick(adapter, view, position);
            }
        });
    }

    // Falls back to an interval of 500 when bit 0 of the mask is set.
    public static BaseQuickAdapter setItemClickListener$default(BaseQuickAdapter baseQuickAdapter, long interval, BaseQuickAdapter.OnItemClickListener listener, int mask, Object handler) {
        return setItemClickListener(baseQuickAdapter, (mask & 1) != 0 ? 500L : interval, listener);
    }
}
