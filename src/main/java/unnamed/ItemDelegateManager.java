/*
 * Maps integer view types to ItemDelegate objects held in a SparseArray. getItemViewType picks a
 * type by asking each delegate whether it handles the item at a position, and bindViewHolder finds
 * the delegate the same way and calls its convert. Both scan from the highest index down, and
 * SparseArray keeps keys sorted, so among delegates that accept the same item, the one with the
 * largest view type wins.
 */
package unnamed;

import android.util.SparseArray;

import com.lxj.easyadapter.ItemDelegate;
import com.lxj.easyadapter.ViewHolder;

import java.util.List;

public final class ItemDelegateManager {
    public SparseArray delegates = new SparseArray();

    public final ItemDelegateManager addDelegate(ItemDelegate item) {
        // The current size becomes the new key, so delegates added one after another get 0, 1, 2
        // and so on. If registerDelegate(1, x) came first, addDelegate computes key 1 and silently
        // replaces x, skipping the duplicate check.
        int viewType = this.delegates.size();
        this.delegates.put(viewType, item);
        return this;
    }

    public final ItemDelegateManager registerDelegate(int viewType, ItemDelegate item) {
        // A second registration for the same view type throws instead of overwriting.
        if (this.delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An ItemDelegate is already registered for the viewType = " + viewType + ". Already registered ItemDelegate is " + this.delegates.get(viewType));
        } else {
            this.delegates.put(viewType, item);
            return this;
        }
    }

    public final int getDelegateCount() {
        return this.delegates.size();
    }

    public final ItemDelegate getDelegate(int viewType) {
        Object delegate = this.delegates.get(viewType);
        // An unknown view type throws NullPointerException rather than returning null.
        if (delegate == null) {
            throw new NullPointerException();
        }
        return (ItemDelegate) delegate;
    }

    public final int getItemViewType(Object item, int position) {
        int delegatesCount = this.delegates.size();
        // The post-decrement test visits indexes size-1 down to 0, which means descending key
        // order.
        while (delegatesCount-- > 0) {
            ItemDelegate delegate = (ItemDelegate) this.delegates.valueAt(delegatesCount);
            if (delegate.isForViewType(item, position)) {
                int viewType = this.delegates.keyAt(delegatesCount);
                return viewType;
            }
        }

        // When no delegate accepts the item, 0 is returned whether or not a delegate is registered
        // under 0.
        return 0;
    }

    public final void bindViewHolder(ViewHolder holder, Object item, int position, List payloads) {
        int i = 0;
        int delegatesCount = this.delegates.size();

        while (i < delegatesCount) {
            ItemDelegate delegate = (ItemDelegate) this.delegates.valueAt(delegatesCount - 1 - i);
            if (delegate.isForViewType(item, position)) {
                // Non-empty payloads go to the payload-aware convert; null or empty payloads use
                // the plain overload.
                if (payloads != null && !payloads.isEmpty()) {
                    delegate.convert(holder, item, position, payloads);
                } else {
                    delegate.convert(holder, item, position);
                }
                // Scans from the highest index down, as getItemViewType does, and binds with the
                // first match only. If no delegate matches, nothing is bound.
                return;
            }
            ++i;
        }
    }
}
