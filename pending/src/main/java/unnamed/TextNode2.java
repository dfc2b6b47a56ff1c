/*
 * Holds a settable text string and, when visited, hands itself to the visitor's Oo0 method.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class TextNode2 extends BlockNode{
    public String text;

    @Override
    public void accept(Visitor visitor) {
        visitor.Oo0(this);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
