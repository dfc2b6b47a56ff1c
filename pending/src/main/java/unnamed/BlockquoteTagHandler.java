package unnamed;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.html.HtmlTag;

import java.util.Collection;
import java.util.Collections;

/**
 * Handles only the blockquote tag, the single name returned by 〇Ooo.
 */
public class BlockquoteTagHandler extends io.noties.markwon.html.u3007o0u3007o0 {
    @Override
    public void O8〇oO8〇88(MarkwonVisitor visitor, MarkwonHtmlRenderer renderer, HtmlTag tag) {
        // Child tags are processed before this tag's span is applied.
        if (tag.〇Ooo()) {
            io.noties.markwon.html.u3007o0u3007o0.〇O8(visitor, renderer, tag.O8〇oO8〇88());
        }

        io.noties.markwon.u3007o0u3007o0 x = visitor.〇O〇();
        SpanFactory spanFactory = x.〇oO().O8〇oO8〇88(SpanFactoryType.class);

        // When no factory is registered for SpanFactoryType, the tag's range gets no span.
        if (spanFactory != null) {
            Object spans = spanFactory.O8〇oO8〇88(x, visitor.〇O8O00oo〇());
            // The spans cover tag.start() to tag.end() in the visitor's builder.
            SpanUtils.setSpans(visitor.builder(), spans, tag.start(), tag.end());
        }
    }

    @Override
    public Collection<String> 〇Ooo() {
        return Collections.singleton("blockquote");
    }
}
