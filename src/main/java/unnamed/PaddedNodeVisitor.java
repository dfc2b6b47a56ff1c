/*
 * Renders DelimiterNode2 nodes for Markwon by padding their text and then applying the node's
 * spans.
 */
package unnamed;

import io.noties.markwon.MarkwonVisitor;

import org.commonmark.node.Node;

public final class PaddedNodeVisitor implements MarkwonVisitor.NodeVisitor {
   public static final PaddedNodeVisitor INSTANCE = new PaddedNodeVisitor();

   @Override
   public void visit(MarkwonVisitor visitor, Node node) {
      // The cast assumes this visitor is registered only for DelimiterNode2; any other node type
      // would throw ClassCastException.
      this.visitDelimiter(visitor, (DelimiterNode2)node);
   }

   // Surrounds the node's content with non-breaking spaces before applying its spans.
   public final void visitDelimiter(MarkwonVisitor visitor, DelimiterNode2 node) {
      // Taking the length before the first space makes the spans cover both spaces as well as the
      // children.
      int length = visitor.length();
      visitor.builder().append('\u00a0');
      visitor.visitChildren(node);
      visitor.builder().append('\u00a0');
      visitor.setSpansForNode(node, length);
   }
}
