/*
 * Creates an android.view.RoundedCorner, passing the four int arguments in order to its
 * constructor.
 */
package unnamed;

import android.view.RoundedCorner;

public abstract class RoundedCornerFactory {
    public static RoundedCorner newInstance(int i, int i2, int i3, int i4) {
        return new RoundedCorner(i, i2, i3, i4);
    }
}
