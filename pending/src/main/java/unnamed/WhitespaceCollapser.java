/*
 * Appends text with each run of whitespace reduced to one space, reading back the appendable's own
 * contents to avoid doubled spaces; create returns WhitespaceCollapserImpl.
 */
package unnamed;

public abstract class WhitespaceCollapser {
   public static WhitespaceCollapser create() {
      return new WhitespaceCollapserImpl();
   }

   public abstract void appendCollapsed(Appendable appendable, String string);

   public static class WhitespaceCollapserImpl extends WhitespaceCollapser {
      // Collapses runs of whitespace into a single space and avoids doubling an existing trailing space.
      @Override
      public void appendCollapsed(Appendable appendable, String string) {
         // The appendable must also be a CharSequence, otherwise this cast throws
         // ClassCastException.
         CharSequence written = (CharSequence)appendable;
         int startLength = written.length();
         int length = string.length();

         boolean previousWasWhiteSpace = false;
         for(int index = 0; index < length; ++index) {
            char c = string.charAt(index);
            if (Character.isWhitespace(c)) {
               previousWasWhiteSpace = true;
            } else {
               if (previousWasWhiteSpace) {
                  int last = written.length();
                  // Whitespace before anything is written is dropped, and no space is added when
                  // the appendable already ends in whitespace.
                  if (last > 0) {
                     last--;
                     if (!Character.isWhitespace(written.charAt(last))) {
                        Appendables.append(appendable, ' ');
                     }
                  }
               }

               Appendables.append(appendable, c);
               previousWasWhiteSpace = false;
            }
         }

         // A trailing run yields one space only if this call wrote something. Example: appending "
         // a b " after "x" gives "x a b ".
         if (previousWasWhiteSpace && startLength < written.length()) {
            Appendables.append(appendable, ' ');
         }

      }
   }
}
