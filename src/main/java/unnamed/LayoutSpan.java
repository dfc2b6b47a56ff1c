/*
 * Stores a Layout on a Spannable through a span over the whole text and reads it back; the weak
 * reference lets the Layout be collected.
 */
package unnamed;

import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;

import java.lang.ref.WeakReference;

// Span covering the whole text that weakly remembers the Layout it was laid out with.
public class LayoutSpan {
    public final WeakReference layoutRef;

    public LayoutSpan(Layout layout) {
        this.layoutRef = new WeakReference(layout);
    }

    public static void attach(Spannable spannable, Layout layout) {
        LayoutSpan[] spans = spannable.getSpans(0, spannable.length(), LayoutSpan.class);
        if (spans != null) {
            for (LayoutSpan span : spans) {
                spannable.removeSpan(span);
            }
        }
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so the span grows over text inserted at either end;
        // removing older spans first leaves one per attach.
        spannable.setSpan(new LayoutSpan(layout), 0, spannable.length(), 18);
    }

    public static Layout findLayout(Spanned spanned) {
        LayoutSpan[] layoutSpanArr = spanned.getSpans(0, spanned.length(), LayoutSpan.class);
        if (layoutSpanArr == null || layoutSpanArr.length <= 0) {
            return null;
        }
        // Returns null when no span exists or the Layout was already collected; only the first
        // span is read.
        return layoutSpanArr[0].getLayout();
    }

    public Layout getLayout() {
        return (Layout) this.layoutRef.get();
    }
}
