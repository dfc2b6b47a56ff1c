/*
 * Passes the underscore character to CharMaskBase and inherits everything else.
 */
package unnamed;

public class UnderscoreEmphasisProcessor extends CharMaskBase {
   public UnderscoreEmphasisProcessor() {
      super('_');
   }
}
