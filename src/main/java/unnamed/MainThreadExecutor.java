/*
 * Posts each task to a main-Looper Handler, so tasks run later on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
   public final Handler handler = new Handler(Looper.getMainLooper());

   public void execute(Runnable runnable) {
      this.handler.post(runnable);
   }
}
