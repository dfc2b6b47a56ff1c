/*
 * Builds one MarkdownSpan per span request from the value of configuration.〇O(); the RenderProps
 * argument is ignored.
 */
package unnamed;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

public class CustomSpanFactory implements SpanFactory {
    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        return new MarkdownSpan(configuration.〇O());
    }
}
