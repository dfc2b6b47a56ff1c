/*
 * Replaces a packed ARGB color's alpha byte, keeping its RGB bits.
 */
package unnamed;

/**
 * 颜色工具类
 */
public abstract class ColorUtils {

    public static int withAlpha(int color, int alpha) {
        return (alpha << 24) | (color & 0x00FFFFFF);
    }
}
