/*
 * Holds a tag's style as density-independent sizes plus colours, and converts it to pixel values
 * with scale. The mask constructor fills chosen arguments with defaults and then delegates to the
 * plain constructor, which copies all twelve values into final fields. equals, hashCode and
 * toString cover the same twelve fields.
 */
package unnamed;

import android.graphics.Color;

public final class TagConfig {
    /**
     * Colour fields hold packed ARGB ints of the kind Color.argb produces.
     */
    public final int backgroundColor;
    public final float bottomMarginDp;
    public final float borderWidthDp;
    public final int borderColor;
    public final float cornerRadiusDp;
    public final int iconColor;
    public final float leftMarginDp;
    public final float rightMarginDp;
    public final int textColor;
    public final float horizontalPaddingDp;
    public final float topMarginDp;
    public final float tagHeightDp;

    // Each set bit of mask replaces the matching argument with its default value.
    public TagConfig(float tagHeightDp, float horizontalPaddingDp, float cornerRadiusDp, float borderWidthDp,
                     float leftMarginDp, float rightMarginDp, float topMarginDp, float bottomMarginDp,
                     int backgroundColor, int borderColor, int textColor, int iconColor,
                     int mask, Object marker) {
        // For example, mask 0x101 gives tagHeightDp 24 and backgroundColor Color.argb(30, 255,
        // 255, 255) and keeps the other ten arguments as passed. The textColor default -1 is
        // 0xFFFFFFFF, which is opaque white; the other colour defaults are white with alpha 30, 41
        // and 102.
        this((mask & 1) != 0 ? 24.0F : tagHeightDp,
            (mask & 2) != 0 ? 8.0F : horizontalPaddingDp,
            (mask & 4) != 0 ? 4.0F : cornerRadiusDp,
            (mask & 8) != 0 ? 1.0F : borderWidthDp,
            (mask & 0x10) != 0 ? 4.0F : leftMarginDp,
            (mask & 0x20) != 0 ? 4.0F : rightMarginDp,
            (mask & 0x40) != 0 ? 2.0F : topMarginDp,
            (mask & 0x80) != 0 ? 2.0F : bottomMarginDp,
            (mask & 0x100) != 0 ? Color.argb(30, 255, 255, 255) : backgroundColor,
            (mask & 0x200) != 0 ? Color.argb(41, 255, 255, 255) : borderColor,
            (mask & 0x400) != 0 ? -1 : textColor,
            (mask & 0x800) != 0 ? Color.argb(102, 255, 255, 255) : iconColor);
    }

    /**
     * Stores the arguments unchanged with no range checks, so negative or NaN sizes reach scale as
     * they are.
     */
    public TagConfig(float tagHeightDp, float horizontalPaddingDp, float cornerRadiusDp, float borderWidthDp,
                     float leftMarginDp, float rightMarginDp, float topMarginDp, float bottomMarginDp,
                     int backgroundColor, int borderColor, int textColor, int iconColor) {
        this.tagHeightDp = tagHeightDp;
        this.horizontalPaddingDp = horizontalPaddingDp;
        this.cornerRadiusDp = cornerRadiusDp;
        this.borderWidthDp = borderWidthDp;
        this.leftMarginDp = leftMarginDp;
        this.rightMarginDp = rightMarginDp;
        this.topMarginDp = topMarginDp;
        this.bottomMarginDp = bottomMarginDp;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
    }

    /**
     * Multiplies each dp value by density. Heights, padding and margins are cast to int, which
     * truncates toward zero, while corner radius and border width keep their fractions. With
     * density 2.625, tagHeightDp 24 gives 63, leftMarginDp 4 gives 10 (from 10.5) and
     * cornerRadiusDp 4 stays 10.5. Colours pass through unscaled.
     */
    public final TagConfig2 scale(float density) {
        return new TagConfig2(
            (int) (this.tagHeightDp * density),
            (int) (this.horizontalPaddingDp * density),
            this.cornerRadiusDp * density,
            this.borderWidthDp * density,
            (int) (this.leftMarginDp * density),
            (int) (this.rightMarginDp * density),
            (int) (this.topMarginDp * density),
            (int) (this.bottomMarginDp * density),
            this.backgroundColor,
            this.borderColor,
            this.textColor,
            this.iconColor
        );
    }

    /**
     * Float.compare, unlike ==, treats NaN as equal to itself and 0.0 as different from -0.0.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TagConfig)) return false;
        TagConfig other = (TagConfig) o;
        if (Float.compare(this.tagHeightDp, other.tagHeightDp) != 0) return false;
        if (Float.compare(this.horizontalPaddingDp, other.horizontalPaddingDp) != 0) return false;
        if (Float.compare(this.cornerRadiusDp, other.cornerRadiusDp) != 0) return false;
        if (Float.compare(this.borderWidthDp, other.borderWidthDp) != 0) return false;
        if (Float.compare(this.leftMarginDp, other.leftMarginDp) != 0) return false;
        if (Float.compare(this.rightMarginDp, other.rightMarginDp) != 0) return false;
        if (Float.compare(this.topMarginDp, other.topMarginDp) != 0) return false;
        if (Float.compare(this.bottomMarginDp, other.bottomMarginDp) != 0) return false;
        if (this.backgroundColor != other.backgroundColor) return false;
        if (this.borderColor != other.borderColor) return false;
        if (this.textColor != other.textColor) return false;
        if (this.iconColor != other.iconColor) return false;
        return true;
    }

    /**
     * Float.hashCode uses the same bit patterns that Float.compare relies on, so configs that are
     * equal also hash alike. Each field is folded in with multiplier 31, in constructor-parameter
     * order.
     */
    public int hashCode() {
        int result = Float.hashCode(this.tagHeightDp);
        result = result * 31 + Float.hashCode(this.horizontalPaddingDp);
        result = result * 31 + Float.hashCode(this.cornerRadiusDp);
        result = result * 31 + Float.hashCode(this.borderWidthDp);
        result = result * 31 + Float.hashCode(this.leftMarginDp);
        result = result * 31 + Float.hashCode(this.rightMarginDp);
        result = result * 31 + Float.hashCode(this.topMarginDp);
        result = result * 31 + Float.hashCode(this.bottomMarginDp);
        result = result * 31 + Integer.hashCode(this.backgroundColor);
        result = result * 31 + Integer.hashCode(this.borderColor);
        result = result * 31 + Integer.hashCode(this.textColor);
        return result * 31 + Integer.hashCode(this.iconColor);
    }

    /**
     * Colours print as signed decimal ints, so opaque white appears as -1.
     */
    public String toString() {
        return "TagConfig(tagHeightDp=" + this.tagHeightDp + ", horizontalPaddingDp=" + this.horizontalPaddingDp + ", cornerRadiusDp=" + this.cornerRadiusDp + ", borderWidthDp=" + this.borderWidthDp + ", leftMarginDp=" + this.leftMarginDp + ", rightMarginDp=" + this.rightMarginDp + ", topMarginDp=" + this.topMarginDp + ", bottomMarginDp=" + this.bottomMarginDp + ", backgroundColor=" + this.backgroundColor + ", borderColor=" + this.borderColor + ", textColor=" + this.textColor + ", iconColor=" + this.iconColor + ")";
    }
}
