/*
 * Two static checks for Android callers: one throws NetworkOnMainThreadException when called on
 * the main looper's thread, the other returns true only when ContextCompat reports the permission
 * as granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import androidx.core.content.ContextCompat;

/**
 * Androidのセキュリティーなどに開する処理。
 */
public abstract class AndroidGuards {
  public final static void assertNotOnMainThread() {
    if (ObjectEquality.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
      throw new NetworkOnMainThreadException();
    }
  }

  public final static boolean hasPermission(Context context, String permission) {
    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
  }

}
