/*
 * Shared predicate that accepts every input, including null, without inspecting it.
 */
package unnamed;

import kotlinx.datetime.internal.format.Predicate;

public final class AlwaysTrue implements Predicate {
   public static final AlwaysTrue INSTANCE = new AlwaysTrue();

   @Override
   public boolean test(Object type) {
      return true;
   }
}
