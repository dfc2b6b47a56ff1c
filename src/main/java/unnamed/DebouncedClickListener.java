/*
 * Passes item clicks and item-child clicks to onDebouncedClick, dropping any that arrive within
 * intervalMillis of the last accepted click. Both paths share lastClickTime, so a click of one
 * kind also suppresses the other kind for the interval.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter4.BaseQuickAdapter;

public abstract class DebouncedClickListener implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    public final long intervalMillis;
    /**
     * Updated only on accepted clicks, so dropped clicks never extend the window; with 500, clicks
     * at 1000, 1300 and 1600 pass, drop (300) and pass (600). Its start value of 0 lets the first
     * click through.
     */
    public long lastClickTime;

    public abstract void onDebouncedClick(BaseQuickAdapter adapter, View view, int position);

    public DebouncedClickListener(long j) {
        this.intervalMillis = j;
    }

    // Clicks within intervalMillis of the previous one are dropped; a negative delta (clock change) is let through.
    @Override
    public void onClick(BaseQuickAdapter adapter, View view, int position) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        long j = jCurrentTimeMillis - this.lastClickTime;
        if (j < this.intervalMillis && j >= 0) {
            return;
        }
        this.lastClickTime = jCurrentTimeMillis;
        onDebouncedClick(adapter, view, position);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        long j = jCurrentTimeMillis - this.lastClickTime;
        if (j < this.intervalMillis && j >= 0) {
            return;
        }
        this.lastClickTime = jCurrentTimeMillis;
        onDebouncedClick(adapter, view, position);
    }
}
