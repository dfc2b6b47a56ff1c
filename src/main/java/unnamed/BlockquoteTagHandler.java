/*
 * Renders an HTML blockquote by rendering the tag's children first, then setting across the tag's
 * whole range the spans that the configured BlockQuote span factory produces.
 */
package unnamed;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.SpannableBuilder;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.MarkwonHtmlRenderer;
import io.noties.markwon.html.TagHandler;

import java.util.Collection;
import java.util.Collections;

import org.commonmark.node.BlockQuote;

/**
 * Handles only the blockquote tag, the single name returned by supportedTags.
 */
public class BlockquoteTagHandler extends TagHandler {
    @Override
    public void handle(MarkwonVisitor visitor, MarkwonHtmlRenderer renderer, HtmlTag tag) {
        // Children render before spans are set, so the range from start to end already covers the
        // nested output; a non-block tag skips this step.
        if (tag.isBlock()) {
            visitChildren(visitor, renderer, tag.getAsBlock());
        }

        MarkwonConfiguration x = visitor.configuration();
        SpanFactory spanFactory = x.spansFactory().get(BlockQuote.class);

        // With no factory registered for BlockQuote, the content stays rendered but gets no quote
        // styling.
        if (spanFactory != null) {
            Object spans = spanFactory.getSpans(x, visitor.renderProps());
            SpannableBuilder.setSpans(visitor.builder(), spans, tag.start(), tag.end());
        }
    }

    @Override
    public Collection<String> supportedTags() {
        return Collections.singleton("blockquote");
    }
}
