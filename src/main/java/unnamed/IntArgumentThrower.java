/*
 * Appends the int to the given message text, then always throws IllegalArgumentException with it.
 */
package unnamed;

public final class IntArgumentThrower {
   public static void throwIllegalArgument(String message, int value) throws IllegalArgumentException {
      String fullMessage = new StringBuilder(message).append(value).toString();
      throw new IllegalArgumentException(fullMessage);
   }
}
