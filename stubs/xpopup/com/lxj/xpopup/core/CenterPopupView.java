// Stands in for XPopup's CenterPopupView: a popup in the middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    protected final FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = new PopupContainer(context);
    }

    @Override
    protected FrameLayout getPopupContainer() {
        return centerPopupContainer;
    }

    @Override
    protected LayoutParams getPopupContainerParams() {
        // No width cap here; XPopup caps a centre popup to part of the screen width.
        int width = getPopupWidth() > 0 ? getPopupWidth() : LayoutParams.WRAP_CONTENT;
        return new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
