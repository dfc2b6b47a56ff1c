/*
 * Both methods always throw. appendAndThrow first appends obj to the caller's StringBuilder, which
 * changes it, and throwWithMessage keeps th as the cause.
 */
package unnamed;

public final class ThrowHelper {
   public static void appendAndThrow(StringBuilder sb, Object obj)
   {
      sb.append(obj);
      String str = sb.toString();
      throw new IllegalArgumentException(str);
   }

   public static void throwWithMessage(String str, Object obj, Throwable th) {
       throw new RuntimeException(new StringBuilder(str).append(obj).toString(), th);
   }
}
