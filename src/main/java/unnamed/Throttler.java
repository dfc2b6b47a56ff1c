/*
 * Runs a block at most once per interval for each call site, keyed by the caller's method name and
 * line, with last run times kept in a shared static map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class Throttler {
   public static final Throttler INSTANCE = new Throttler();
   public static final Map tags = new LinkedHashMap<>();
   public static final Map lastRunTimes = new LinkedHashMap<>();

   // Bit 0 of mask selects the default interval of 500 ms.
   public static void throttle$default(Throttler throttler, long intervalMs, Function0 block, int mask, Object unused) {
      if ((mask & 1) != 0) {
         intervalMs = 500L;
      }

      throttler.throttle(intervalMs, block);
   }

   public final void throttle(long intervalMs, Function0 block) {
      String key = this.callerKey();
      long now = System.currentTimeMillis();
      Number stored = (Number)lastRunTimes.get(key);
      long lastRun;
      if (stored != null) {
         lastRun = stored.longValue();
      } else {
         lastRun = 0L;
         lastRunTimes.put(key, lastRun);
      }

      // The test is strict: with interval 500 and a last run at 1000, a call at 1500 is skipped
      // and one at 1501 runs.
      if (now - lastRun > intervalMs) {
         lastRunTimes.put(key, Long.valueOf(now));
         block.invoke();
      }

   }

   // Identifies the call site by method name and line number of a fixed stack frame.
   public final String callerKey() {
      // Index 4 counts the frames between getStackTrace and the caller, so adding a wrapper call
      // changes which frame is keyed. The class is left out, so call sites with the same method
      // name and line share a key.
      StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
      return caller.getMethodName() + ":" + caller.getLineNumber();
   }
}
