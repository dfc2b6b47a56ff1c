/*
 * Markwon plugin that connects BackgroundNode to parsing, visiting and span creation. The parser
 * builder receives a BackgroundSyntaxProcessor. The visitor stores each node's value in
 * BackgroundProps.VALUE. The spans-factory builder receives BackgroundNode.class with a
 * BackgroundSpanFactory built from the shared background drawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;

import org.commonmark.parser.Parser;

public class BackgroundSpanPlugin extends AbstractMarkwonPlugin {

    public final Drawable background;

    public BackgroundSpanPlugin(Drawable drawable) {
        this.background = drawable;
    }

    /**
     * Reads one color attribute and returns 0 if it holds no color; recycle runs in finally so the
     * TypedArray is released even when getColor throws.
     */
    public static int resolveColor(Context context, int attr) {
        final TypedValue typedValue = new TypedValue();
        final int[] attrs = { attr };
        final TypedArray array = context.obtainStyledAttributes(typedValue.data, attrs);
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    public static BackgroundSpanPlugin createDefault(Context context) {
        final int fg = resolveColor(context, android.R.attr.textColorLink);
        final int bg = resolveColor(context, android.R.attr.colorBackground);
        // The link color fills the first two constructor arguments and the window background color
        // fills the third.
        return new BackgroundSpanPlugin(new BackgroundDrawable(fg, fg, bg));
    }

    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        builder.O8〇oO8〇88(BackgroundNode.class, new BackgroundSpanFactory(background));
    }

    @Override
    public void configureVisitor(MarkwonVisitor.Builder builder) {
        builder.on(BackgroundNode.class, new MarkwonVisitor.NodeVisitor<BackgroundNode>() {
            @Override
            public void visitNode(MarkwonVisitor visitor, BackgroundNode node) {

                // The length is read before 〇oO00O runs and is passed with the node to 〇8〇0, so
                // that call gets the offset from before this node; the value is set in the props
                // first so it is present at that point.
                final int length = visitor.length();

                visitor.〇oO00O(node);

                BackgroundProps.VALUE.set(visitor.〇O8O00oo〇(), node.getValue());

                visitor.〇8〇0(node, length);

                if (visitor.OoO08o(node)) {
                    visitor.〇8〇〇00();
                }
            }
        });
    }

    @Override
    public void configureParser(Parser.Builder builder) {
        builder.OO〇8(new BackgroundSyntaxProcessor());
    }
}
