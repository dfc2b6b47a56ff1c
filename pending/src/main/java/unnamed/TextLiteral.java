/*
 * Block node carrying a mutable text string, null until setText, dispatched to the visitor's
 * O〇0O8Oo method.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class TextLiteral extends BlockNode {
    @Override
    public void accept(Visitor visitor) {
        visitor.O〇0O8Oo(this);
    }

    public String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
