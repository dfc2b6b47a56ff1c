// Stands in for Toaster's CustomToastStyle: a toast drawn from a layout, placed by gravity and offsets.
package com.hjq.toast.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class CustomToastStyle {
    private final int layoutId;
    private final int gravity;
    private final int xOffset;
    private final int yOffset;

    public CustomToastStyle(int layoutId) {
        this(layoutId, 0, 0, 0);
    }

    public CustomToastStyle(int layoutId, int gravity, int xOffset, int yOffset) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    /** The toast's view; its message goes into the TextView with id android.R.id.message. */
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** 0 keeps the system's placement. */
    public int getGravity() {
        return gravity;
    }

    public int getXOffset() {
        return xOffset;
    }

    public int getYOffset() {
        return yOffset;
    }
}
