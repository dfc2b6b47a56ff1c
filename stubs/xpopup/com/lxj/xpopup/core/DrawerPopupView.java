// Stands in for XPopup's DrawerPopupView: a full-height panel at the left or right edge (popupPosition).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.enums.PopupPosition;

/**
 * Unlike XPopup's drawer, which slides in and drags shut, this panel just appears, undraggable.
 */
public class DrawerPopupView extends BasePopupView {
    protected final FrameLayout drawerContentContainer;

    public DrawerPopupView(@NonNull Context context) {
        super(context);
        drawerContentContainer = new PopupContainer(context);
    }

    @Override
    protected FrameLayout getPopupContainer() {
        return drawerContentContainer;
    }

    @Override
    protected LayoutParams getPopupContainerParams() {
        int width = getPopupWidth() > 0 ? getPopupWidth() : LayoutParams.WRAP_CONTENT;
        int gravity = popupInfo.popupPosition == PopupPosition.Right ? Gravity.END : Gravity.START;
        return new LayoutParams(width, LayoutParams.MATCH_PARENT, gravity);
    }
}
