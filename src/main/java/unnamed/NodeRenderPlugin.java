/*
 * Markwon plugin for DelimiterNode2: the parser gets the extension built by HighlightExtension,
 * those nodes are rendered by PaddedNodeVisitor, and their spans come from ImageSpanFactory.
 */
package unnamed;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;

import kotlin.collections.CollectionsKt;

import org.commonmark.parser.Parser;

public final class NodeRenderPlugin extends AbstractMarkwonPlugin {
   @Override
   public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
      builder.setFactory(DelimiterNode2.class, new ImageSpanFactory());
   }

   @Override
   public void configureVisitor(MarkwonVisitor.Builder builder) {
      // The visitor's setSpansForNode call is what reaches the factory registered above for the
      // same node class.
      builder.on(DelimiterNode2.class, PaddedNodeVisitor.INSTANCE);
   }

   @Override
   public void configureParser(Parser.Builder builder) {
      builder.extensions((Iterable)CollectionsKt.listOf(HighlightExtension.companion.createExtension()));
   }
}
