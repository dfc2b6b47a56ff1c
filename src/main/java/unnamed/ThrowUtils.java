/*
 * Builds a message by appending start, argsize, index and last with no separators, then throws
 * IllegalArgumentException.
 */
package unnamed;

public final class ThrowUtils {

  public static void throwIllegalArgument(String start, int argsize, Object index, int last) {
    StringBuilder messageBuilder = new StringBuilder(start)
      .append(argsize)
      .append(index)
      .append(last);
    throw new IllegalArgumentException(messageBuilder.toString());
  }
}
