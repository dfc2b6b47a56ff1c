/*
 * Throws a RejectedExecutionException whose message joins prefix and detail by string conversion,
 * so null arguments appear as "null".
 */
package unnamed;

import java.util.concurrent.RejectedExecutionException;

public final class RejectedExecutionKt {
   public static void throwRejectedExecution(Object prefix, Object detail) {
      RejectedExecutionException exception = new RejectedExecutionException("" + prefix + detail);
      throw exception;
   }
}
