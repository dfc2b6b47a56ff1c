/*
 * Builds the span for the tag names listed by 〇Ooo, including "strong", by asking the span factory
 * registered for DelimitedText for a span with the current render props.
 */
package unnamed;

import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.html.HtmlTag;

import java.util.Arrays;
import java.util.Collection;

public class StrongTagHandler extends Oou3007800oo {
    @Override
    public Collection<String> 〇Ooo() {
        return Arrays.asList("", "strong");
    }

    @Override
    public Object 〇o0〇o0(io.noties.markwon.u3007o0u3007o0 markwonConfiguration, RenderProps renderProps, HtmlTag htmlTag) {
        SpanFactory spanFactory = markwonConfiguration.〇oO().O8〇oO8〇88(DelimitedText.class);
        if (spanFactory != null) {
            return spanFactory.O8〇oO8〇88(markwonConfiguration, renderProps);
        }
        // When nothing is registered for DelimitedText, the result is null.
        return null;
    }
}
