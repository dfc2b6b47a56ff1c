/*
 * Throws IllegalStateException whose message is message followed directly by subject.
 */
package unnamed;

public final class PreconditionsKt {
   public static void fail(String message, Object subject) {
      throw new IllegalStateException(new StringBuilder(message).append(subject).toString());
   }
}
