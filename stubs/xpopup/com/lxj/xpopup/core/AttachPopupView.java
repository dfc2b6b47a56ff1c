// Stands in for XPopup's AttachPopupView: a popup near the top of the screen (the callers give no anchor view).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AttachPopupView extends BasePopupView {
    protected final FrameLayout attachPopupContainer;

    public AttachPopupView(@NonNull Context context) {
        super(context);
        attachPopupContainer = new PopupContainer(context);
    }

    @Override
    protected FrameLayout getPopupContainer() {
        return attachPopupContainer;
    }

    @Override
    protected LayoutParams getPopupContainerParams() {
        int width = getPopupWidth() > 0 ? getPopupWidth() : LayoutParams.WRAP_CONTENT;
        return new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }
}
