/*
 * Always throws IllegalArgumentException with the four arguments joined without separators, so
 * "x", 1, "y" and 2 give "x1y2".
 */
package unnamed;

public final class DetailedThrower {
   public static void throwDetailed(String prefix, int code, Object value, int suffix)
   {
      StringBuilder sb = new StringBuilder(prefix);
      sb.append(code);
      sb.append(value);
      sb.append(suffix);
      String str = sb.toString();
      throw new IllegalArgumentException(str);
   }
}
