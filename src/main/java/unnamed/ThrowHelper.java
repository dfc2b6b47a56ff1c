package unnamed;

public final class ThrowHelper {
   /**
    * Always throws, and it also leaves obj appended to the caller's sb.
    */
   public static void appendAndThrow(StringBuilder sb, Object obj)
   {
      sb.append(obj);
      String str = sb.toString();
      throw new IllegalArgumentException(str);
   }
}
