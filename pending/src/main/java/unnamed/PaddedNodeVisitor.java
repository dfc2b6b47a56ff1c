package unnamed;

import io.noties.markwon.MarkwonVisitor;

public final class PaddedNodeVisitor implements MarkwonVisitor.NodeVisitor {
   public static final PaddedNodeVisitor INSTANCE = new PaddedNodeVisitor();

   @Override
   public void visit(MarkwonVisitor visitor, MarkdownNode node) {
      this.visitDelimiter(visitor, (DelimiterNode2)node);
   }

   // Surrounds the node's content with non-breaking spaces before applying its spans.
   public final void visitDelimiter(MarkwonVisitor visitor, DelimiterNode2 node) {
      int length = visitor.length();
      visitor.builder().append('\u00a0');
      visitor.〇oO00O(node);
      visitor.builder().append('\u00a0');
      visitor.〇O8(node, length);
   }
}
