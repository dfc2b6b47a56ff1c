/*
 * Always throws IllegalArgumentException with str1 followed by value, so "size: " and 5 give
 * "size: 5".
 */
package unnamed;

public final class NumberThrower {
   public static void throwWithNumber(String str1, int value)
   {
      StringBuilder sb = new StringBuilder(str1);
      sb.append(value);
      String str = sb.toString();
      throw new IllegalArgumentException(str.toString());
   }
}
