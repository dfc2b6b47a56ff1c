/*
 * Value object for one visual theme: three colours kept as packed Compose Color longs, a glow
 * radius, four int ids and a subtitle alpha. Every field is final and set once by the constructor.
 * equals, hashCode and toString all cover the same nine fields in the same order. Colour fields go
 * through Color's value-class helpers, so they compare, hash and print as Color values rather than
 * as bare numbers.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import androidx.compose.ui.graphics.Color;

public final class MemberTheme {
    /**
     * Raw packed Color value; compare it with Color.equals_impl0, as equals does, not by treating
     * it as a plain number.
     */
    public final long gradientStart;
    public final long gradientEnd;
    public final long glowColor;
    public final float glowRadius;
    public final int iconRes;
    public final int titleImageRes;
    public final int creditsIconRes;
    public final int bgImageRes;
    public final float subtitleAlpha;
    /**
     * Arguments map by position: j, j2 and j3 to gradientStart, gradientEnd and glowColor; f to
     * glowRadius; i to i4 to iconRes, titleImageRes, creditsIconRes and bgImageRes; f2 to
     * subtitleAlpha.
     */
    public MemberTheme(long j, long j2, long j3, float f, int i, int i2, int i3, int i4, float f2) {
        this.gradientStart = j;
        this.gradientEnd = j2;
        this.glowColor = j3;
        this.glowRadius = f;
        this.iconRes = i;
        this.titleImageRes = i2;
        this.creditsIconRes = i3;
        this.bgImageRes = i4;
        this.subtitleAlpha = f2;
    }
    // The marker parameter only distinguishes this overload from the primary constructor.
    public MemberTheme(long j, long j2, long j3, float f, int i, int i2, int i3, int i4, float f2, DefaultConstructorMarker marker) {
        this(j, j2, j3, f, i, i2, i3, i4, f2);
    }
    /**
     * glowColor and glowRadius have no getters here, so callers read those two public fields
     * directly.
     */
    public final long getGradientStart() {
        return this.gradientStart;
    }
    public final long getGradientEnd() {
        return this.gradientEnd;
    }
    public final int getIconRes() {
        return this.iconRes;
    }
    public final int getTitleImageRes() {
        return this.titleImageRes;
    }
    public final int getCreditsIconRes() {
        return this.creditsIconRes;
    }
    public final int getBgImageRes() {
        return this.bgImageRes;
    }
    public final float getSubtitleAlpha() {
        return this.subtitleAlpha;
    }
    @Override
    public boolean equals(Object
other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MemberTheme)) {
            return false;
        }
        MemberTheme that = (MemberTheme) other;
        if (!Color.equals_impl0(this.gradientStart, that.gradientStart)) {
            return false;
        }
        if (!Color.equals_impl0(this.gradientEnd, that.gradientEnd)) {
            return false;
        }
        if (!Color.equals_impl0(this.glowColor, that.glowColor)) {
            return false;
        }
        // Float.compare is used instead of != so that NaN equals NaN and 0.0f differs from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if (Float.compare(this.glowRadius, that.glowRadius) != 0) {
            return false;
        }
        if (this.iconRes != that.iconRes) {
            return false;
        }
        if (this.titleImageRes != that.titleImageRes) {
            return false;
        }
        if (this.creditsIconRes != that.creditsIconRes) {
            return false;
        }
        if (this.bgImageRes != that.bgImageRes) {
            return false;
        }
        if (Float.compare(this.subtitleAlpha, that.subtitleAlpha) != 0) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        // Folds the nine field hashes left to right, multiplying by 31 before each addition, so
        // field order changes the result. For example, if every term except the last is zero, the
        // hash is just Float.hashCode(subtitleAlpha). Because it uses the same fields as equals,
        // equal themes always hash alike.
        return (((((((((((((((Color.hashCode_impl(this.gradientStart) * 31) + Color.hashCode_impl(this.gradientEnd)) * 31) + Color.hashCode_impl(this.glowColor)) * 31) + Float.hashCode(this.glowRadius)) * 31) + Integer.hashCode(this.iconRes)) * 31) + Integer.hashCode(this.titleImageRes)) * 31) + Integer.hashCode(this.creditsIconRes)) * 31) + Integer.hashCode(this.bgImageRes)) * 31) + Float.hashCode(this.subtitleAlpha);
    }
    @Override
    public String toString() {
        // Colours are printed through Color.toString_impl, so they appear in Color's own readable
        // form and not as raw longs.
        return "MemberTheme(gradientStart=" + Color.toString_impl(this.gradientStart) + ", gradientEnd=" + Color.toString_impl(this.gradientEnd) + ", glowColor=" + Color.toString_impl(this.glowColor) + ", glowRadius=" + this.glowRadius + ", iconRes=" + this.iconRes + ", titleImageRes=" + this.titleImageRes + ", creditsIconRes=" + this.creditsIconRes + ", bgImageRes=" + this.bgImageRes + ", subtitleAlpha=" + this.subtitleAlpha + ")";
    }
}
