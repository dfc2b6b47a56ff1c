/*
 * Exposes one shared instance whose validate call takes a context and a package name and returns.
 */
package unnamed;

import android.content.Context;

public final class ContextValidator {
   public static final ContextValidator INSTANCE = new ContextValidator();

   public final void validate(Context context, String packageName) {
      // No checks are performed.
   }
}
