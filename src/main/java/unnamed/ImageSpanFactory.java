/*
 * Gives Markwon a fresh CodeSpan styled by the configuration theme on each call; the render props
 * are not read.
 */
package unnamed;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.CodeSpan;

/**
 * 创建 Span 的工厂。
 */
public class ImageSpanFactory implements SpanFactory {

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        return new CodeSpan(configuration.theme());
    }
}
