/*
 * Compares the running device's SDK_INT against API levels 31 and 33.
 */
package unnamed;

import android.os.Build;

public abstract class AndroidVersions {

    public static final boolean isAndroid12OrLater() {
        return Build.VERSION.SDK_INT >= 31;
    }

    public static final boolean isAndroid13OrLater() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
