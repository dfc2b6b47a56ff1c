/*
 * Commonmark node that, when visited, hands itself to the visitor's O〇〇〇o overload.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class MarkdownVisitableNode extends BlockNode {
    @Override
    public void accept(Visitor visitor) {
        visitor.O〇〇〇o(this);
    }
}
