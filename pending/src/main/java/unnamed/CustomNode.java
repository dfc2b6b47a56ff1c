/*
 * A commonmark block node that, when visited, calls the visitor's 〇00oOOo method with itself.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class CustomNode extends BlockNode {
    @Override
    public void accept(Visitor visitor) {
        visitor.〇00oOOo(this);
    }
}
