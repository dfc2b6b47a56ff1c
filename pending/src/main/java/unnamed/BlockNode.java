/*
 * Block-level markdown node whose parent must also be a block; getParent casts, and setParent
 * rejects inline parents via ArgumentChecks2.fail.
 */
package unnamed;

public abstract class BlockNode extends MarkdownNode {

    @Override
    public BlockNode getParent() {
        return (BlockNode) super.getParent();
    }

    @Override
    public void setParent(MarkdownNode node) {
        if (node instanceof BlockNode) {
            super.setParent(node);
        } else {
            ArgumentChecks2.fail("Parent of block must also be block (can not be inline)");
        }
    }
}
