/*
 * Markdown link node with a destination and title, dispatched to its own Visitor method.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class Link extends MarkdownNode {
    public String destination;
    public String title;

    @Override
    public void accept(Visitor visitor) {
        visitor.o0o8〇(this);
    }

    public String getDestination() {
        return destination;
    }

    public Link(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    @Override
    public String toStringAttributes() {
        // Unset fields print as "null", for example "destination=/a, title=null".
        return "destination=" + destination + ", title=" + title;
    }
}
