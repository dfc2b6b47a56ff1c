/*
 * Block node whose accept passes the node itself to the given commonmark visitor.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class VisitorNode extends BlockNode {
    @Override
    public void accept(Visitor visitor) {
        visitor.visit(this);
    }
}
