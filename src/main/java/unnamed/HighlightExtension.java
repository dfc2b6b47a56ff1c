/*
 * Registers a HighlightDelimiterProcessor so that text between runs of at least two '=' characters
 * is wrapped. The Companion's createExtension builds new instances.
 */
package unnamed;

import org.commonmark.Extension;
import org.commonmark.parser.Parser;

public final class HighlightExtension implements Parser.ParserExtension {
   public static final Companion companion = new Companion(null);
   public HighlightExtension() {
   }

   @Override
   public void extend(Parser.Builder parserBuilder) {
      parserBuilder.customDelimiterProcessor(new HighlightDelimiterProcessor('=', '=', 2));
   }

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
