/*
 * Block node carrying a mutable heading level; accept passes the visitor this node as a
 * HeadingNode.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class HeadingNode extends BlockNode {

    public int level;

    @Override
    public void accept(Visitor visitor) {
        visitor.〇oO(this);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
