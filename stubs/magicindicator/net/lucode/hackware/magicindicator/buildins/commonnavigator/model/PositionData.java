// Stands in for MagicIndicator's PositionData: where one tab sits inside the navigator, in px.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    /** The tab view's bounds. */
    public int left;
    public int top;
    public int right;
    public int bottom;
    /** The bounds without the tab view's padding. */
    public int contentLeft;
    public int contentTop;
    public int contentRight;
    public int contentBottom;

    public int width() {
        return right - left;
    }

    public int height() {
        return bottom - top;
    }

    public float centerX() {
        return left + width() / 2f;
    }
}
