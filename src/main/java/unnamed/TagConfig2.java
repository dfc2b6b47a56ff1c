/*
 * Holds twelve immutable tag appearance settings: a height, horizontal padding, corner radius,
 * border width, four margins and four colours. The radius and border width are floats and the rest
 * are ints. Equality, hashing and the text form all cover the twelve fields in declaration order,
 * so two configs built from the same arguments are equal and hash alike.
 */
package unnamed;

/**
 * 表示标签的配置，包括尺寸、边距和颜色等。
 */
public final class TagConfig2 {
    /**
     * The fields are public and final, so callers can read them directly as well as through the
     * getters.
     */
    public final int tagHeight;
    public final int horizontalPadding;
    public final float cornerRadius;
    public final float borderWidth;
    public final int leftMargin;
    public final int rightMargin;
    public final int topMargin;
    public final int bottomMargin;
    /**
     * The four colours are kept as plain ints and are compared and hashed like the other int
     * fields.
     */
    public final int backgroundColor;
    public final int borderColor;
    public final int textColor;
    public final int iconColor;

    /**
     * Values are stored as given with no range checks, so negative sizes or margins are accepted.
     */
    public TagConfig2(
            int tagHeight, int horizontalPadding, float cornerRadius, float borderWidth,
            int leftMargin, int rightMargin, int topMargin, int bottomMargin,
            int backgroundColor, int borderColor, int textColor, int iconColor
    ) {
        this.tagHeight = tagHeight;
        this.horizontalPadding = horizontalPadding;
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.topMargin = topMargin;
        this.bottomMargin = bottomMargin;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.textColor = textColor;
        this.iconColor = iconColor;
    }

    public final int getTagHeight() { return this.tagHeight; }

    public final int getHorizontalPadding() { return this.horizontalPadding; }

    public final float getCornerRadius() { return this.cornerRadius; }

    public final float getBorderWidth() { return this.borderWidth; }

    public final int getLeftMargin() { return this.leftMargin; }

    public final int getRightMargin() { return this.rightMargin; }

    public final int getTopMargin() { return this.topMargin; }

    public final int getBottomMargin() { return this.bottomMargin; }

    public final int getBackgroundColor() { return this.backgroundColor; }

    public final int getBorderColor() { return this.borderColor; }

    public final int getTextColor() { return this.textColor; }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TagConfig2)) return false;
        TagConfig2 that = (TagConfig2) other;
        if (this.tagHeight != that.tagHeight) return false;
        if (this.horizontalPadding != that.horizontalPadding) return false;
        // Using Float.compare instead of != keeps equals consistent with Float.hashCode: NaN
        // equals NaN, while 0.0f and -0.0f differ.
        if (Float.compare(this.cornerRadius, that.cornerRadius) != 0) return false;
        if (Float.compare(this.borderWidth, that.borderWidth) != 0) return false;
        if (this.leftMargin != that.leftMargin) return false;
        if (this.rightMargin != that.rightMargin) return false;
        if (this.topMargin != that.topMargin) return false;
        if (this.bottomMargin != that.bottomMargin) return false;
        if (this.backgroundColor != that.backgroundColor) return false;
        if (this.borderColor != that.borderColor) return false;
        if (this.textColor != that.textColor) return false;
        return this.iconColor == that.iconColor;
    }
    @Override
        public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, letting int overflow
        // wrap; for example, tagHeight 2 and horizontalPadding 3 give 31 * 2 + 3 = 65 before the
        // floats are mixed in.
        int result = tagHeight;
        result = 31 * result + horizontalPadding;
        // Float.hashCode works from the float's bit pattern, which matches the Float.compare test
        // in equals.
        result = 31 * result + Float.hashCode(cornerRadius);
        result = 31 * result + Float.hashCode(borderWidth);
        result = 31 * result + leftMargin;
        result = 31 * result + rightMargin;
        result = 31 * result + topMargin;
        result = 31 * result + bottomMargin;
        result = 31 * result + backgroundColor;
        result = 31 * result + borderColor;
        result = 31 * result + textColor;
        result = 31 * result + iconColor;
        return result;
    }

    @Override
    public String toString() {
        // Lists all twelve fields as name=value pairs; the floats print in Java's default float
        // form, for example 4.0.
        return "TagConfigPx(tagHeight=" + tagHeight + ", " +
                "horizontalPadding=" + horizontalPadding + ", " +
                "cornerRadius=" + cornerRadius + ", " +
                "borderWidth=" + borderWidth + ", " +
                "leftMargin=" + leftMargin + ", " +
                "rightMargin=" + rightMargin + ", " +
                "topMargin=" + topMargin + ", " +
                "bottomMargin=" + bottomMargin + ", " +
                "backgroundColor=" + backgroundColor + ", " +
                "borderColor=" + borderColor + ", " +
                "textColor=" + textColor + ", " +
                "iconColor=" + iconColor + ")";
    }
}
