package unnamed;

import org.commonmark.Extension;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.text.TextContentRenderer$TextContentRendererExtension;

public final class HighlightExtension implements Parser.ParserExtension, TextContentRenderer$TextContentRendererExtension {
   public static final Companion companion = new Companion(null);
   public HighlightExtension() {
   }

   @Override
   public void O8〇oO8〇88(Parser.u3007Ooo parserBuilder) {
      // '=' both opens and closes, with two needed on each side: "==text==" is highlighted, while
      // "=text=" stays plain text.
      parserBuilder.〇o〇0O〇0O(new HighlightDelimiterProcessor('=', '=', 2));
   }

   /**
    * The marker is ignored, and this delegates to the no-arg constructor.
    */
   public HighlightExtension(BaseMarkerB $constructor_marker) {
      this();
   }


   public static final class Companion {
      public Companion() {
      }

      public final Extension createExtension() {
         return new HighlightExtension(null);
      }

      public Companion(BaseMarkerB $constructor_marker) {
         this();
      }
   }
}
