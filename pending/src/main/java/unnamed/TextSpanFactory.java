/*
 * Markwon span factory that builds one TextSpan per call from the configuration and from render
 * props read through RenderKeys. The string and block-style props are read without a fallback, and
 * the boolean prop falls back to Boolean.FALSE when it is unset.
 */
package unnamed;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;

public class TextSpanFactory implements SpanFactory {

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        return new TextSpan(configuration.〇O(), new BackEventData((String)RenderKeys.STRING_PROP.〇o0〇o0(props), configuration.O8〇oO8〇88(), configuration.〇O8(), (BlockStyle)RenderKeys.BLOCK_STYLE_PROP.O8〇oO8〇88(props)), 0, (Boolean)RenderKeys.BOOLEAN_PROP.〇Ooo(props, Boolean.FALSE));
    }
}
