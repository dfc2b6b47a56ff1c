/*
 * Turns an HTML a tag into link spans. It reads the href attribute and looks up the span factory
 * registered for Link. When both exist, it stores the address as the link destination in the
 * render props and asks that factory for the spans.
 */
package unnamed;

import android.text.TextUtils;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.html.HtmlTag;

import java.util.Collection;
import java.util.Collections;

public class LinkTagHandler extends TagHandler {

    @Override
    public Collection getSupportedTags() {
        return Collections.singleton("a");
    }

    @Override
    public Object getSpan(MarkwonConfiguration visitor, RenderProps renderProps, HtmlTag htmlTag) {
        String link = htmlTag.attributes().get("href");
        // An empty or missing href yields null, so the tag gets no span at all.
        if (TextUtils.isEmpty(link)) {
            return null;
        } else {
            SpanFactory spanFactory = visitor.spansFactory().get(Link.class);
            if (spanFactory == null) {
                return null;
            } else {
                CoreProps.LINK_DESTINATION.set(renderProps, link);
                return spanFactory.getSpans(visitor, renderProps);
            }
        }
    }
}
