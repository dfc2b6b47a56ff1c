/*
 * Markdown node holding a delimiter string, marked Delimited and dispatched to its own Visitor
 * method.
 */
package unnamed;

import org.commonmark.node.Delimited;
import org.commonmark.node.Visitor;

public class DelimiterNode extends MarkdownNode implements Delimited {
    public String character;

    public DelimiterNode(String character) {
        this.character = character;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.oo0〇OO〇O8(this);
    }
}
