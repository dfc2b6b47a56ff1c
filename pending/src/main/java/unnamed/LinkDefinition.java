/*
 * Holds a link definition's label, destination and title in public mutable fields set by the
 * constructor, and hands itself to a commonmark Visitor through accept.
 */
package unnamed;

import org.commonmark.node.Visitor;

/**
 * A link definition node holding a label, a destination and a title.
 *
 * 链接定义节点，包含标签、目标地址和标题。
 */
public class LinkDefinition extends MarkdownNode {

    public String label;
    public String destination;
    public String title;

    public LinkDefinition(String label, String destination, String title) {
        this.label = label;
        this.destination = destination;
        this.title = title;
    }

    @Override
    public void accept(Visitor visitor) {
        // Double dispatch: the visitor's O〇o8ooOo〇 method receives this node as its argument.
        visitor.O〇o8ooOo〇(this);
    }

    public String getLabel() {
        return label;
    }

    public String getDestination() {
        return destination;
    }

    public String getTitle() {
        return title;
    }
}
