/*
 * Appends the float to the message text and always throws IllegalArgumentException with the
 * result.
 */
package unnamed;

public final class FloatArgumentThrower {
   public static void throwIllegalArgument(String message, float value) throws IllegalArgumentException {
      String fullMessage = new StringBuilder(message).append(value).toString();
      throw new IllegalArgumentException(fullMessage.toString());
   }
}
