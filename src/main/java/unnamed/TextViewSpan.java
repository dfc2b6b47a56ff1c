/*
 * Stores a TextView on a Spannable through a span over the whole text and reads it back; the weak
 * reference lets the view be collected.
 */
package unnamed;

import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

// Span covering the whole text that weakly remembers the TextView showing it.
public class TextViewSpan {
    public final WeakReference viewRef;

    public TextViewSpan(TextView textView) {
        this.viewRef = new WeakReference(textView);
    }

    public static void attach(Spannable spannable, TextView textView) {
        TextViewSpan[] spans = spannable.getSpans(0, spannable.length(), TextViewSpan.class);
        if (spans != null) {
            for (TextViewSpan span : spans) {
                spannable.removeSpan(span);
            }
        }
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so the span grows over text inserted at either end;
        // removing older spans first leaves one per attach.
        spannable.setSpan(new TextViewSpan(textView), 0, spannable.length(), 18);
    }

    public static TextView findTextView(Spanned spanned) {
        TextViewSpan[] textViewSpanArr = spanned.getSpans(0, spanned.length(), TextViewSpan.class);
        if (textViewSpanArr == null || textViewSpanArr.length <= 0) {
            return null;
        }
        // Returns null when no span exists or the TextView was already collected; only the first
        // span is read.
        return textViewSpanArr[0].getTextView();
    }

    public TextView getTextView() {
        return (TextView) this.viewRef.get();
    }
}
