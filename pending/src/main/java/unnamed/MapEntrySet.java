/*
 * Narrows the Object-typed contains and remove of an entry set to Map.Entry arguments and answers
 * false for any other element. Subclasses supply the actual checks through containsEntry and
 * remove(Map.Entry).
 */
package unnamed;

import java.util.Map;

public abstract class MapEntrySet extends AbstractEntrySet {
   // Only Map.Entry elements can be members of this set.
   @Override
   public final boolean contains(Object element) {
      if (!(element instanceof Map.Entry)) {
         return false;
      }
      return this.contains((Map.Entry)element);
   }

   @Override
   public final boolean remove(Object element) {
      if (!(element instanceof Map.Entry)) {
         return false;
      }
      return this.remove((Map.Entry)element);
   }

   public final boolean contains(Map.Entry entry) {
      return this.containsEntry(entry);
   }

   public abstract boolean containsEntry(Map.Entry entry);

   public abstract boolean remove(Map.Entry entry);
}
