/*
 * Markdown node holding a delimited string; accept dispatches to the visitor's 〇〇 callback, which
 * BaseNodeVisitor routes to visitChildren.
 */
package unnamed;

import org.commonmark.node.Delimited;
import org.commonmark.node.Visitor;

public class DelimitedText extends MarkdownNode implements Delimited {
    public DelimitedText(String text) {
        this.text = text;
    }

    @Override
    public void accept(Visitor visitor) {
        visitor.〇〇(this);
    }

    public String text;
}
