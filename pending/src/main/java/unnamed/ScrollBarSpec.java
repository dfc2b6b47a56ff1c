/*
 * Immutable value holding a packed color and two Dp floats, with value equality. The mask
 * constructor fills the chosen fields with fixed defaults. DEFAULT uses all three defaults and is
 * reachable through getDefaultSpec and Companion.getDefault.
 */
package unnamed;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.unit.Dp;

public final class ScrollBarSpec {

    /**
     * Packed Color value, compared and hashed through Color's inline helpers rather than as a raw
     * long.
     */
    public final long color;
    // Dp
    public final float size;
    // Dp
    public final float margin;


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ScrollBarSpec) {
            ScrollBarSpec scrollBarSpec = (ScrollBarSpec) other;
            boolean same;
            same = Color.equals_impl0(color, scrollBarSpec.color);
            if (!same) {
                return false;
            }
            same = Dp.equals_impl0(size, scrollBarSpec.size);
            if (!same) {
                return false;
            }
            same = Dp.equals_impl0(margin, scrollBarSpec.margin);
            if (!same) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Combines the three fields in declaration order with the factor 31, using the same fields
        // that equals compares.
        int result = Color.hashCode_impl(this.color);
        result = 31 * result + Dp.hashCode_impl(this.size);
        result = 31 * result + Dp.hashCode_impl(this.margin);
        return result;
    }

    @Override
    public String toString() {
        return "ScrollBarSpec(color=" + Color.toString_impl(this.color) + ", size=" + Dp.toString_impl(this.size) + ", margin=" + Dp.toString_impl(this.margin) + ')';
    }

    public ScrollBarSpec(long color, float size, float margin) {
        super();
        this.color = color;
        this.size = size;
        this.margin = margin;
    }

    /**
     * The marker argument is ignored; it only gives this overload a distinct signature.
     */
    public ScrollBarSpec(long color, float size, float margin, BaseMarkerB marker) {
        this(color, size, margin);
    }

    /**
     * Each set bit of {@code defaultMask} replaces the matching argument by its default.
     *
     * @param color            color
     * @param size             size
     * @param margin           margin
     */
    public ScrollBarSpec(long color, float size, float margin, int defaultMask, BaseMarkerB marker) {
        // Bit 1 picks the fixed color, bit 2 a size of 3 dp and bit 4 a margin of 6 dp. Example:
        // mask 5 keeps the given size but uses the default color and a 6 dp margin.
        this((defaultMask & 1) != 0 ? ColorKt.Color(0xB2888888L) : color, (defaultMask & 2) != 0 ? Dp.constructor_impl((float) 3) : size, (defaultMask & 4) != 0 ? Dp.constructor_impl((float) 6) : margin, (BaseMarkerB) null);
    }

    public static final ScrollBarSpec getDefaultSpec() {
        return DEFAULT;
    }

    public static final class Companion {

        public Companion(BaseMarkerB marker) {
            this();
        }

        public Companion() {
        }

        public final ScrollBarSpec getDefault() {
            return ScrollBarSpec.getDefaultSpec();
        }

    }

    /**
     * Mask 7 sets all three bits, so the zero arguments here are never used. DEFAULT is
     * initialized before Companion because static fields initialize in textual order.
     */
    public static final ScrollBarSpec DEFAULT = new ScrollBarSpec(0L, 0, 0, 7, (BaseMarkerB) null);
    public static final Companion Companion = new Companion((BaseMarkerB) null);

    public final long getColor() {
        return color;
    }

    public final float getSize() {
        return size;
    }

    public final float getMargin() {
        return margin;
    }
}
