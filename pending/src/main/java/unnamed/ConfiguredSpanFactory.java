/*
 * Markwon span factory returning a ThemedLevelSpan built from the configuration theme and an
 * Integer read from the render props via CoreProps.〇o0〇o0.
 */
package unnamed;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.CoreProps;

public class ConfiguredSpanFactory implements SpanFactory {
    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        return new ThemedLevelSpan(configuration.theme(), (Integer) CoreProps.〇o0〇o0.〇o0〇o0(props));
    }
}
