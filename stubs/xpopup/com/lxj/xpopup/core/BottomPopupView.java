// Stands in for XPopup's BottomPopupView: a full-width sheet at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class BottomPopupView extends BasePopupView {
    /**
     * A plain layout here; XPopup's bottom container can be dragged down to dismiss.
     */
    protected final FrameLayout bottomPopupContainer;

    public BottomPopupView(@NonNull Context context) {
        super(context);
        bottomPopupContainer = new PopupContainer(context);
    }

    @Override
    protected FrameLayout getPopupContainer() {
        return bottomPopupContainer;
    }

    @Override
    protected LayoutParams getPopupContainerParams() {
        int width = getPopupWidth() > 0 ? getPopupWidth() : LayoutParams.MATCH_PARENT;
        return new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }
}
