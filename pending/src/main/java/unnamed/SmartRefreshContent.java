/*
 * Adapts a content view for a pull-to-refresh layout. It locates the scrollable descendant, asks a
 * boundary decider whether refresh or load-more may start, and translates content, header and
 * footer as the spinner offset changes. setUpComponent resolves scrollableView first and, when
 * fixed header or footer views are given, wraps the content in a new FrameLayout that becomes
 * layoutView. onActionDown then re-picks the scrollable child under each touch and hands the touch
 * point to the decider. After a gesture, scrollContentWhenFinished may return this object as an
 * animator listener so that onAnimationUpdate scrolls the content by each animated step.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.api.RefreshContent;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.listener.CoordinatorLayoutListener;
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;

import java.util.LinkedList;

public class SmartRefreshContent implements RefreshContent, CoordinatorLayoutListener, ValueAnimator.AnimatorUpdateListener {

    //<editor-fold desc="基本属性">
    public View scrollableView;
    /**
     * Keeps the original content view even after layoutView is replaced by a wrapper; moveSpinner
     * looks up action views in it and translates it.
     */
    public View contentRootView;
    public View headerView;
    /**
     * Set only when fixed views are passed to setUpComponent; moveSpinner translates the header
     * with the positive part of the offset and the footer with the negative part.
     */
    public View footerView;
    public View layoutView;
    public boolean enableRefresh = true;
    public boolean enableLoadMore = true;

    /**
     * Animated value seen at the previous update; onAnimationUpdate scrolls by the difference from
     * it, so scrollContentWhenFinished seeds it with moveY before the animation runs.
     */
    public int lastAnimatedValue = 0;

    public DefaultScrollBoundaryDecider boundaryDecider = new DefaultScrollBoundaryDecider();
    //</editor-fold>

    public SmartRefreshContent(View view) {

        // All three start as the same view; resolveScrollableView may narrow scrollableView, and
        // setUpComponent may replace layoutView.
        this.contentRootView = this.scrollableView =  this.layoutView = view;
    }

    //<editor-fold desc="RefreshContent">

    @Override
    public void onCoordinatorUpdate(boolean enableRefresh, boolean enableLoadMore) {
        this.enableRefresh = enableRefresh;
        this.enableLoadMore = enableLoadMore;
    }

    @Override
    public boolean canRefresh() {
        // The flag is checked first, so when refresh is disabled the decider is never consulted;
        // canLoadMore follows the same rule.
        return enableRefresh && boundaryDecider.canRefresh(layoutView);
    }

    @Override
    public boolean canLoadMore() {
        return enableLoadMore && boundaryDecider.canLoadMore(layoutView);
    }

    @Override
    public void setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        // A DefaultScrollBoundaryDecider replaces the current decider outright, so settings on the
        // old one, such as enableLoadMoreWhenContentNotFull, are not carried over. Any other
        // decider is stored inside the existing default one as its boundary.
        if (boundary instanceof DefaultScrollBoundaryDecider) {
            boundaryDecider = (DefaultScrollBoundaryDecider) boundary;
        } else {
            boundaryDecider.boundary = boundary;
        }
    }

    @Override
    public void moveSpinner(int offset,int refreshId,int loadMoreId) {
        // Becomes true when either the refresh or the load-more action view takes the offset.
        boolean translateFooter = false;
        if(refreshId != View.NO_ID) {
            View actionView = this.contentRootView.findViewById(refreshId);
            if(actionView != null) {
                // Only a positive offset moves the refresh action view; otherwise any leftover
                // positive translation is reset to 0. For example, offset 30 followed by -10
                // leaves it at 0.
                if(offset > 0) {
                    actionView.setTranslationY(offset);
                    translateFooter = true;
                }else if(actionView.getTranslationY() > 0) {
                    actionView.setTranslationY(0);
                }
            }
        }

        if(loadMoreId != View.NO_ID) {
            View actionView = this.contentRootView.findViewById(loadMoreId);
            if(actionView != null) {
                // Mirror of the refresh case: only a negative offset moves the load-more view, and
                // any leftover negative translation is cleared.
                if(offset < 0) {
                    actionView.setTranslationY(offset);
                    translateFooter = true;
                }else if(actionView.getTranslationY() < 0) {
                    actionView.setTranslationY(0);
                }
            }
        }

        // 只有没有动作视图被平移时才平移整个内容视图
        if(!translateFooter) {
            this.contentRootView.setTranslationY(offset);
        }else {
            // When an action view already moved, the root is pinned at 0 so the offset is not
            // applied twice.
            this.contentRootView.setTranslationY(0);
        }

        if(this.headerView != null) {
            // For example, offset -40 leaves the header at 0 and moves the footer to -40.
            this.headerView.setTranslationY(Math.max(0,offset));
        }

        if(this.footerView != null) {
            this.footerView.setTranslationY(Math.min(0,offset));
        }
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        boundaryDecider.enableLoadMoreWhenContentNotFull = enabled;
    }

    /**
     * Breadth-first search from view for the first view ScrollUtils reports as scrollable, so
     * shallower views win and siblings are tried in child order. With includeSelf false, the
     * starting view is skipped even if it scrolls. When nothing matches, view itself is returned,
     * so callers detect "not found" by comparing the result with the input.
     */
    public View findScrollableChild(View view, boolean includeSelf) {

        LinkedList<View> queue = new LinkedList<>();
        queue.add(view);
        View scrollable = null;
        //开始在队列中循环
        while (queue.size() > 0 && scrollable == null) {
            View itemView = queue.poll();
            if (itemView != null) {
                if ((!includeSelf && itemView == view) || !ScrollUtils.isScrollableView(itemView)) {
                    if (itemView instanceof ViewGroup) {
                        ViewGroup group = (ViewGroup) itemView;
                        for (int i = 0; i < group.getChildCount(); i++) {
                            queue.add(group.getChildAt(i));
                        }
                    }
                } else {
                    scrollable = itemView;
                }
            }
        }
        return (scrollable == null) ? view : scrollable;
    }

    /**
     * Repeats the search while the found view is a nested-scrolling parent that is not also a
     * nested-scrolling child, descending past such containers to the view inside. The first pass
     * may accept aimView itself; later passes search only below the last find.
     */
    public void resolveScrollableView(View aimView,RefreshKernel refreshKernel) {

        boolean isEditMode = layoutView.isInEditMode();
        View lastestscrollable = null;
        //以下是筛选可滑动控件，跳过嵌套滚动的父布局
        while (lastestscrollable == null
                || (lastestscrollable instanceof NestedScrollingParent
                && !(lastestscrollable instanceof NestedScrollingChild))) {
            aimView = findScrollableChild(aimView, lastestscrollable == null);
            // A pass that returns its own input found nothing deeper, so the loop stops with the
            // current view.
            if (aimView == lastestscrollable) {
                break;
            }

            // The coordinator check is skipped when the view is in edit mode (View.isInEditMode).
            if (!isEditMode) {
                CoordinatorSupport.checkCoordinatorLayout(aimView,refreshKernel,this);
            }
            lastestscrollable = aimView;
        }

        if (lastestscrollable != null) {
            this.scrollableView = lastestscrollable;
        }
    }

    @Override
    public void setUpComponent(RefreshKernel kernel,View headerFixedView,View footerFixedView) {

        // Resolution runs before any wrapping, so the search starts from the original content
        // view.
        resolveScrollableView(this.layoutView,kernel);
        if (headerFixedView != null || footerFixedView != null) {
            this.headerView = headerFixedView;
            this.footerView = footerFixedView;
            // The content is moved into a new FrameLayout, and the container takes the content's
            // old index in the refresh layout.
            ViewGroup contentContainer = new FrameLayout(this.layoutView.getContext());
            int contentIndex = kernel.getRefreshLayout().getLayout().indexOfChild(layoutView);
            kernel.getRefreshLayout().getLayout().removeView(layoutView);
            contentContainer.addView(layoutView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewGroup.LayoutParams lpX = layoutView.getLayoutParams();
            kernel.getRefreshLayout().getLayout().addView(contentContainer, contentIndex, lpX);
            // From here, layoutView is the wrapper, so getView, the boundary checks and touch
            // handling use it, while contentRootView still holds the original content.
            layoutView = contentContainer;

            if (headerFixedView != null) {
                // The header leaves a Space of its measured height at its old index, so its former
                // parent keeps its layout. The header itself is placed over the content as child 1
                // of the container.
                headerFixedView.setTag(RefreshIds.srl_tag, "fixed-top");
                ViewGroup.LayoutParams lpH = headerFixedView.getLayoutParams();
                ViewGroup headerParent = (ViewGroup) headerFixedView.getParent();
                int headerIndex = headerParent.indexOfChild(headerFixedView);
                headerParent.removeView(headerFixedView);

                lpH.height = ScrollUtils.measureViewHeight(headerFixedView);
                headerParent.addView(new Space(layoutView.getContext()), headerIndex, lpH);
                contentContainer.addView(headerFixedView, 1, lpH);
            }
            if (footerFixedView != null) {
                footerFixedView.setTag(RefreshIds.srl_tag, "fixed-bottom");
                ViewGroup.LayoutParams lpF = footerFixedView.getLayoutParams();
                ViewGroup footerParent = (ViewGroup) footerFixedView.getParent();
                int footerIndex = footerParent.indexOfChild(footerFixedView);
                footerParent.removeView(footerFixedView);

                // lpH copies the footer's params before lpF.height changes, so the footer keeps
                // its own height while the Space placeholder takes the measured one. BOTTOM
                // gravity pins the footer to the container's bottom.
                FrameLayout.LayoutParams lpH = new FrameLayout.LayoutParams(lpF);
                lpF.height = ScrollUtils.measureViewHeight(footerFixedView);
                footerParent.addView(new Space(layoutView.getContext()), footerIndex, lpF);
                lpH.gravity = Gravity.BOTTOM;
                // Index 1 puts the footer just after the content; a header added earlier moves to
                // index 2.
                contentContainer.addView(footerFixedView, 1, lpH);
            }
        }
    }

    @Override
    public void onActionDown(MotionEvent ev) {
        PointF pt = new PointF(ev.getX(), ev.getY());
        View newScrollable = null;
        // Shifts the touch point into layoutView's coordinates by subtracting its left and top.
        pt.offset(-layoutView.getLeft(), -layoutView.getTop());
        // No search is made when the content itself is the scrollable view. Otherwise the child
        // under the touch point becomes scrollableView, falling back to the current one.
        if (scrollableView != layoutView) {
            newScrollable = findTouchTarget(layoutView, pt, scrollableView);
            scrollableView = newScrollable;
        }

        if (scrollableView == layoutView) {
            // The decider gets no touch point when the content itself scrolls, and the local point
            // otherwise.
            boundaryDecider.actionEvent = null;
        } else {
            boundaryDecider.actionEvent = pt;
        }
    }
    //</editor-fold>

    //<editor-fold desc="View">

    @Override
    public View getView() {
        return layoutView;
    }

    @Override
    public View getScrollableView() {
        return scrollableView;
    }
    //</editor-fold>

    //<editor-fold desc="CoordinatorLayoutListener">
    @Override
    public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int moveY) {
        final View scrollableView = this.scrollableView;
        if (scrollableView == null || moveY == 0) {
            return null;
        }
        // Negative moveY needs room to scroll down (canScrollVertically(1)) and positive moveY
        // needs room up. Otherwise there is nothing to scroll, and null is returned.
        if ((moveY < 0 && scrollableView.canScrollVertically(1)) ||
                (moveY > 0 && scrollableView.canScrollVertically(-1))) {
            lastAnimatedValue = moveY;
            return this;
        }
        return null;
    }
    //</editor-fold>

    //<editor-fold desc="ValueAnimator.AnimatorUpdateListener">
    @SuppressWarnings("all")
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        int value = (Integer) animation.getAnimatedValue();
        try {
            // Scrolls by the change since the previous update, scaled by the view's scaleY. For
            // example, last 100 and now 80 with scaleY 1 give a move of -20.
            float moved = (value - lastAnimatedValue) * scrollableView.getScaleY();
            // List views are moved through ScrollUtils.scrollListBy instead of scrollBy.
            if (scrollableView instanceof AbsListView) {
                AbsListView absListView = ((AbsListView) scrollableView);
                ScrollUtils.scrollListBy(absListView, (int) moved);
            } else {
                scrollableView.scrollBy(0, (int) moved);
            }
        } catch (Throwable e) {
            // A failure while scrolling is printed and ignored. lastAnimatedValue still advances,
            // so the next step does not repeat this one.
            e.printStackTrace();
        }
        lastAnimatedValue = value;
    }
    //</editor-fold>

    //<editor-fold desc="TouchTarget">
    public View findTouchTarget(View parentView, PointF pt, View targetView) {
        // Walks children from last to first, so the child drawn on top is tried first, and handles
        // only the first child containing the point. A scrollable child is returned unless it is a
        // ViewPager or ViewPager2, which are searched inside instead. If no child contains the
        // point, or parentView is not a group, targetView is returned.
        if (parentView instanceof ViewGroup && pt != null) {
            ViewGroup group = ((ViewGroup) parentView);
            PointF tmpPt = new PointF();
            for (int i = group.getChildCount(); i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (ScrollUtils.isTouchPointInView(group, child, pt.x, pt.y, tmpPt)) {
                    if (!(child instanceof ViewPager)
                            && !(child instanceof ViewPager2)
                            && ScrollUtils.isScrollableView(child)) {
                        return child;
                    }
                    // pt is offset by tmpPt for the recursive call and then shifted back, so the
                    // caller's point is left unchanged.
                    pt.offset(tmpPt.x, tmpPt.y);
                    View newScrollable = findTouchTarget(child, pt, targetView);
                    pt.offset(-tmpPt.x, -tmpPt.y);
                    return newScrollable;
                }
            }
        }
        return targetView;
    }
    //</editor-fold>
}
