/*
 * Formats the message with String.format and always throws IllegalArgumentException.
 */
package unnamed;

public final class ErrorThrower2 {
   public static void fail(String format, Object[] args) {
      format = String.format(format, args);
      throw new IllegalArgumentException(format);
   }
}
