/*
 * Converts density-independent units to whole pixels using the display density.
 */
package unnamed;

import android.content.Context;

public abstract class DensityUtils {
   public static int dpToPx(Context context, double dp) {
      // Adding 0.5 before the cast rounds positive values to the nearest integer: 10 dp at density
      // 2.75 gives 27.5 + 0.5 = 28.
      return (int)(dp * (double)context.getResources().getDisplayMetrics().density + (double)0.5F);
   }
}
