/*
 * A CommonMark custom node that carries one string; its Companion holds no state.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.commonmark.node.CustomNode;
import org.commonmark.node.Delimited;

public final class DelimiterNode2 extends CustomNode implements Delimited {
    public static final Companion Companion = new Companion(null);
    public final String text;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion() {
        }
    }

    public DelimiterNode2(String text) {
        super();
        // getClass throws NullPointerException on null, so text is never null and both delimiter
        // getters always return a real string.
        text.getClass();
        this.text = text;
    }

    // Delimited's members, which the shrunk copy lost: the node's text opens and closes it.
    @Override
    public String getOpeningDelimiter() {
        return text;
    }

    @Override
    public String getClosingDelimiter() {
        return text;
    }
}
