/*
 * Markdown tree node that hands itself to a commonmark visitor.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class CodeNode extends MarkdownNode {

    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
