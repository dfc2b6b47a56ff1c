/*
 * Immutable set of five Dp measurements for a swipe indicator, stored as raw floats. toString,
 * hashCode and equals all go through the Dp helpers. Two instances are equal exactly when each of
 * the five values is equal under Dp.equals_impl0, and the text shows every value in Dp form.
 */
package unnamed;

import androidx.compose.ui.unit.Dp;

public final class SwipeIndicatorSizes {
    /**
     * Each field is a Dp in unboxed float form, which is why the methods below call Dp helpers
     * instead of float operations.
     */
    public final float size;
    public final float arcRadius;
    public final float strokeWidth;
    public final float arrowWidth;
    public final float arrowHeight;

    public SwipeIndicatorSizes(float size, float arcRadius, float strokeWidth, float arrowWidth, float arrowHeight) {
        this.size = size;
        this.arcRadius = arcRadius;
        this.strokeWidth = strokeWidth;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
    }

    public final float getArcRadius() {
        return arcRadius;
    }

    public final float getArrowWidth() {
        return arrowWidth;
    }

    public final float getArrowHeight() {
        return arrowHeight;
    }

    public final float getSize() {
        return size;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    public SwipeIndicatorSizes(float size, float arcRadius, float strokeWidth, float arrowWidth, float arrowHeight, BaseMarkerB marker) {
        this(size, arcRadius, strokeWidth, arrowWidth, arrowHeight);
    }

    @Override
    public String toString() {
        return "SwipeIndicatorSizes(size=" + Dp.toString_impl(this.size) + ", arcRadius=" + Dp.toString_impl(this.arcRadius)
                + ", strokeWidth=" + Dp.toString_impl(this.strokeWidth) + ", arrowWidth=" + Dp.toString_impl(this.arrowWidth)
                + ", arrowHeight=" + Dp.toString_impl(this.arrowHeight) + ")";
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over the five fields in declaration order. It uses the same
        // fields equals compares, so equal instances hash alike.
        int result = Dp.hashCode_impl(this.size);
        result = result * 31 + Dp.hashCode_impl(this.arcRadius);
        result = result * 31 + Dp.hashCode_impl(this.strokeWidth);
        result = result * 31 + Dp.hashCode_impl(this.arrowWidth);
        result = result * 31 + Dp.hashCode_impl(this.arrowHeight);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SwipeIndicatorSizes)) {
            return false;
        } else {
            SwipeIndicatorSizes sizes = (SwipeIndicatorSizes) other;
            // Fields are compared in order and the first difference returns false; instances that
            // differ only in arrowHeight fail at the last check.
            if (!Dp.equals_impl0(this.size, sizes.size)) {
                return false;
            } else if (!Dp.equals_impl0(this.arcRadius, sizes.arcRadius)) {
                return false;
            } else if (!Dp.equals_impl0(this.strokeWidth, sizes.strokeWidth)) {
                return false;
            } else if (!Dp.equals_impl0(this.arrowWidth, sizes.arrowWidth)) {
                return false;
            } else if (!Dp.equals_impl0(this.arrowHeight, sizes.arrowHeight)) {
                return false;
            } else {
                return true;
            }
        }
    }

}
