package unnamed;

import io.noties.markwon.RenderProps;
import io.noties.markwon.html.HtmlTag;

import java.util.Collection;
import java.util.Collections;

/**
 * Handles the tag with the empty name and returns a new {@link ScaledTextSpan} for it.
 */
public class HtmlTagHandler extends SpanTagHandler {

    @Override
    public Collection<String> supportedTags() {
        return Collections.singleton("");
    }

    @Override
    public Object getSpans(io.noties.markwon.u3007o0u3007o0 configuration, RenderProps props, HtmlTag tag) {
        return new ScaledTextSpan();
    }

}
