/*
 * Abstract adapter that supplies a page count, a title view per position and one indicator, and
 * tells registered DataSetObservers when to rebuild. Subclasses implement the three abstract
 * methods and call notifyDataSetChanged after their data changes.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 提供[IPagerTitleView]和[IPagerIndicator]的适配器
 *
 */
public abstract class NavigatorAdapter {
    /**
     * Observers are kept in this DataSetObservable, and registering the same observer twice throws
     * IllegalStateException.
     */
    public final DataSetObservable observable = new DataSetObservable();

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int position);

    public abstract IPagerIndicator getIndicator(Context context);

    /**
     * 指定position的宽度比例,默认为1
     */
    public float getPageWidth(Context context, int position) {
        return 1;
    }

    /**
     * 通知已注册的观察者数据已变化
     */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }


}
