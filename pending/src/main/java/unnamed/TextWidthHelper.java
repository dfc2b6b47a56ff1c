/*
 * Returns the width to lay text out in. For Spanned text, a Layout found via LayoutSpan.findLayout
 * wins, then the host view's width minus left and right padding; otherwise the canvas width is
 * used.
 */
package unnamed;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.view.View;

public abstract class TextWidthHelper {
    public static int availableWidth(Canvas canvas, CharSequence text) {
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            Layout layout = LayoutSpan.findLayout(spanned);
            if (layout != null) {
                return layout.getWidth();
            }
            View view = HostViewSpan.findView(spanned);
            if (view != null) {
                return (view.getWidth() - view.getPaddingLeft()) - view.getPaddingRight();
            }
            return canvas.getWidth();
        }
        return canvas.getWidth();
    }
}
