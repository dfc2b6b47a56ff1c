/*
 * Works out the bounds a drawable should take inside a block of limited width, from an optional
 * width/height style and the density. calculate reads the style, the drawable bounds, maxWidth and
 * density from the block and passes them to scaleRect. scaleRect returns either the original Rect
 * or a new one anchored at 0,0.
 */
package unnamed;

import android.graphics.Rect;

public class RectScaler extends RectCalculator {
    @Override
    public Rect calculate(BackEventData block) {
        BlockStyle style = block.getStyle();
        Rect bounds = block.getDrawable().getBounds();
        int maxWidth = block.getMaxWidth();
        float density = block.getDensity();
        return scaleRect(style, bounds, maxWidth, density);
    }

    public Rect scaleRect(BlockStyle style, Rect originalBounds, final int maxWidth, float density) {
        // Without a style only images wider than maxWidth shrink, keeping the aspect ratio and
        // rounding half up. For example, 800x600 with maxWidth 400 scales by 2 to 400x300.
        if (style == null) {
            int rawWidth = originalBounds.width();
            if (rawWidth > maxWidth) {
                int targetHeight = (int) ((originalBounds.height() / ((float) rawWidth / maxWidth)) + 0.5f);
                return new Rect(0, 0, maxWidth, targetHeight);
            }
            return originalBounds;
        }
        BlockStyle.DimensionValue widthStyle = style.width;
        BlockStyle.DimensionValue heightStyle = style.height;
        int rawWidth = originalBounds.width();
        int rawHeight = originalBounds.height();
        int newWidth = rawWidth;
        int newHeight = rawHeight;
        float originalAspectRatio = (float) rawWidth / rawHeight;
        // A width takes priority. A percent width is taken of maxWidth, not of the image. The
        // height follows the original aspect ratio unless a non-percent height is given. A percent
        // height is never applied.
        if (widthStyle != null) {
            if ("%".equals(widthStyle.unit)) {
                newWidth = (int) ((maxWidth * (widthStyle.value / 100.0f)) + 0.5f);
            } else {
                newWidth = resolveDimension(widthStyle, rawWidth, density);
            }
            if (heightStyle != null && !"%".equals(heightStyle.unit)) {
                newHeight = resolveDimension(heightStyle, newHeight, density);
            } else {
                newHeight = (int) ((newWidth / originalAspectRatio) + 0.5f);
            }
        } else if (heightStyle != null && !"%".equals(heightStyle.unit)) {
            int newHeight2 = resolveDimension(heightStyle, newHeight, density);
            newHeight = newHeight2;
            newWidth = (int) ((newHeight2 * originalAspectRatio) + 0.5f);
        } else {
            return originalBounds;
        }
        return new Rect(0, 0, newWidth, newHeight);
    }

    /**
     * em values are multiplied by density, any other unit is used as given, and adding 0.5 rounds
     * half up for non-negative values.
     */
    public int resolveDimension(BlockStyle.DimensionValue value, int originalValue, float density) {
        boolean isEm = "em".equals(value.unit);
        float resolved = isEm ? value.value * density : value.value;
        return (int) (resolved + 0.5f);
    }
}
